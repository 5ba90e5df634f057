/*
 * Maps a live entry to the string key "live" followed by its partidaId.
 */
package com.prinovia.app.ui

import com.prinovia.app.data.HomeAoVivo

internal object HomeAoVivoKey : (HomeAoVivo) -> Any {
    override fun invoke(it: HomeAoVivo): Any = "live${it.partidaId}"
}
