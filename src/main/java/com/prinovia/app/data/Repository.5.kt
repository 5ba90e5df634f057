package com.prinovia.app.data

// Admin operations: clearing the cache, listing matches, closing a match, listing and adding or
// removing goals. Each function wraps one API call in the shared call helper.

class Repository {

    // ── Admin ─────────────────────────────────────────────────────────────────────

    suspend fun adminLimparCache() = call { getApi().adminLimparCache() }

    suspend fun adminPartidas(busca: String = "") = call { getApi().adminPartidas(busca) }

    /**
     * gm and gv are forwarded as given, with no range check here.
     */
    suspend fun adminEncerrar(idEvento: String, gm: Int, gv: Int) =
        call { getApi().adminEncerrar(EncerrarRequest(idEvento, gm, gv)) }

    suspend fun adminGols(idEvento: String) = call { getApi().adminGols(idEvento) }

    /**
     * Only the player name is trimmed; idEvento and lado are sent unchanged.
     */
    suspend fun adminAddGol(idEvento: String, jogador: String, lado: String) =
        call { getApi().adminAddGol(AddGolRequest(idEvento, jogador.trim(), lado)) }

    suspend fun adminRemGol(golId: Int) =
        call { getApi().adminRemGol(RemGolRequest(golId)) }

}
