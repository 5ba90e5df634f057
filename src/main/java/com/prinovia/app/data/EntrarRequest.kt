/*
 * Request body with only the codigo string, which has no default.
 */
package com.prinovia.app.data

data class EntrarRequest(
    val codigo: String
)
