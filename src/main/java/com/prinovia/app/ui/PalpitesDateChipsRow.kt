/*
 * Fills a lazy row with one chip per date, linking each chip to the shared selection and today's
 * date.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

internal class PalpitesDateChipsRow(
    private val datas: List<String>,
    private val dataSel: MutableState<String>,
    private val hoje: String,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // Items have no key, and every date gets null as its content type.
        lazyRow.items(
            count = datas.size,
            key = null,
            contentType = PalpitesRowContentType(PalpitesRowNoType, datas),
            itemContent = palpitesRowItem(datas, dataSel, hoje),
        )
    }
}
