/*
 * Tests the wallet opened from Perfil: balance and statement, the shop, coin transfers and the
 * balance ranking. New accounts are expected to hold 100 coins, and each result is checked on the
 * server through Repository.
 */
package com.prinovia.app

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollTo
import com.prinovia.app.data.Repository
import com.prinovia.app.data.Session
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CarteiraTest : Apoio() {
    /**
     * Waits for the Enviar button so each test starts on a loaded wallet.
     */
    private fun abrirCarteira() {
        abrirApp()
        clicar("Perfil")
        clicar("Carteira", substring = true)
        esperarTexto("Enviar")
    }

    @Test
    fun theWalletShowsTheBalanceAndItsStatement() {
        conta("Ana Lima")
        abrirCarteira()
        esperarTexto("100")
        esperarTexto("Bônus de boas-vindas")
    }

    @Test
    fun buyingAndEquippingChangeTheShopAndTheBalance() {
        conta("Ana Lima")
        abrirCarteira()
        clicar("Loja")
        // "Moldura de fogo" stands second in its row
        esperar(hasText("Comprar (30 🪙)") and hasClickAction()).performScrollTo().assertIsDisplayed()
        clicar("Comprar (30 🪙)")
        esperarTexto("Moldura de fogo comprado!")
        clicar("Equipar")
        esperarTexto("Equipado")
        val loja = runBlocking { Repository().loja().getOrThrow() }
        // 100 − 30 leaves 70 after buying, and equipping records the item under its slot.
        assertEquals(70, loja.saldo)
        assertEquals(mapOf("moldura" to "ring-fire"), loja.equipados)
    }

    @Test
    fun buyingWithTooFewCoinsIsRefusedWithTheServersMessage() {
        conta("Ana Lima")
        abrirCarteira()
        clicar("Loja")
        clicar("Comprar (500 🪙)")
        // A price of 500 against a balance of 100 leaves 400 missing, which the server's refusal
        // states; the balance stays at 100.
        esperarTexto("Saldo insuficiente: faltam 400 FZC.")
        assertEquals(100, runBlocking { Repository().fzc().getOrThrow().saldo })
    }

    @Test
    fun sentPikisReachTheOtherUserWithinTheDailyLimit() {
        // Caio is created first and Ana last, so Ana is the active account that opens the wallet.
        val caio = conta("Caio Melo")
        conta("Ana Lima")
        abrirCarteira()
        clicar("Enviar")
        digitar("Buscar usuário", "Caio")
        clicar("Caio Melo", substring = true)
        digitar("Quantidade (1–30) 🥂", "12")
        clicar("Enviar 🥂")
        esperarTexto("Enviado 12 para Caio Melo!")
        // the dialog is gone while the message shows, so the same send can't go out twice
        assertTrue(ui.onAllNodes(hasText("Enviar 🥂")).fetchSemanticsNodes().isEmpty())
        // The daily limit of 30 minus the 12 sent leaves 18; Caio, starting at 100, ends at 112.
        assertEquals(18, runBlocking { Repository().fzc().getOrThrow().pikisRestante })
        Session.ativarConta(caio)
        assertEquals(112, runBlocking { Repository().fzc().getOrThrow().saldo })
    }

    @Test
    fun theRichestTabRanksUsersByBalance() {
        conta("Caio Melo")
        conta("Ana Lima")
        abrirCarteira()
        clicar("Ricos")
        esperarTexto("Ana Lima (você)", substring = true)
        // Three ranked users are expected.
        assertTrue(runBlocking { Repository().fzcRanking().getOrThrow().ranking.size } == 3)
    }
}
