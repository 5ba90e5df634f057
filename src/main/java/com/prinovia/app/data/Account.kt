/*
 * Holds the user token and profile fields, each defaulting to an empty string.
 */
package com.prinovia.app.data

data class Account(
    val token : String = "",
    val email : String = "",
    val nome  : String = "",
    val foto  : String = "",
    val tipo  : String = "",
)
