package com.prinovia.app.data

// Suspend calls to the API service, each wrapped in a shared helper that turns exceptions into a Result.
class Repository {
    suspend fun xp(): Result<XpResponse> = call { api.xp() }
    suspend fun rankingXp(): Result<RankingXpResponse> = call { api.rankingXp() }
    /**
     * Callers that omit bolao send 0.
     */
    suspend fun feed(bolao: Int = 0): Result<FeedResponse> = call { api.feed(bolao) }
    suspend fun reagir(id: Int, reacao: String): Result<ReagirResponse> = call { api.reagir(id, ReagirRequest(reacao)) }
    suspend fun iaSugestao(partida: Int): Result<IaSugestaoResponse> = call { api.iaSugestao(partida) }
    suspend fun iaPerfil(): Result<IaPerfilResponse> = call { api.iaPerfil() }

    /**
     * Only Exception subclasses become a failure Result; an Error thrown by the block is not
     * caught and still reaches the caller.
     */
    private suspend fun <T> call(block: suspend () -> T): Result<T> {
        return try {
            Result.success(block())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
