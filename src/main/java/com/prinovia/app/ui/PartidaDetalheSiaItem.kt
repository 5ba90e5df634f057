/*
 * Renders a full-width list-item button that asks the repository for an AI suggestion for the
 * match's refEvento, and stores a successful result in the shared sia state. The shared siaLoading
 * flag disables the button and swaps its label for a spinner while the request runs. A response
 * with ok false, or a failed call, ends in a snackbar instead.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.prinovia.app.data.IaEventosResponse
import com.prinovia.app.data.PartidaInfo
import com.prinovia.app.data.Repository
import com.prinovia.app.ui.theme.Orange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PartidaDetalheSiaItem (
    private val p: PartidaInfo,
    private val siaLoading: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val repo: Repository,
    private val snackbar: SnackbarHostState,
    private val sia: MutableState<IaEventosResponse?>,
    ) {

        /**
         * Declared with a LazyItemScope receiver, so it is called from inside a lazy list item
         * block.
         */
        @Composable
        fun LazyItemScope.Item(){
            Button(
                onClick = {
                    siaLoading.value = true
                    scope.launch {
                        repo.adminIaSugestao(p.refEvento).onSuccess { sug ->
                            siaLoading.value = false
                            // When ok is false, sia keeps its previous value and the response's
                            // erro text is shown, or the fallback text if erro is null.
                            if (sug.ok) sia.value = sug
                            else snackbar.showSnackbar(sug.erro ?: "IA não retornou dados.")
                        }.onFailure {
                            // Cleared before showSnackbar suspends, so the button is enabled again
                            // while the message is still visible.
                            siaLoading.value = false
                            snackbar.showSnackbar("IA não respondeu (quota/limite).")
                        }
                    }
                },
                enabled = !siaLoading.value && p.refEvento.isNotBlank(),
                modifier = Modifier.fillMaxWidth().height(46.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Orange
                )
            ) {
                if (siaLoading.value) CircularProgressIndicator(Modifier.size(18.dp), Color.White, strokeWidth = 2.dp)
                else Text("🤖 sIA — verificar/corrigir com IA (admin)", fontWeight = FontWeight.Bold)
            }
        }


}
