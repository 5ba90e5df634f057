/*
 * Keeps this device's Firebase token registered with the backend through Repository and makes sure
 * the notification channel exists. sincronizar creates the channel, then fetches the token
 * asynchronously and passes it to enviar, which posts it on an IO coroutine. Both steps skip a
 * user who is logged out or has notifications off. desativar removes the token without that check.
 * Failures are swallowed, so callers get no result.
 */
package com.prinovia.app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.prinovia.app.data.Repository
import com.prinovia.app.data.Session
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PushManager {
    /**
     * PushService posts every notification on this channel id.
     */
    const val CANAL_ID = "bolao_geral"

    fun criarCanal(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The check lets this run on every sync and every message without recreating the channel.
        if (manager.getNotificationChannel(CANAL_ID) == null) {
            val canal = NotificationChannel(
                CANAL_ID,
                "Avisos do bolão",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Palpites, resultados, ranking e pagamentos"
            }
            manager.createNotificationChannel(canal)
        }
    }

    fun sincronizar(context: Context) {
        criarCanal(context)
        // The channel is created before this check, so it exists even for logged-out users.
        if (!Session.estaLogado || !Session.notificacoesAtivas) return
        try {
            // A failed or null token is dropped with no retry.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (task.isSuccessful) task.result?.let(::enviar)
            }
        } catch (_: Exception) {}
    }

    fun enviar(token: String) {
        // Checked again because PushService.onNewToken calls this directly.
        if (!Session.estaLogado || !Session.notificacoesAtivas) return
        // A new scope per call, tied to no lifecycle; runCatching discards registration errors.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching { Repository().pushRegistrar(token) }
        }
    }

    fun desativar() {
        try {
            // No session check here, so removal still runs after logout or after notifications are
            // turned off.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    task.result?.let { token ->
                        CoroutineScope(Dispatchers.IO).launch {
                            runCatching { Repository().pushRemover(token) }
                        }
                    }
                }
            }
        } catch (_: Exception) {}
    }
}
