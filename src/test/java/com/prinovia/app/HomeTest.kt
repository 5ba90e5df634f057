/*
 * Exercises the home and Bolões tabs: the pending-match card, pinning, feed reactions, joining by
 * invite code and creating leagues through the wizard. UI actions are checked against the server
 * through Repository calls made as the active account, and criarPeloAssistente walks the creation
 * wizard for both the friendly and the prize variant.
 */
package com.prinovia.app

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import com.prinovia.app.data.Repository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class HomeTest : Apoio() {
    @Test
    fun homeShowsMyBolaoAndAPendingMatch() {
        conta("Ana Lima")
        criarBolao("Bolão da Firma")
        abrirApp()
        esperarTexto("⏰ Faça seu palpite!")
        esperarTexto("Bolão da Firma")
        // With one bolão and one member, Ana ranks first of one.
        esperarTexto("1º de 1", substring = true)
    }

    @Test
    fun pinningABolaoPutsItFirstOnHome() {
        conta("Ana Lima")
        criarBolao("Bolão A")
        criarBolao("Bolão B")
        abrirApp()
        esperarTexto("Bolão B")
        // Targets the pin button inside Bolão B's card, since each card has its own.
        esperar(hasContentDescription("Fixar no topo") and hasAnyAncestor(hasText("Bolão B", substring = true))).performClick()
        esperar(hasContentDescription("Desfixar"))
        val boloes = runBlocking { Repository().home().getOrThrow().boloes }
        // B was created after A; pinning moves it to the front and marks only B as pinned.
        assertEquals(listOf("Bolão B" to true, "Bolão A" to false), boloes.map { it.nome to it.fixado })
    }

    @Test
    fun aFeedItemTakesAReactionAndATapAgainTakesItBack() {
        conta("Ana Lima")
        criarBolao("Bolão da Firma")
        abrirApp()
        clicar("Feed")
        esperarTexto("Ana Lima criou o bolão Bolão da Firma.")
        clicar("👍")
        // One reaction shows a count of 1 and is stored as "gostei"; the second tap removes it, so
        // the server's count goes back to 0.
        esperarTexto("1")
        assertEquals("gostei", runBlocking { Repository().feed().getOrThrow().feed.first().minhaReacao })
        clicar("👍")
        ui.waitUntil(10_000) { runBlocking { Repository().feed().getOrThrow().feed.first().reacoes } == 0 }
    }

    @Test
    fun joiningByInviteCodeAddsTheBolaoAndAWrongCodeIsRefused() {
        conta("Ana Lima")
        val b = criarBolao("Bolão da Firma")
        // A second bolão by Ana gives Caio another code to join while the list is already on
        // screen.
        val segundo = criarBolao("Bolão do Bairro")
        conta("Caio Melo")
        abrirApp()
        clicar("Bolões")
        clicar("Por link de convite")
        digitar("Código de convite", "ZZZZZZ")
        clicar("Entrar")
        esperarTexto("Código inválido.")
        // The lowercase code is accepted after the invalid one is refused, so codes are expected
        // to match regardless of case.
        digitar("Código de convite", b.codigo.lowercase())
        clicar("Entrar")
        esperarTexto("Bolão da Firma")
        // Caio joined, so the single bolão now has two participants.
        assertEquals(2, runBlocking { Repository().boloes().getOrThrow().boloes.single().participantes })
        // a reload and a second join while the list is shown keep it on screen
        tocar("Recarregar")
        esperarTexto("Bolão da Firma")
        clicar("Por link de convite")
        digitar("Código de convite", segundo.codigo)
        clicar("Entrar")
        esperarTexto("Bolão do Bairro")
        esperarTexto("Bolão da Firma")
    }

    private fun criarPeloAssistente(nome: String, premiado: Boolean) {
        clicar("Bolões")
        clicar("Criar liga")
        esperarTexto("Copa do Mundo 2026")
        clicar("Continuar")
        digitar("Nome do bolão", nome)
        clicar("Continuar")
        // Only the prize variant needs the type choice and an entry value; the friendly one is
        // created without choosing a type.
        if (premiado) {
            clicar("🏆 Premiado")
            digitar("Valor de participação (R$)", "25")
        }
        // Two more Continuar steps lead to Criar bolão, and the wizard ends on the new bolão's
        // screen with its ranking.
        clicar("Continuar")
        clicar("Continuar")
        clicar("Criar bolão")
        esperarTexto("$nome")
        esperarTexto("Ranking")
    }

    @Test
    fun creatingAFriendlyAndAPrizeLeagueOpensEachBolao() {
        conta("Ana Lima")
        abrirApp()
        criarPeloAssistente("Amigos da Copa", premiado = false)
        // Goes back from the first bolão's screen before the wizard is started again.
        voltar()
        criarPeloAssistente("Bolão Valendo", premiado = true)
        val tipos = runBlocking { Repository().boloes().getOrThrow().boloes.associate { it.nome to it.tipo } }
        assertEquals(mapOf("Amigos da Copa" to "amistoso", "Bolão Valendo" to "premiado"), tipos)
        // Both leagues come back from the server with their types and with Ana as organiser.
        assertTrue(runBlocking { Repository().boloes().getOrThrow().boloes.all { it.souOrganizador } })
    }
}
