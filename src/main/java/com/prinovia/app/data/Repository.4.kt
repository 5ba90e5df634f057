package com.prinovia.app.data

/**
 * Suspend calls to the API, each wrapped in [call] so failures come back as a [Result].
 */
class Repository(private val sessionManager: SessionManager) {

    suspend fun online(id: Int): Result<OnlineResponse> =
        call { getApi().online(id) }

    /**
     * When called without an argument, the league requested is "copa".
     */
    suspend fun classificacao(liga: String = "copa"): Result<ClassificacaoResponse> =
        call { getApi().classificacao(liga) }

    suspend fun artilheiros(): Result<ArtilheirosResponse> = call { getApi().artilheiros() }

    suspend fun appVersao(): Result<VersaoApp> = call { getApi().appVersao() }

    suspend fun adminConfig(): Result<AdminConfigResponse> = call { getApi().adminConfig() }

    suspend fun adminSync(temporada: String): Result<SimpleResponse> =
        call { getApi().adminSync(TemporadaRequest(temporada)) }

    /**
     * Title, message and url are trimmed before the request is built, so leading and trailing
     * whitespace never reaches the API.
     */
    suspend fun adminPush(titulo: String, mensagem: String, url: String = ""): Result<SimpleResponse> =
        call {
            getApi().adminPush(
                AdminPushRequest(
                    titulo.trim(),
                    mensagem.trim(),
                    url.trim()
                )
            )
        }
}
