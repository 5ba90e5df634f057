/*
 * Declares the app's REST endpoints as Retrofit suspend functions. Each path is relative to the
 * base URL chosen by ApiClient, request bodies are serialized by the Gson converter and responses
 * are parsed by it. Callers get the parsed body directly, and a non-2xx status is thrown as an
 * HttpException rather than returned. Several endpoints share request or response types, and
 * defaulted parameters let callers leave out filters, which are still sent as query values.
 */
package com.prinovia.app.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    /**
     * Shares LoginResponse with register, so both calls return the same shape.
     */
    @POST("login")
    suspend fun login(@Body body: LoginRequest): LoginResponse

    @POST("register")
    suspend fun register(@Body body: RegisterRequest): LoginResponse

    /**
     * Sends no body, only the headers ApiClient attaches, including the bearer token when one is
     * set.
     */
    @POST("logout")
    suspend fun logout(): SimpleResponse

    @GET("me")
    suspend fun me(): MeResponse

    @POST("perfil")
    suspend fun salvarPerfil(@Body body: PerfilRequest): PerfilResponse

    @POST("perfil/senha")
    suspend fun alterarSenha(@Body body: SenhaRequest): SimpleResponse

    @GET("home")
    suspend fun home(): HomeResponse

    @GET("app/versao")
    suspend fun appVersao(): VersaoApp

    @GET("boloes")
    suspend fun boloes(): BoloesResponse

    @GET("campeonatos")
    suspend fun campeonatos(): CampeonatosResponse

    @POST("boloes")
    suspend fun criarLiga(@Body body: CriarLigaRequest): CriarLigaResponse

    @POST("boloes/entrar")
    suspend fun entrar(@Body body: EntrarRequest): EntrarResponse

    @GET("xp")
    suspend fun xp(): XpResponse

    @GET("ranking/xp")
    suspend fun rankingXp(): RankingXpResponse

    @GET("fzc")
    suspend fun fzc(): CarteiraResponse

    @GET("fzc/ranking")
    suspend fun fzcRanking(): FzcRankingResponse

    @POST("fzc/transferir")
    suspend fun pikisTransferir(@Body body: PikisRequest): PikisResponse

    @GET("loja")
    suspend fun loja(): LojaResponse

    @POST("loja/comprar")
    suspend fun lojaComprar(@Body body: LojaCompraRequest): LojaCompraResponse

    /**
     * Reuses LojaCompraRequest but returns the whole LojaResponse rather than a purchase result.
     */
    @POST("loja/equipar")
    suspend fun lojaEquipar(@Body body: LojaCompraRequest): LojaResponse

    @GET("ia/perfil")
    suspend fun iaPerfil(): IaPerfilResponse

    /**
     * The match id goes in the query, e.g. partida = 7 requests ia/sugestao?partida=7.
     */
    @GET("ia/sugestao")
    suspend fun iaSugestao(@Query("partida") partida: Int): IaSugestaoResponse

    /**
     * Retrofit URL-encodes q, so a search with spaces or accents is sent percent-encoded.
     */
    @GET("usuarios/buscar")
    suspend fun buscarUsuarios(@Query("q") q: String): UsuariosBuscaResponse

    /**
     * The id is substituted into the template, e.g. bolao(12) requests boloes/12.
     */
    @GET("boloes/{id}")
    suspend fun bolao(@Path("id") id: Int): BolaoDetalheResponse

    /**
     * Deletion is a POST to an excluir sub-path, not an HTTP DELETE.
     */
    @POST("boloes/{id}/excluir")
    suspend fun excluirBolao(@Path("id") id: Int): SimpleResponse

    /**
     * Needs both ids, e.g. (3, 40) requests boloes/3/participante/40.
     */
    @GET("boloes/{id}/participante/{pid}")
    suspend fun extratoParticipante(@Path("id") id: Int, @Path("pid") pid: Int): ExtratoResponse

    @GET("boloes/{id}/online")
    suspend fun online(@Path("id") id: Int): OnlineResponse

    /**
     * With the default the query is still sent as bolao=0, not left out.
     */
    @GET("feed")
    suspend fun feed(@Query("bolao") bolao: Int = 0): FeedResponse

    /**
     * Defaults the same way as feed, so bolao=0 is sent when no pool is given.
     */
    @GET("narracoes")
    suspend fun narracoes(@Query("bolao") bolao: Int = 0): NarracoesResponse

    @POST("home/fixar")
    suspend fun fixarBolao(@Body body: FixarRequest): SimpleResponse

    @GET("notificacoes")
    suspend fun notificacoes(): NotificacoesResponse

    @POST("notificacoes/ler")
    suspend fun marcarNotificacoesLidas(): SimpleResponse

    @POST("push/registrar")
    suspend fun pushRegistrar(@Body body: PushTokenRequest): SimpleResponse

    @POST("push/remover")
    suspend fun pushRemover(@Body body: PushTokenRequest): SimpleResponse

    @GET("partida/{id}")
    suspend fun partida(@Path("id") id: Int): PartidaDetalheResponse

    @GET("boloes/{id}/partidas")
    suspend fun partidas(@Path("id") id: Int): PartidasResponse

    /**
     * Empty-string defaults are not dropped, because Retrofit leaves out only null query values:
     * ranking(5) requests boloes/5/ranking?filtro=geral&rodada=&fase=.
     */
    @GET("boloes/{id}/ranking")
    suspend fun ranking(
        @Path("id") id: Int,
        @Query("filtro") filtro: String = "geral",
        @Query("rodada") rodada: String = "",
        @Query("fase") fase: String = ""
    ): RankingResponse

    @GET("boloes/{id}/especiais")
    suspend fun especiais(@Path("id") id: Int): EspeciaisResponse

    @POST("boloes/{id}/artilheiro")
    suspend fun salvarArtilheiro(@Path("id") id: Int, @Body body: ArtilheiroRequest): SimpleResponse

    /**
     * Posts a ReabrirRequest to artilheiro/reabrir and returns ReabrirResponse, not
     * SimpleResponse.
     */
    @POST("boloes/{id}/artilheiro/reabrir")
    suspend fun reabrirGoleador(@Path("id") id: Int, @Body body: ReabrirRequest): ReabrirResponse

    @POST("boloes/{id}/especiais")
    suspend fun salvarEspeciais(@Path("id") id: Int, @Body body: EspeciaisRequest): SimpleResponse

    @POST("boloes/{id}/palpites")
    suspend fun salvarPalpites(@Path("id") id: Int, @Body body: PalpitesRequest): SimpleResponse

    /**
     * chat(8) requests boloes/8/chat?depois=0. Reading and sending share this path and differ only
     * by HTTP method.
     */
    @GET("boloes/{id}/chat")
    suspend fun chat(@Path("id") id: Int, @Query("depois") depois: Int = 0): ChatResponse

    @POST("boloes/{id}/chat")
    suspend fun enviarChat(@Path("id") id: Int, @Body body: ChatRequest): SimpleResponse

    /**
     * Defaults liga to copa, so classificacao() requests classificacao?liga=copa.
     */
    @GET("classificacao")
    suspend fun classificacao(@Query("liga") liga: String = "copa"): ClassificacaoResponse

    @GET("artilheiros")
    suspend fun artilheiros(): ArtilheirosResponse

    @GET("boloes/{id}/pix")
    suspend fun pix(@Path("id") id: Int): PixInfo

    /**
     * Same path as pix, but this POST sends PixConfigRequest settings instead of reading PixInfo.
     */
    @POST("boloes/{id}/pix")
    suspend fun pixConfig(@Path("id") id: Int, @Body body: PixConfigRequest): SimpleResponse

    @POST("boloes/{id}/pix/paguei")
    suspend fun pixPaguei(@Path("id") id: Int): SimpleResponse

    @POST("feed/{id}/reagir")
    suspend fun reagir(@Path("id") id: Int, @Body body: ReagirRequest): ReagirResponse

    // ── admin ──────────────────────────────────────────────────────
    @GET("admin/config")
    suspend fun adminConfig(): AdminConfigResponse

    /**
     * Saving and syncing both take TemporadaRequest but post to different paths.
     */
    @POST("admin/config")
    suspend fun adminSalvarTemporada(@Body body: TemporadaRequest): SimpleResponse

    @POST("admin/sync")
    suspend fun adminSync(@Body body: TemporadaRequest): SimpleResponse

    @POST("admin/limpar-cache")
    suspend fun adminLimparCache(): SimpleResponse

    /**
     * An empty busca is sent as busca= rather than left out.
     */
    @GET("admin/partidas")
    suspend fun adminPartidas(@Query("busca") busca: String = ""): AdminPartidasResponse

    @POST("admin/partida/reapurar")
    suspend fun adminReapurar(@Body body: ReapurarRequest): SimpleResponse

    /**
     * The event id is a String, URL-encoded before it is substituted into the path.
     */
    @GET("admin/gols/{idEvento}")
    suspend fun adminGols(@Path("idEvento") idEvento: String): AdminGolsResponse

    @POST("admin/gols")
    suspend fun adminAddGol(@Body body: AddGolRequest): SimpleResponse

    @POST("admin/gols/remover")
    suspend fun adminRemGol(@Body body: RemGolRequest): SimpleResponse

    @POST("admin/encerrar")
    suspend fun adminEncerrar(@Body body: EncerrarRequest): SimpleResponse

    @POST("admin/push")
    suspend fun adminPush(@Body body: AdminPushRequest): SimpleResponse

    /**
     * Returns IaEventosResponse, while applying is a separate call taking an IaAplicarRequest.
     */
    @POST("admin/gols/ia-sugestao")
    suspend fun adminIaSugestao(@Body body: IaEventosRequest): IaEventosResponse

    @POST("admin/gols/ia-aplicar")
    suspend fun adminIaAplicar(@Body body: IaAplicarRequest): SimpleResponse

    @POST("admin/especiais-prazo")
    suspend fun adminSalvarPrazo(@Body body: PrazoRequest): SimpleResponse
}
