/*
 * Wraps each endpoint of ApiClient.service in a suspend function that returns a Result instead of
 * throwing. Callers pass plain values, and the methods build the request objects, trim some text
 * fields and call the service. The private call helper runs every request, so any Exception raised
 * while building or sending one comes back as Result.failure. No state is kept between calls, so
 * the methods can be called in any order.
 */
package com.prinovia.app.data

/**
 * Holds no fields of its own, so one instance can be shared or many created without them affecting
 * each other.
 */
class Repository {

    /**
     * A getter rather than a stored value, so ApiClient.service is read again on every call and a
     * replaced service is picked up at once.
     */
    private val api get() = ApiClient.service

    // ----- Auth -----
    suspend fun login(email: String, senha: String): Result<LoginResponse> =
        call { api.login(LoginRequest(email = email.trim(), senha = senha)) }

    /**
     * Name and email are trimmed but the password is sent exactly as typed, so spaces in it count.
     */
    suspend fun register(nome: String, email: String, senha: String): Result<LoginResponse> =
        call { api.register(RegisterRequest(nome = nome.trim(), email = email.trim(), senha = senha)) }

    suspend fun logout(): Result<SimpleResponse> = call { api.logout() }

    // ----- Bolões do usuário -----

    suspend fun home(): Result<HomeResponse> = call { api.home() }

    /**
     * The id is sent in the request body, not in the path as the per-bolao calls below do.
     */
    suspend fun fixarBolao(bolaoId: Int): Result<SimpleResponse> =
        call { api.fixarBolao(FixarRequest(bolaoId)) }

    suspend fun boloes(): Result<BoloesResponse> = call { api.boloes() }

    suspend fun campeonatos(): Result<CampeonatosResponse> = call { api.campeonatos() }

    /**
     * The code is upper-cased and then trimmed, so " ab12 " is sent as "AB12" and case typed by
     * the user does not matter.
     */
    suspend fun entrar(codigo: String): Result<EntrarResponse> =
        call { api.entrar(EntrarRequest(codigo.uppercase().trim())) }

    // Suspend calls that fetch a bolao, delete a bolao, list matches, save bets and
    // read rankings and participant statements. Each one wraps its API request in call().
    suspend fun bolao(id: Int): Result<BolaoDetalheResponse> =
        call { api.bolao(id) }

    suspend fun excluirBolao(id: Int): Result<SimpleResponse> =
        call { api.excluirBolao(id) }

    suspend fun partidas(id: Int): Result<PartidasResponse> =
        call { api.partidas(id) }

    suspend fun salvarPalpites(id: Int, palpites: List<PalpiteEnvio>): Result<SimpleResponse> =
        call { api.salvarPalpites(id, PalpitesRequest(palpites)) }

    /**
     * With no arguments this asks for the "geral" ranking, sending empty strings for round and
     * phase.
     */
    suspend fun ranking(id: Int, filtro: String = "geral", rodada: String = "", fase: String = ""): Result<RankingResponse> =
        call { api.ranking(id, filtro, rodada, fase) }

    suspend fun extratoParticipante(id: Int, pid: Int): Result<ExtratoResponse> =
        call { api.extratoParticipante(id, pid) }

    /**
     * Suspend calls that load and save specials, goal scorers, the chat and chat messages
     * through the API service.
     */
    // ---- Especiais e chat ----
    suspend fun especiais(id: Int): Result<EspeciaisResponse> =
        call { api.especiais(id) }

    /**
     * Each choice is nullable and passed through unchanged, so a null field goes into the request
     * as null.
     */
    suspend fun salvarEspeciais(id: Int, campeaoId: Int?, viceId: Int?, artilheiro: String?, selecaoGolsId: Int?): Result<SimpleResponse> =
        call { api.salvarEspeciais(id, EspeciaisRequest(campeaoId, viceId, artilheiro, selecaoGolsId)) }

    suspend fun salvarArtilheiro(id: Int, partidaId: Int, jogador: String?, selecaoId: Int?): Result<SimpleResponse> =
        call { api.salvarArtilheiro(id, ArtilheiroRequest(partidaId, jogador, selecaoId)) }

    suspend fun reabrirGoleador(id: Int, partidaId: Int): Result<ReabrirResponse> =
        call { api.reabrirGoleador(id, ReabrirRequest(partidaId)) }

