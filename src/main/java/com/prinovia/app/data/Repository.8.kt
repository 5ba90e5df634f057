package com.prinovia.app.data

class Repository {

    /**
     * Only the name is trimmed; liga defaults to "copa" when omitted.
     */
    suspend fun criarLiga(
        nome: String, tipo: String, modalidade: Int, valor: String, liga: String = "copa"
    ): Result<CriarLigaResponse> = call { api.criarLiga(CriarLigaRequest(nome.trim(), tipo, modalidade, valor, liga = liga)) }

    suspend fun salvarPerfil(nome: String): Result<PerfilResponse> =
        call { api.salvarPerfil(PerfilRequest(nome.trim())) }

    /**
     * Unlike names, passwords are not trimmed, so surrounding spaces stay part of them.
     */
    suspend fun alterarSenha(atual: String, nova: String): Result<SimpleResponse> =
        call { api.alterarSenha(SenhaRequest(atual, nova)) }

    suspend fun notificacoes(): Result<NotificacoesResponse> =
        call { api.notificacoes() }

    suspend fun marcarNotificacoesLidas(): Result<SimpleResponse> =
        call { api.marcarNotificacoesLidas() }

    suspend fun partida(id: Int): Result<PartidaDetalheResponse> =
        call { api.partida(id) }

}
