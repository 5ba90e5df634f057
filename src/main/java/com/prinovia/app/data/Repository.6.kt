package com.prinovia.app.data

class Repository {

    suspend fun pix(id: Int) = call { getApi().pix(id) }
    /**
     * Key, name and city are trimmed before sending, so surrounding whitespace never reaches the
     * server.
     */
    suspend fun pixConfig(id: Int, chave: String, nome: String, cidade: String) =
        call { getApi().pixConfig(id, PixConfigRequest(chave.trim(), nome.trim(), cidade.trim())) }
    suspend fun pixPaguei(id: Int) = call { getApi().pixPaguei(id) }

    // --- Push ---
    // Registra o token de push deste aparelho.
    suspend fun pushRegistrar(token: String) = call { getApi().pushRegistrar(PushTokenRequest(token)) }
    /**
     * Removal sends the same token payload as registration.
     */
    suspend fun pushRemover(token: String) = call { getApi().pushRemover(PushTokenRequest(token)) }

    suspend fun fzc() = call { getApi().fzc() }
}
