/*
 * Lazy list item content that renders the score hero for one match and ignores the item scope.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.prinovia.app.data.PartidaInfo

private class PartidaDetalheScreenItemHero(private val p: PartidaInfo) : @Composable ((LazyItemScope) -> Unit)
{
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        PlacarHero(p)
    }
}
