/*
 * Request body holding one required, non-null prazo string.
 */
package com.prinovia.app.data

data class PrazoRequest(
    val prazo: String,
)
