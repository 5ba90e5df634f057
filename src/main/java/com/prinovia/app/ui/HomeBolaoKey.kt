/*
 * Maps a bolão to the string key "b" followed by its id.
 */
package com.prinovia.app.ui

import com.prinovia.app.data.HomeBolao

internal object HomeBolaoKey : (HomeBolao) -> Any {
    override fun invoke(it: HomeBolao): Any = "b${it.id}"
}
