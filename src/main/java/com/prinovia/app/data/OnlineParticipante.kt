package com.prinovia.app.data

/** Um participante da lista de online. `foto` pode estar vazio. */
data class OnlineParticipante(
    val id: Int = 0,
    val nome: String = "",
    val foto: String = "",
    val online: Boolean = false,
    val eu: Boolean = false
)
