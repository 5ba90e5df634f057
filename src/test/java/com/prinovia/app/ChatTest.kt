/*
 * Checks the bolão chat: a message sent by one member reaches the other through the server, a
 * whitespace-only draft keeps the send button disabled, and the online sheet lists who is
 * connected.
 */
package com.prinovia.app

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import com.prinovia.app.data.Repository
import com.prinovia.app.data.Session
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ChatTest : Apoio() {
    @Test
    fun aSentMessageAppearsForMeAndForTheOtherParticipant() {
        conta("Ana Lima")
        val b = criarBolao("Bolão da Firma")
        // Ana's token is kept before Caio is created, so the organiser can be made active again
        // after Caio joins.
        val ana = Session.token!!
        val caio = conta("Caio Melo")
        entrarNoBolao(b.codigo)
        Session.ativarConta(ana)
        abrirApp()
        abrirBolao("Bolão da Firma")
        clicar("Chat")
        digitar("Digite uma mensagem...", "Bora, Brasil!")
        tocar("Enviar")
        // in the list, not just in the field: the message has been sent
        esperar(hasText("Bora, Brasil!") and !hasSetTextAction())
        Session.ativarConta(caio)
        // Read as Caio, the chat holds exactly Ana's one message under her name.
        val doCaio = runBlocking { Repository().chat(b.id).getOrThrow().mensagens }
        assertEquals(listOf("Ana Lima" to "Bora, Brasil!"), doCaio.map { it.nome to it.texto })
    }

    @Test
    fun aBlankMessageIsNotSent() {
        conta("Ana Lima")
        criarBolao("Bolão da Firma")
        abrirApp()
        abrirBolao("Bolão da Firma")
        clicar("Chat")
        digitar("Digite uma mensagem...", "   ")
        esperar(hasContentDescription("Enviar")).assertIsNotEnabled()
    }

    @Test
    fun theOnlineSheetListsWhoIsOnline() {
        conta("Ana Lima")
        criarBolao("Bolão da Firma")
        abrirApp()
        abrirBolao("Bolão da Firma")
        clicar("Chat")
        // Only Ana is in this bolão, so one person is online.
        esperarTexto("1 online")
        tocar("Quem está online")
        esperarTexto("Participantes (1 online)")
        esperarTexto("Ana Lima", substring = true)
    }
}
