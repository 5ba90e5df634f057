/*
 * One chat message with its sender's id, name, photo, online state and text.
 */
package com.prinovia.app.data

import com.google.gson.annotations.SerializedName

/**
 * Only user_id needs a SerializedName, because the other keys match the field names.
 */
data class ChatMensagem(
    val id: Int = 0,
    @SerializedName("user_id") val userId: Int = 0,
    val nome: String = "",
    val foto: String = "",
    val online: Boolean = false,
    val eu: Boolean = false,
    val texto: String = "",
    val data: String = ""
)
