/*
 * Generic server reply with an ok flag, an optional erro and an optional salvos count.
 */
package com.prinovia.app.data

data class SimpleResponse(val ok: Boolean = false, val erro: String? = null, val salvos: Int? = null)