    /**
     * depois defaults to 0, which asks for the chat from its start; passing a higher number limits
     * the request to what comes after it.
     */
    suspend fun chat(id: Int, depois: Int = 0): Result<ChatResponse> =
        call { api.chat(id, depois) }

    suspend fun enviarChat(id: Int, mensagem: String): Result<SimpleResponse> =
        call { api.enviarChat(id, ChatRequest(mensagem.trim())) }

    /**
     * Suspend calls to the API, each wrapped in [call] so failures come back as a [Result].
     */

    suspend fun online(id: Int): Result<OnlineResponse> =
        call { api.online(id) }

    /**
     * Defaults to the "copa" league, the same default that criarLiga uses.
     */
    suspend fun classificacao(liga: String = "copa"): Result<ClassificacaoResponse> =
        call { api.classificacao(liga) }

    suspend fun artilheiros(): Result<ArtilheirosResponse> = call { api.artilheiros() }

    suspend fun appVersao(): Result<VersaoApp> = call { api.appVersao() }

    suspend fun adminConfig(): Result<AdminConfigResponse> = call { api.adminConfig() }

    suspend fun adminSync(temporada: String): Result<SimpleResponse> =
        call { api.adminSync(TemporadaRequest(temporada)) }

    /**
     * All three fields are trimmed, and url defaults to an empty string when no link is given.
     */
    suspend fun adminPush(titulo: String, mensagem: String, url: String = ""): Result<SimpleResponse> =
        call {
            api.adminPush(
                AdminPushRequest(
                    titulo.trim(),
                    mensagem.trim(),
                    url.trim()
                )
            )
        }

    // Admin operations: clearing the cache, listing matches, closing a match, listing and adding or
    // removing goals. Each function wraps one API call in the shared call helper.

    // ── Admin ─────────────────────────────────────────────────────────────────────

    suspend fun adminLimparCache() = call { api.adminLimparCache() }

    /**
     * Unlike most admin calls, the return type here is inferred from the service method, still
     * wrapped in Result; busca is not trimmed.
     */
    suspend fun adminPartidas(busca: String = "") = call { api.adminPartidas(busca) }

    suspend fun adminEncerrar(idEvento: String, gm: Int, gv: Int) =
        call { api.adminEncerrar(EncerrarRequest(idEvento, gm, gv)) }

    suspend fun adminGols(idEvento: String) = call { api.adminGols(idEvento) }

    /**
     * Only the player name is trimmed; idEvento and lado go as given.
     */
    suspend fun adminAddGol(idEvento: String, jogador: String, lado: String) =
        call { api.adminAddGol(AddGolRequest(idEvento, jogador.trim(), lado)) }

    suspend fun adminRemGol(golId: Int) =
        call { api.adminRemGol(RemGolRequest(golId)) }

    suspend fun adminReapurar(partidaId: Int) = call { api.adminReapurar(ReapurarRequest(partidaId)) }

    suspend fun adminIaSugestao(idEvento: String) = call { api.adminIaSugestao(IaEventosRequest(idEvento)) }

    suspend fun adminIaAplicar(idEvento: String, gols: List<IaGol>, cartoes: List<IaCartao>) =
        call { api.adminIaAplicar(IaAplicarRequest(idEvento, gols, cartoes)) }

    suspend fun adminSalvarPrazo(prazo: String) = call { api.adminSalvarPrazo(PrazoRequest(prazo)) }


    /**
     * Pix calls take the bolao id and are wrapped in call like the rest.
     */
    suspend fun pix(id: Int) = call { api.pix(id) }
    /**
     * Key, name and city are all trimmed before being sent.
     */
    suspend fun pixConfig(id: Int, chave: String, nome: String, cidade: String) =
        call { api.pixConfig(id, PixConfigRequest(chave.trim(), nome.trim(), cidade.trim())) }
    suspend fun pixPaguei(id: Int) = call { api.pixPaguei(id) }

    // --- Push ---
    // Registra o token de push deste aparelho.
    suspend fun pushRegistrar(token: String) = call { api.pushRegistrar(PushTokenRequest(token)) }
    /**
     * Uses the same request type as pushRegistrar, so removal needs the exact token that was
     * registered.
     */
    suspend fun pushRemover(token: String) = call { api.pushRemover(PushTokenRequest(token)) }

