/*
 * Fills a lazy list with the match detail: a header, an admin-only suggestion card, optional
 * sections chosen from the response, a summary and one row per participant. Shared states and the
 * repository pass through to the cards that act on them.
 */
package com.prinovia.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

import com.prinovia.app.data.IaEventosResponse
import com.prinovia.app.data.PartidaDetalheResponse
import com.prinovia.app.data.PartidaInfo
import com.prinovia.app.data.Repository
import com.prinovia.app.data.Session

import kotlinx.coroutines.CoroutineScope

internal class PartidaDetalheItems(
    private val d: PartidaDetalheResponse,
    private val p: PartidaInfo,
    private val siaLoadingState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val repository: Repository,
    private val snackbarHostState: SnackbarHostState,
    private val siaState: MutableState<IaEventosResponse?>,
    private val salvandoArtState: MutableState<Boolean>,
    private val partidaId: Int,
    private val dataState: MutableState<PartidaDetalheResponse?>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(LazyRow: LazyListScope) {
        LazyRow.item {
            CabecalhoPartida(p = p)
        }
        // This is read from the session each time the list is built, so the card appears only for
        // admins.
        if (Session.ehAdmin) {
            LazyRow.item {
                SiaAdminCard(p = p, siaLoadingState = siaLoadingState, scope = scope, repository = repository, snackbarHostState = snackbarHostState, siaState = siaState)
            }
        }
        // The scorer card depends on the eligibility flag in the response, not on whether any
        // goals exist.
        if (d.artilheiro.elegivel) {
            LazyRow.item {
                ArtilheiroCard(d = d, p = p, salvandoArtState = salvandoArtState, scope = scope, repository = repository, partidaId = partidaId, snackbarHostState = snackbarHostState, dataState = dataState)
            }
        }
        // Each section adds its title and its card as separate items, and is left out entirely
        // when its list is empty.
        if (!d.narracao.isEmpty()) {
            LazyRow.item {
                NarracaoTitulo()
            }
            LazyRow.item {
                NarracaoCard(d = d)
            }
        }
        if (!d.gols.isEmpty()) {
            LazyRow.item {
                GolsTitulo()
            }
            LazyRow.item {
                GolsCard(d = d, p = p)
            }
        } else if (p.aoVivo) {
            LazyRow.item {
                SemGolsAoVivo()
            }
        }
        if (!d.cartoes.isEmpty()) {
            LazyRow.item {
                CartoesTitulo()
            }
            LazyRow.item {
                CartoesCard(d = d, p = p)
            }
        }
        LazyRow.item {
            ResumoPartida(d = d)
        }
        val participantes = d.participantes
        // No key is given, so these rows are keyed by position.
        LazyRow.items(participantes) { participante ->
            ParticipanteItem(participante)
        }
    }
}
