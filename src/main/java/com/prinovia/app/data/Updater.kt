/*
 * Downloads an APK on a background thread, saves it in the app's external files directory, then
 * opens the system installer for it. baixarEInstalar only starts the thread. baixar does the
 * network and file work. Every callback, including the install step, is posted to the main thread
 * through the shared handler. instalar runs only after the streams are closed, and it reports its
 * failures as toasts instead of through onErro.
 */
package com.prinovia.app.data

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.content.FileProvider
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * Auto-atualização pelo próprio app: baixa o APK novo para o armazenamento
 * do app e abre o instalador do Android ao terminar.
 */
object Updater {

    /**
     * Bound to the main looper so that callbacks and toasts run on the UI thread, not on the
     * download thread.
     */
    private val main = Handler(Looper.getMainLooper())

    /**
     * Baixa [url] e abre o instalador.
     * [onProgress] recebe valores de 0 a 100 (os intermediários só quando o
     * servidor informa o tamanho do arquivo). [onErro] recebe a mensagem se algo falhar.
     */
    fun baixarEInstalar(
        context: Context,
        url: String,
        onProgress: (Int) -> Unit = {},
        onErro: (String) -> Unit = {}
    ) {
        // The application context is captured so the worker thread keeps no reference to the
        // caller's Activity.
        val ctx = context.applicationContext
        Thread { baixar(url, ctx, onErro, onProgress) }.start()
    }

    private fun baixar(url: String, ctx: Context, onErro: (String) -> Unit, onProgress: (Int) -> Unit) {
        try {
            val client = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build()
            // use closes the response on every path, including the early returns inside this
            // block.
            client.newCall(Request.Builder().url(url).build()).execute().use { r ->
                if (!r.isSuccessful) {
                    main.post { onErro("Falha ao baixar (${r.code}).") }
                    return
                }
                val body = r.body ?: run { main.post { onErro("Resposta vazia do servidor.") }; return }
                val total = body.contentLength()
                val apk = File(ctx.getExternalFilesDir(null), "update.apk")
                if (apk.exists()) apk.delete()
                body.byteStream().use { input ->
                    FileOutputStream(apk).use { output ->
                        val buf = ByteArray(8192)
                        var lido = 0L
                        var n: Int
                        var ultimo = -1
                        // The loop ends when read returns -1, and n holds the byte count of each
                        // chunk.
                        while (input.read(buf).also { n = it } >= 0) {
                            output.write(buf, 0, n)
                            lido += n
                            // contentLength is -1 when the size is unknown, so only the final 100
                            // gets reported in that case.
                            if (total > 0) {
                                val pct = (lido * 100 / total).toInt()
                                // Progress is posted only when the integer percent changes. For
                                // example, with total 1,000,000, two 8192-byte reads give lido
                                // 16384 and pct 1.
                                if (pct != ultimo) {
                                    ultimo = pct
                                    main.post { onProgress(pct) }
                                }
                            }
                        }
                    }
                }
                // This runs after both streams are closed, so the file is fully written before the
                // installer opens it.
                main.post {
                    onProgress(100)
                    instalar(ctx, apk)
                }
            }
        } catch (e: Exception) {
            // Both network and file I/O failures end here, and a null message falls back to a
            // generic text.
            main.post { onErro(e.message ?: "erro de rede") }
        }
    }

    private fun instalar(ctx: Context, apk: File) {
        try {
            if (!apk.exists() || apk.length() == 0L) {
                toast(ctx, "Arquivo de atualização inválido.")
                return
            }
            // getUriForFile throws if no provider with this authority covers the file, and the
            // catch turns that into a toast.
            val uri = FileProvider.getUriForFile(ctx, "${ctx.packageName}.fileprovider", apk)
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/vnd.android.package-archive")
                // NEW_TASK is needed because the activity is started from an application context,
                // not from an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // This lets the installer read the content URI without any storage permission.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            ctx.startActivity(intent)
        } catch (e: Exception) {
            toast(ctx, "Não foi possível instalar: ${e.message ?: "erro"}")
        }
    }

    /**
     * It posts to the main handler, so callers on any thread can use it.
     */
    private fun toast(ctx: Context, msg: String) {
        main.post { Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show() }
    }
}
