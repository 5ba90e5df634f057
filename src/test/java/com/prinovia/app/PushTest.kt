package com.prinovia.app

import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.prinovia.app.push.PushService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushTest : Apoio() {
    private val app get() = ApplicationProvider.getApplicationContext<BolaoApp>()

    @Test
    fun aMessageWithABodyPostsANotificationAndOneWithoutDoesNot() {
        val servico = Robolectric.setupService(PushService::class.java)
        servico.onMessageReceived(RemoteMessage.Builder("bolao@fcm").setData(mapOf("titulo" to "Gol!", "mensagem" to "Brasil 1 x 0")).build())
        servico.onMessageReceived(RemoteMessage.Builder("bolao@fcm").setData(mapOf("titulo" to "Sem corpo")).build())
        val avisos = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, avisos.size)
        assertEquals("Gol!", avisos[0].extras.getString(Notification.EXTRA_TITLE))
        assertEquals("bolao_geral", avisos[0].channelId)
        assertEquals(MainActivity::class.java.name, shadowOf(avisos[0].contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun aNewTokenReachesTheStandInForTheLoggedInUser() {
        conta("Ana Lima")
        Robolectric.setupService(PushService::class.java).onNewToken("token-do-aparelho")
        esperarAte { servidor.estado.tokensPush("ana.lima@x.com") == setOf("token-do-aparelho") }
    }
}
