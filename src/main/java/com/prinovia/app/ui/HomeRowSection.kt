package com.prinovia.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

import com.prinovia.app.data.HomePalpitar
import com.prinovia.app.data.HomeResponse

/**
 * Item content for a lazy list that lays out one horizontal row from the home response. The
 * LazyItemScope receiver is not used.
 */
private class HomeRowSection(
    private val response: HomeResponse,
    private val agora: MutableLongState,
    private val palpitarSel: MutableState<HomePalpitar?>,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Items in the row are spaced 12dp apart.
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            content = HomeRowContent(response, agora, palpitarSel),
        )
    }
}
