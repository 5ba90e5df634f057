/*
 * Wraps a list of FeedItem with an ok flag that defaults to false and an empty list.
 */
package com.prinovia.app.data

data class FeedResponse(
    val ok: Boolean = false,
    val feed: List<FeedItem> = emptyList()
)
