/*
 * Click handler that opens the match's YouTube link with an ACTION_VIEW intent.
 */
package com.prinovia.app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.prinovia.app.data.PartidaDetalheResponse

internal class PartidaDetalheScreenAssistir(private val context: Context, private val dv: PartidaDetalheResponse) : () -> Unit
{
    override fun invoke() {
        // runCatching discards any exception from parsing or launching, so a failed launch does
        // nothing.
        runCatching {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(dv.youtubeUrl)))
        }
    }
}
