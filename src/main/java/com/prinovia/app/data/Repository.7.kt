package com.prinovia.app.data

/**
 * Each method fetches getApi() at call time and runs the request inside call.
 */
object Repository {
    // Pikis: transferência para outro usuário
    suspend fun pikisTransferir(usuarioId: Int, valor: Int): Result<PikisResponse> =
        call { getApi().pikisTransferir(PikisRequest(usuarioId, valor)) }

    // busca de usuário; o termo vai sem espaços nas pontas
    suspend fun buscarUsuarios(q: String): Result<UsuariosBuscaResponse> =
        call { getApi().buscarUsuarios(q.trim()) }

    suspend fun fzcRanking(): Result<FzcRankingResponse> =
        call { getApi().fzcRanking() }

    // loja
    suspend fun loja(): Result<LojaResponse> =
        call { getApi().loja() }

    /**
     * The purchase body carries only the item id; equipping reuses this same request type.
     */
    suspend fun lojaComprar(itemId: Int): Result<LojaCompraResponse> =
        call { getApi().lojaComprar(LojaCompraRequest(itemId)) }

    // equipar item; retorna a loja
    suspend fun lojaEquipar(itemId: Int): Result<LojaResponse> =
        call { getApi().lojaEquipar(LojaCompraRequest(itemId)) }

    /**
     * Without an argument, bolao is sent as 0; the value goes to the API unchanged.
     */
    suspend fun narracoes(bolao: Int = 0): Result<NarracoesResponse> =
        call { getApi().narracoes(bolao) }

}
