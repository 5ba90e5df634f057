/*
 * Shows incoming Firebase messages as notifications on PushManager's channel and forwards
 * refreshed tokens to PushManager.enviar. onMessageReceived picks the text and mostrar builds a
 * notification that opens MainActivity when tapped.
 */
package com.prinovia.app.push

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.prinovia.app.MainActivity
import com.prinovia.app.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class PushService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        PushManager.enviar(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // The title comes from the notification payload, then the data key "titulo", then fixed
        // text, so it is never null.
        val titulo = message.notification?.title
            ?: message.data["titulo"]
            ?: "Bolão da Copa"
        // If neither payload has a body, nothing is shown.
        val corpo = message.notification?.body
            ?: message.data["mensagem"]
            ?: return
        mostrar(titulo, corpo)
    }

    private fun mostrar(titulo: String, corpo: String) {
        // A message can arrive before any sincronizar call has created the channel.
        PushManager.criarCanal(this)
        val intent = Intent(this, MainActivity::class.java).apply {
            // An existing MainActivity is reused instead of a new one being stacked.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // Request code 0 with UPDATE_CURRENT means every notification shares one PendingIntent.
        val pendente = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val aviso = NotificationCompat.Builder(this, PushManager.CANAL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(titulo)
            .setContentText(corpo)
            .setStyle(NotificationCompat.BigTextStyle().bigText(corpo))
            .setAutoCancel(true)
            .setContentIntent(pendente)
            .build()
        // A failed post does not crash the service.
        runCatching {
            NotificationManagerCompat.from(this).notify(
                System.currentTimeMillis().toInt(),
                aviso
            )
        }
    }
}
