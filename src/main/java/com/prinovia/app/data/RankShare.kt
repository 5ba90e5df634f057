/*
 * Draws up to 20 ranking rows onto a 1080-pixel-wide PNG and offers it through a send intent.
 * compartilhar calls desenhar, writes the bitmap to the app's external files directory, wraps it
 * in a FileProvider URI with read permission, and tries WhatsApp before falling back to the system
 * chooser. Any exception in this path ends in a long toast instead of propagating.
 */
package com.prinovia.app.data

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

/**
 * Compartilhar o ranking como imagem. Desenha um PNG em Canvas e abre a gaveta
 * do Android, com preferência pelo WhatsApp quando instalado.
 */
object RankShare {

    fun compartilhar(context: Context, bolaoNome: String, linhas: List<RankLinha>) {
        try {
            val bmp = desenhar(bolaoNome, linhas)
            // The same file name is reused, so each share overwrites the previous image.
            val dir = File(context.getExternalFilesDir(null), "ranking.png")
            FileOutputStream(dir).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // The authority is the package name plus ".fileprovider"; if no matching provider is
            // declared, getUriForFile throws and the toast is shown.
            val uri: Uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", dir)
            val send = Intent(Intent.ACTION_SEND).apply {
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(Intent.EXTRA_TEXT, "🏆 Ranking do bolão $bolaoNome — Bolão da Copa")
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            try {
                // A copy of the intent is pinned to WhatsApp; if that app is missing,
                // startActivity throws and the unpinned intent goes to the chooser.
                context.startActivity(Intent(send).setPackage("com.whatsapp"))
            } catch (_: Exception) {
                context.startActivity(Intent.createChooser(send, "Compartilhar ranking"))
            }
        } catch (_: Exception) {
            Toast.makeText(context, "Não foi possível gerar a imagem.", Toast.LENGTH_LONG).show()
        }
    }

    private fun desenhar(titulo: String, linhas: List<RankLinha>): Bitmap {
        val w = 1080; val pad = 60f; val rowH = 110
        val nLin = linhas.size.coerceAtMost(20)
        // Height is a 350-pixel header and footer band plus 110 per row, e.g. 5 rows give 350 +
        // 550 = 900.
        val h = 350 + nLin * rowH
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val cv = Canvas(bmp)

        cv.drawColor(Color.parseColor("#F6F7F9"))

        // Cabeçalho azul
        val head = Paint().apply { color = Color.parseColor("#0A84FF"); isAntiAlias = true }
        cv.drawRect(0f, 0f, w.toFloat(), 260f, head)
        val tTitle = Paint().apply { color = Color.WHITE; isAntiAlias = true; textSize = 64f; typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD) }
        cv.drawText("🏆 Ranking", pad, 110f, tTitle)
        val tSub = Paint().apply { color = Color.WHITE; isAntiAlias = true; textSize = 44f }
        cv.drawText(corta(titulo, 28), pad, 180f, tSub)
        val tMeta = Paint().apply { color = Color.parseColor("#CFE3FF"); isAntiAlias = true; textSize = 30f }
        cv.drawText("Bolão da Copa do Mundo", pad, 225f, tMeta)

        // Linhas
        val azul = Paint().apply { color = Color.parseColor("#0A84FF"); isAntiAlias = true; textSize = 46f; typeface = Typeface.DEFAULT_BOLD }
        val nome = Paint().apply { color = Color.parseColor("#1C1C1E"); isAntiAlias = true; textSize = 44f; typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD) }
        val pts = Paint().apply { color = Color.parseColor("#1C1C1E"); isAntiAlias = true; textSize = 46f; typeface = Typeface.DEFAULT_BOLD; textAlign = Paint.Align.RIGHT }
        val linhaP = Paint().apply { color = Color.parseColor("#E5E7EB"); strokeWidth = 2f }

        // The first baseline sits 70 pixels below the 260-pixel header; the last lands at 220 +
        // 110·n, and the footer's baseline at 315 + 110·n stays inside the height.
        var y = 330f
        linhas.take(20).forEach { l ->
            val medal = when (l.pos) { 1 -> "🥇"; 2 -> "🥈"; 3 -> "🥉"; else -> "${l.pos}º" }
            cv.drawText(medal, pad, y, azul)
            cv.drawText(corta(l.nome, 22), pad + 130f, y, nome)
            // Whole scores drop the decimal (12.0 becomes "12"), and others use a comma (12.5
            // becomes "12,5").
            val pStr = if (l.pontos == l.pontos.toLong().toDouble()) l.pontos.toLong().toString() else l.pontos.toString().replace('.', ',')
            cv.drawText("$pStr pts", w - pad, y, pts)
            cv.drawLine(pad, y + 36f, w - pad, y + 36f, linhaP)
            y += rowH
        }

        val rod = Paint().apply { color = Color.parseColor("#8A8A90"); isAntiAlias = true; textSize = 30f; textAlign = Paint.Align.CENTER }
        cv.drawText("Gerado pelo app Bolão da Copa", w / 2f, (nLin * rowH + 315).toFloat(), rod)
        return bmp
    }

    /**
     * Results never exceed max characters: a 30-character title cut at 28 keeps 27 plus the
     * ellipsis.
     */
    private fun corta(s: String, max: Int) = if (s.length > max) s.take(max - 1) + "…" else s
}
