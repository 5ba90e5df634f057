package com.prinovia.app.data

/**
 * Suspend calls that load and save specials, goal scorers, the chat and chat messages
 * through the API service.
 */
class Repository {
    // ---- Especiais e chat ----
    suspend fun especiais(id: Int): Result<EspeciaisResponse> =
        call { api.especiais(id) }

    suspend fun salvarEspeciais(id: Int, campeaoId: Int?, viceId: Int?, artilheiro: String?, selecaoGolsId: Int?): Result<SimpleResponse> =
        call { api.salvarEspeciais(id, EspeciaisRequest(campeaoId, viceId, artilheiro, selecaoGolsId)) }

    suspend fun salvarArtilheiro(id: Int, partidaId: Int, jogador: String?, selecaoId: Int?): Result<SimpleResponse> =
        call { api.salvarArtilheiro(id, ArtilheiroRequest(partidaId, jogador, selecaoId)) }

    suspend fun reabrirGoleador(id: Int, partidaId: Int): Result<ReabrirResponse> =
        call { api.reabrirGoleador(id, ReabrirRequest(partidaId)) }

    /**
     * depois defaults to 0 and is passed to api.chat unchanged.
     */
    suspend fun chat(id: Int, depois: Int = 0): Result<ChatResponse> =
        call { api.chat(id, depois) }

    /**
     * The message is trimmed before sending, so surrounding whitespace is dropped and a
     * whitespace-only message is sent as an empty string.
     */
    suspend fun enviarChat(id: Int, mensagem: String): Result<SimpleResponse> =
        call { api.enviarChat(id, ChatRequest(mensagem.trim())) }

}
