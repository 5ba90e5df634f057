/*
 * Tests push handling: PushService posting a notification from a data message, and the device
 * token being registered on login and removed only for the account that logs out. Server-side
 * tokens are read per e-mail from servidor.estado.
 */
package com.prinovia.app

import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.prinovia.app.data.Repository
import com.prinovia.app.data.Session
import com.prinovia.app.push.PushService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking

class PushTest : Apoio() {
    private val app get() = ApplicationProvider.getApplicationContext<BolaoApp>()

    @Test
    fun aMessageWithABodyPostsANotificationAndOneWithoutDoesNot() {
        // Builds the service directly and feeds it messages without launching the app.
        val servico = Robolectric.setupService(PushService::class.java)
        servico.onMessageReceived(RemoteMessage.Builder("bolao@fcm").setData(mapOf("titulo" to "Gol!", "mensagem" to "Brasil 1 x 0")).build())
        // Without "mensagem" this message posts nothing, so only the first one counts.
        servico.onMessageReceived(RemoteMessage.Builder("bolao@fcm").setData(mapOf("titulo" to "Sem corpo")).build())
        val avisos = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, avisos.size)
        assertEquals("Gol!", avisos[0].extras.getString(Notification.EXTRA_TITLE))
        assertEquals("bolao_geral", avisos[0].channelId)
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(avisos[0].contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun loggingInRegistersTheDevicesTokenForThatAccount() {
        conta("Ana Lima")
        Session.limpar()
        abrirApp()
        digitar("E-mail", "ana.lima@x.com")
        digitar("Senha", "segredo1")
        clicar("Entrar")
        esperarTexto("Olá, Ana! 👋")
        esperarAte { servidor.estado.tokensPush("ana.lima@x.com") == setOf(tokenDoAparelho()) }
    }

    @Test
    fun logoutWithTwoAccountsRemovesOnlyTheLeavingAccountsToken() {
        conta("Ana Lima")
        // Registers the device token under Ana while she is active, then again under Bia once she
        // is.
        runBlocking { Repository().pushRegistrar(tokenDoAparelho()) }
        conta("Bia Reis")
        runBlocking { Repository().pushRegistrar(tokenDoAparelho()) }
        abrirApp()
        clicar("Perfil")
        rolarEClicar("Sair")
        // Bia was active, so logging out switches to Ana.
        esperarTexto("Olá, Ana! 👋")
        esperarAte { servidor.estado.tokensPush("bia.reis@x.com").isEmpty() }
        // Ana keeps the device token after Bia's is removed.
        assertEquals(setOf(tokenDoAparelho()), servidor.estado.tokensPush("ana.lima@x.com"))
    }
}
