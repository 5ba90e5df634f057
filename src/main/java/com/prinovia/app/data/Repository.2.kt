package com.prinovia.app.data

// Suspend calls that fetch a bolao, delete a bolao, list matches, save bets and
// read rankings and participant statements. Each one wraps its API request in call().
object Repository {
    suspend fun bolao(id: Int): Result<BolaoDetalheResponse> =
        call { api.bolao(id) }

    suspend fun excluirBolao(id: Int): Result<SimpleResponse> =
        call { api.excluirBolao(id) }

    suspend fun partidas(id: Int): Result<PartidasResponse> =
        call { api.partidas(id) }

    /**
     * All bets travel in one PalpitesRequest and share a single Result.
     */
    suspend fun salvarPalpites(id: Int, palpites: List<PalpiteEnvio>): Result<SimpleResponse> =
        call { api.salvarPalpites(id, PalpitesRequest(palpites)) }

    /**
     * Defaults ask for filtro "geral" with empty rodada and fase; all three strings reach
     * api.ranking unchanged.
     */
    suspend fun ranking(id: Int, filtro: String = "geral", rodada: String = "", fase: String = ""): Result<RankingResponse> =
        call { api.ranking(id, filtro, rodada, fase) }

    suspend fun extratoParticipante(id: Int, pid: Int): Result<ExtratoResponse> =
        call { api.extratoParticipante(id, pid) }
}
