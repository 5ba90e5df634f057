/*
 * Carries version check data; Gson maps the snake_case version keys onto camelCase properties, and
 * url may be null.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

data class VersaoApp(
    val ok: Boolean = false,
    @SerializedName("version_code") val versionCode: Int = 0,
    @SerializedName("version_name") val versionName: String = "",
    val notas: String = "",
    val url: String? = null
)