    /**
     * Takes no arguments; its Result type is whatever the service method returns.
     */
    suspend fun fzc() = call { api.fzc() }

    /**
     * Each method fetches getApi() at call time and runs the request inside call.
     */
    // Pikis: transferência para outro usuário
    suspend fun pikisTransferir(usuarioId: Int, valor: Int): Result<PikisResponse> =
        call { api.pikisTransferir(PikisRequest(usuarioId, valor)) }

    // busca de usuário; o termo vai sem espaços nas pontas
    suspend fun buscarUsuarios(q: String): Result<UsuariosBuscaResponse> =
        call { api.buscarUsuarios(q.trim()) }

    /**
     * Takes no arguments and returns the typed Result.
     */
    suspend fun fzcRanking(): Result<FzcRankingResponse> =
        call { api.fzcRanking() }

    // loja
    suspend fun loja(): Result<LojaResponse> =
        call { api.loja() }

    /**
     * The same request type is reused by lojaEquipar below, carrying only the item id.
     */
    suspend fun lojaComprar(itemId: Int): Result<LojaCompraResponse> =
        call { api.lojaComprar(LojaCompraRequest(itemId)) }

    // equipar item; retorna a loja
    suspend fun lojaEquipar(itemId: Int): Result<LojaResponse> =
        call { api.lojaEquipar(LojaCompraRequest(itemId)) }

    /**
     * bolao defaults to 0; feed below uses the same default.
     */
    suspend fun narracoes(bolao: Int = 0): Result<NarracoesResponse> =
        call { api.narracoes(bolao) }


    /**
     * Only nome is trimmed; valor may be null, and liga is passed by name, so the request's other
     * optional fields keep their defaults.
     */
    suspend fun criarLiga(
        nome: String, tipo: String, modalidade: Int, valor: String?, liga: String = "copa"
    ): Result<CriarLigaResponse> = call { api.criarLiga(CriarLigaRequest(nome.trim(), tipo, modalidade, valor, liga = liga)) }

    suspend fun salvarPerfil(nome: String): Result<PerfilResponse> =
        call { api.salvarPerfil(PerfilRequest(nome.trim())) }

    /**
     * Neither password is trimmed, matching login and register.
     */
    suspend fun alterarSenha(atual: String, nova: String): Result<SimpleResponse> =
        call { api.alterarSenha(SenhaRequest(atual, nova)) }

    suspend fun notificacoes(): Result<NotificacoesResponse> =
        call { api.notificacoes() }

    suspend fun marcarNotificacoesLidas(): Result<SimpleResponse> =
        call { api.marcarNotificacoesLidas() }

    /**
     * Returns the detail of one match by id.
     */
    suspend fun partida(id: Int): Result<PartidaDetalheResponse> =
        call { api.partida(id) }

    // Suspend calls to the API service, each wrapped in a shared helper that turns exceptions into a Result.
    suspend fun xp(): Result<XpResponse> = call { api.xp() }
    /**
     * These single-line calls follow the same pattern as the longer ones above, and each returns
     * its typed Result.
     */
    suspend fun rankingXp(): Result<RankingXpResponse> = call { api.rankingXp() }
    suspend fun feed(bolao: Int = 0): Result<FeedResponse> = call { api.feed(bolao) }
    /**
     * The reaction string goes in the body and the item id in the call, unchanged.
     */
    suspend fun reagir(id: Int, reacao: String): Result<ReagirResponse> = call { api.reagir(id, ReagirRequest(reacao)) }
    suspend fun iaSugestao(partida: Int): Result<IaSugestaoResponse> = call { api.iaSugestao(partida) }
    /**
     * Takes no parameters.
     */
    suspend fun iaPerfil(): Result<IaPerfilResponse> = call { api.iaPerfil() }

    /**
     * Catches only Exception, so an Error raised inside the block still propagates to the caller.
     */
    private suspend fun <T> call(block: suspend () -> T): Result<T> {
        return try {
            // block runs inside the try, so building the request (trim, uppercase) and reading the
            // api getter are covered as well as the network call.
            Result.success(block())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
