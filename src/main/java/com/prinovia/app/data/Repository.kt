package com.prinovia.app.data

class Repository {

    /**
     * A getter, not a stored value: every call reads ApiClient.service again, so a replaced
     * service is used.
     */
    private val api get() = ApiClient.service

    // ----- Auth -----
    suspend fun login(email: String, senha: String): Result<LoginResponse> =
        call { api.login(LoginRequest(email = email.trim(), senha = senha)) }

    /**
     * Name and email are trimmed; the password is sent exactly as typed.
     */
    suspend fun register(nome: String, email: String, senha: String): Result<LoginResponse> =
        call { api.register(RegisterRequest(nome = nome.trim(), email = email.trim(), senha = senha)) }

    suspend fun logout(): Result<SimpleResponse> = call { api.logout() }

    // ----- Bolões do usuário -----

    suspend fun home(): Result<HomeResponse> = call { api.home() }

    suspend fun fixarBolao(bolaoId: Int): Result<SimpleResponse> =
        call { api.fixarBolao(FixarRequest(bolaoId)) }

    suspend fun boloes(): Result<BoloesResponse> = call { api.boloes() }

    /**
     * The code is uppercased and trimmed, so any letter case or surrounding spaces send the same
     * value.
     */
    suspend fun entrar(codigo: String): Result<EntrarResponse> =
        call { api.entrar(EntrarRequest(codigo.uppercase().trim())) }
}
