/*
 * Request body with one required reacao string and no default.
 */
package com.prinovia.app.data

data class ReagirRequest(val reacao: String)
