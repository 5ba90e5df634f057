/*
 * Covers the notices screen, the push-notification switch and the narrator lists, mostly by
 * changing server state through Repository calls and then checking the UI and the server. Several
 * tests switch Session between accounts, so each Repository call acts as whichever account is
 * active at that moment.
 */
package com.prinovia.app

import android.Manifest
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.prinovia.app.data.Repository
import com.prinovia.app.data.Session
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AvisosTest : Apoio() {
    /**
     * Sends an admin push and then makes the previous account active again; Session.token must be
     * non-null on entry, so a conta call has to come first.
     */
    private fun pushDoAdmin(titulo: String, mensagem: String) = runBlocking {
        val volta = Session.token!!
        entrarComoAdmin()
        Repository().adminPush(titulo, mensagem)
        Session.ativarConta(volta)
    }

    @Test
    fun noticesAreListedAndMarkedRead() {
        conta("Ana Lima")
        pushDoAdmin("Rodada nova", "Palpites abertos!")
        abrirApp()
        clicar("Perfil")
        clicar("Avisos")
        esperarTexto("Rodada nova")
        esperarTexto("Palpites abertos!")
        // Opening the list is expected to mark the notice read, so this polls the server's unread
        // count until it reaches 0.
        ui.waitUntil(10_000) { runBlocking { Repository().notificacoes().getOrThrow().naoLidas } == 0 }
    }

    @Test
    fun theSwitchRemovesTheDevicesTokenAndRegistersItAgain() {
        conta("Ana Lima")
        // The permission is granted before launch because the test then expects the device token
        // to be registered for this account at start.
        shadowOf(ApplicationProvider.getApplicationContext<BolaoApp>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        abrirApp()
        esperarAte { servidor.estado.tokensPush("ana.lima@x.com") == setOf(tokenDoAparelho()) }
        clicar("Perfil")
        clicar("Avisos")
        esperar(isToggleable()).performClick()
        esperarAte { servidor.estado.tokensPush("ana.lima@x.com").isEmpty() }
        // Turning the switch off also clears the preference kept in Session.
        assertFalse(Session.notificacoesAtivas)
        esperar(isToggleable()).performClick()
        esperarAte { servidor.estado.tokensPush("ana.lima@x.com") == setOf(tokenDoAparelho()) }
    }

    @Test
    fun narrationsAreListedForAllBoloesAndForOne() {
        conta("Ana Lima")
        val b = criarBolao("Bolão da Firma")
        val ana = Session.token!!
        entrarComoAdmin()
        // Closing this match 2–1 as admin produces the narration that is checked in both the
        // global list and the per-bolão list.
        runBlocking { Repository().adminEncerrar("copa-A21", 2, 1) }
        Session.ativarConta(ana)
        abrirApp()
        clicar("Perfil")
        clicar("Narrador", substring = true)
        esperarTexto("Fim de jogo: Brasil 2 x 1 México.")
        voltar()
        clicar("Bolões")
        abrirBolao("Bolão da Firma")
        clicar("Narrador")
        esperarTexto("Fim de jogo: Brasil 2 x 1 México.")
        // Exactly one narration exists for this bolão.
        assertEquals(1, runBlocking { Repository().narracoes(b.id).getOrThrow().narracoes.size })
    }
}
