/*
 * Push token request whose plataforma is "android" unless another value is passed.
 */
package com.prinovia.app.data

data class PushTokenRequest(
    val token: String,
    val plataforma: String = "android",
)
