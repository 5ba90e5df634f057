/*
 * Push message body where title and message are required and url defaults to empty.
 */
package com.prinovia.app.data

data class AdminPushRequest(
    val titulo: String,
    val mensagem: String,
    val url: String = ""
)
