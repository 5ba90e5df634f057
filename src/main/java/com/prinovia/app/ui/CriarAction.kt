package com.prinovia.app.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.prinovia.app.data.Repository
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineScope

/**
 * Passes the state holders, not their values, so nothing is frozen when this action is built; each
 * click hands criar the holders as they stand then.
 */
internal class CriarAction(
    private val scope: CoroutineScope,
    private val enviandoDelegate: MutableState<Boolean>,
    private val repo: Repository,
    private val nomeDelegate: MutableState<String>,
    private val tipoDelegate: MutableState<String>,
    private val modalidadeDelegate: MutableIntState,
    private val valorDelegate: MutableState<String>,
    private val ligaSelDelegate: MutableState<String>,
    private val onCriado: (Int) -> Unit,
    private val snackbar: SnackbarHostState
) : Function0<Unit> {
    override fun invoke() {
        criar(
            scope,
            enviandoDelegate,
            repo,
            nomeDelegate,
            tipoDelegate,
            modalidadeDelegate,
            valorDelegate,
            ligaSelDelegate,
            onCriado,
            snackbar
        )
    }
}
