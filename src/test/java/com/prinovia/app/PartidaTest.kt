/*
 * Tests a match's detail screen: the live match reached from home, its video link, the scorer pick
 * with clearing and paid reopening, and the admin's AI goal check and rescoring. abrirJogo reaches
 * a match through a bolão's Próximos tab and waits for its scorer section.
 */
package com.prinovia.app

import android.content.Intent
import com.prinovia.app.data.Repository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class PartidaTest : Apoio() {
    @Test
    fun theLiveMatchOpensItsDetailWithScoreAndParticipants() {
        conta("Ana Lima")
        criarBolao("Bolão da Firma")
        abrirApp()
        // The live match card is found by its status text, which includes minute 60.
        clicar("AO VIVO 60", substring = true)
        esperarTexto("Brasil")
        esperarTexto("AO VIVO 60")
        esperarTexto("Ana Lima (você)")
    }

    @Test
    fun watchingALiveMatchOpensItsVideoLink() {
        conta("Ana Lima")
        criarBolao("Bolão da Firma")
        abrirApp()
        clicar("AO VIVO 60", substring = true)
        tocar("Assistir ao vivo no YouTube")
        // Takes the first started activity with a view intent; its address searches YouTube for
        // BRA x ARG.
        val intent = atividadesIniciadas().first { it.action == Intent.ACTION_VIEW }
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.youtube.com/results?search_query=BRA+x+ARG", intent.dataString)
    }

    private fun abrirJogo(bolao: String, rotulo: String) {
        abrirBolao(bolao)
        clicar("Próximos")
        clicar(rotulo)
        esperarTexto("🎯 Quem marca?")
    }

    @Test
    fun theScorerPickIsChosenAndRemovedFromTheMatch() {
        conta("Ana Lima")
        val b = criarBolao("Bolão da Firma")
        abrirApp()
        abrirJogo("Bolão da Firma", "Brasil × México")
        clicar("Vini Jr")
        esperarTexto("Artilheiro escolhido: Vini Jr")
        // Looks up the Brasil × México match id among the bolão's upcoming matches so the pick can
        // be read back from the server.
        val id = runBlocking { Repository().bolao(b.id).getOrThrow().proximos.first { it.mandante.cod == "BRA" && it.visitante.cod == "MEX" }.id }
        assertEquals("Vini Jr", runBlocking { Repository().partida(id).getOrThrow().artilheiro.meu?.jogador })
        clicar("Limpar escolha")
        esperarTexto("Palpite removido.")
        // After clearing, the server holds no pick for Ana.
        assertEquals(null, runBlocking { Repository().partida(id).getOrThrow().artilheiro.meu })
    }

    @Test
    fun aClosedScorerPickReopensForOneMinuteForItsCost() {
        conta("Ana Lima")
        criarBolao("Bolão da Firma")
        abrirApp()
        // This match's scorer pick starts closed, so it has to be reopened before a player can be
        // chosen.
        abrirJogo("Bolão da Firma", "Argentina × Japão")
        clicar("🪙 Reabrir por 1 min (10 FZC)")
        // Waits for the reopen button to go away before picking.
        esperarSumir("🪙 Reabrir por 1 min (10 FZC)")
        clicar("Messi")
        esperarTexto("Artilheiro escolhido: Messi")
        // Reopening costs 10 of the starting 100 coins, leaving 90.
        assertEquals(90, runBlocking { Repository().fzc().getOrThrow().saldo })
    }

    @Test
    fun theAdminChecksTheGoalsWithTheAiAndAppliesThem() {
        // The admin's own bolão puts the live match on home.
        entrarComoAdmin()
        criarBolao("Bolão do Admin")
        abrirApp()
        clicar("AO VIVO 60", substring = true)
        clicar("🤖 sIA — verificar/corrigir com IA (admin)")
        clicar("✅ Aprovar e aplicar")
        esperarTexto("Aplicado e pontuação recalculada!")
        // The first message must go away before the rescoring button is tapped.
        esperarSumir("Aplicado e pontuação recalculada!")
        clicar("♻️ Reapurar pontuação (admin)")
        // Rescoring reports one bolão, the one created here.
        esperarTexto("Reapurado (1 bolão/ões).")
    }
}
