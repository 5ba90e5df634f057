package com.prinovia.app.data

// ---------- Requisições ----------
data class RegisterRequest(
    val nome: String,
    val email: String,
    val senha: String,
    val dispositivo: String = "android"
)
