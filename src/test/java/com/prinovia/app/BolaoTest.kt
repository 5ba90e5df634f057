/*
 * Drives a bolão's own screen: its ranking and tabs, deletion by the organiser, and the Pix flow
 * where the organiser saves a key and a second account opens the payment dialog and reports
 * payment. Accounts are switched through Session, and each server check goes through Repository as
 * the account active at that moment.
 */
package com.prinovia.app

import androidx.compose.ui.test.hasContentDescription
import androidx.test.core.app.ApplicationProvider
import coil.imageLoader
import com.prinovia.app.data.Repository
import com.prinovia.app.data.Session
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BolaoTest : Apoio() {
    @Test
    fun theBolaoScreenShowsMyPlaceItsGamesAndRankingAndOpensItsShortcuts() {
        conta("Ana Lima")
        criarBolao("Bolão da Firma")
        abrirApp()
        abrirBolao("Bolão da Firma")
        esperarTexto("1º lugar")
        esperarTexto("Ana Lima (você)")
        clicar("Próximos")
        esperarTexto("Brasil × México")
        clicar("Palpites")
        esperarTexto("Encerrados (", substring = true)
    }

    @Test
    fun theOrganiserDeletesTheBolaoAndHomeNoLongerShowsIt() {
        conta("Ana Lima")
        criarBolao("Bolão da Firma")
        abrirApp()
        abrirBolao("Bolão da Firma")
        tocar("Excluir bolão")
        clicar("Excluir")
        esperarTexto("Olá, Ana! 👋")
        // Deletion returns to home, and the account's bolão list from the server is then empty.
        assertTrue(runBlocking { Repository().boloes().getOrThrow().boloes.isEmpty() })
    }

    @Test
    fun theOrganiserSetsThePixKeyAndAParticipantTellsHeHasPaid() {
        conta("Ana Lima")
        val b = criarBolao("Bolão Valendo", "premiado", "25")
        // conta returns a value that Session.ativarConta accepts; it is kept to switch to Caio
        // later, and entrarNoBolao then joins while Caio is active.
        val caio = conta("Caio Melo")
        entrarNoBolao(b.codigo)
        // Finds Ana's saved account by name to make the organiser active again before launch.
        Session.ativarConta(Session.listarContas().first { it.nome == "Ana Lima" }.token)
        abrirApp()
        abrirBolao("Bolão Valendo")
        clicar("Configurar Pix")
        digitar("Chave Pix", "ana@pix.com")
        digitar("Nome do recebedor", "Ana Lima")
        digitar("Cidade", "Recife")
        clicar("Salvar")
        esperarTexto("Pix configurado.")
        assertEquals("ana@pix.com", runBlocking { Repository().pix(b.id).getOrThrow().chave })

        Session.ativarConta(caio)
        // The UI keeps running; going back and reopening the bolão makes it load while Caio is the
        // active account.
        voltar()
        abrirBolao("Bolão Valendo")
        clicar("Pagar via Pix")
        esperarTexto("Pix copia e cola:")
        // the dialog loads the QR code of this bolão's Pix
        val qr = runBlocking { Repository().pix(b.id).getOrThrow().qrUrl!! }
        esperar(hasContentDescription("QR Code Pix"))
        // Proves the QR image was loaded by polling until Coil's memory cache holds a key equal to
        // the server's qrUrl; a missing cache counts as having no keys.
        esperarAte { ApplicationProvider.getApplicationContext<BolaoApp>().imageLoader.memoryCache?.keys.orEmpty().any { it.key == qr } }
        clicar("Já paguei")
        esperarTexto("Em análise", substring = true)
    }
}
