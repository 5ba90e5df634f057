/*
 * Login credentials, where dispositivo stays "android" unless the caller passes another value.
 */
package com.prinovia.app.data

data class LoginRequest(
    val email: String,
    val senha: String,
    val dispositivo: String = "android"
)
