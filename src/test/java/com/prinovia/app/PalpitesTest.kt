/*
 * Tests predictions: score entry in the Próximos list and in its editor, the scorer pick saved
 * with the score, and the bonus champion and runner-up pickers. The helpers create an account and
 * a bolão, open its Palpites tab and select the date chip of the first match still open, whose
 * saved prediction primeiraAberta then reads from the server.
 */
package com.prinovia.app

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import com.prinovia.app.data.BolaoResumo
import com.prinovia.app.data.Repository
import com.prinovia.app.ui.chipData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.time.LocalDate

class PalpitesTest : Apoio() {
    /**
     * Returns the bolão's first match with aberto set; Kotlin's first throws if no match is open.
     */
    private fun primeiraAberta(bolaoId: Int) = runBlocking { Repository().partidas(bolaoId).getOrThrow().partidas.first { it.aberto } }

    @Test
    fun savedPredictionsComeBackWhenTheListReloads() {
        val b = abrirPalpitesNoDiaDaAberta()
        esperar(hasText("+") and hasClickAction())
        // Two taps on the first + and one on the second turn the starting 0 × 0 into 2 × 1.
        ui.onAllNodes(hasText("+") and hasClickAction())[0].performClick()
        ui.onAllNodes(hasText("+") and hasClickAction())[0].performClick()
        ui.onAllNodes(hasText("+") and hasClickAction())[1].performClick()
        clicar("Salvar palpites")
        esperarTexto("1 palpite(s) salvo(s)!")
        val p = primeiraAberta(b.id)
        // The server now holds 2 and 1 for the first open match.
        assertEquals(2 to 1, p.meuPalpite!!.m to p.meuPalpite!!.v)
        voltar()
        clicar("Palpites")
        // Reopening the tab needs the date chip again to reach the match.
        proximosNoDiaDaAberta(b.id)
        esperarTexto("Palpite feito: 2 × 1")
        // the editor saves 3 × 1; the list then shows it and "Salvar palpites" keeps it
        clicar("Editar palpite")
        esperar(hasClickAction() and hasAnyAncestor(isDialog()))
        // The second clickable node in the editor dialog, which is expected to take the first
        // score from 2 to 3.
        ui.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()))[1].performClick()
        clicar("Salvar")
        esperarTexto("Palpite feito: 3 × 1")
        clicar("Salvar palpites")
        esperarTexto("1 palpite(s) salvo(s)!")
        val depois = primeiraAberta(b.id)
        assertEquals(3 to 1, depois.meuPalpite!!.m to depois.meuPalpite!!.v)
    }

    @Test
    fun theEditorSavesTheScorerPickWithTheScore() {
        val b = abrirPalpitesNoDiaDaAberta()
        clicar("Palpitar")
        clicar("Quem marca?")
        clicar("Vini Jr")
        clicar("Salvar")
        // Waits for the editor to close before the saved pick is read.
        esperarSumir("Quem marca?")
        val p = primeiraAberta(b.id)
        val d = runBlocking { Repository().partida(p.id).getOrThrow() }
        assertEquals("Vini Jr", d.artilheiro.meu?.jogador)
        // The score was never touched, so it is saved as 0 × 0 along with the scorer.
        assertEquals(0 to 0, p.meuPalpite!!.m to p.meuPalpite!!.v)
    }

    @Test
    fun bonusPredictionsRefuseTheSameChampionAndRunnerUp() {
        conta("Ana Lima")
        val b = criarBolao("Bolão da Firma")
        abrirApp()
        abrirBolao("Bolão da Firma")
        clicar("Especiais")
        escolher(0, "Brasil (BRA)")
        // Index 0 again: after the first pick the champion picker no longer shows "Selecione...",
        // so the runner-up picker is now the first match.
        escolher(0, "Brasil (BRA)")
        clicar("Salvar palpites")
        esperarTexto("Campeão e vice precisam ser seleções diferentes.")
        // The refusal comes before any save, so no bonus prediction exists on the server.
        assertNull(runBlocking { Repository().especiais(b.id).getOrThrow().palpite })
        esperarSumir("Campeão e vice precisam ser seleções diferentes.")
        // Both pickers now show Brasil, and index 1 reopens the runner-up picker.
        ui.onAllNodes(hasText("Brasil (BRA)"))[1].performClick()
        clicar("França (FRA)")
        clicar("Salvar palpites")
        esperarTexto("Palpites bônus salvos!")
        val palpite = runBlocking { Repository().especiais(b.id).getOrThrow().palpite!! }
        // Brasil and França come back with ids 1 and 5.
        assertEquals(listOf(1, 5), listOf(palpite.campeaoId, palpite.viceId))
    }

    /** Opens the [indice]-th picker still showing "Selecione..." and picks [opcao] in its menu. */
    private fun escolher(indice: Int, opcao: String) {
        esperar(hasText("Selecione..."))
        ui.onAllNodes(hasText("Selecione..."))[indice].performClick()
        ui.waitForIdle()
        esperar(hasText(opcao) and hasClickAction())
        // When the text matches several clickable nodes, the last one is tapped; the wait above
        // makes n at least 1.
        ui.onAllNodes(hasText(opcao) and hasClickAction()).fetchSemanticsNodes().size.let { n ->
            ui.onAllNodes(hasText(opcao) and hasClickAction())[n - 1].performClick()
        }
        // Waits for the menu to close before the next step.
        ui.waitForIdle()
    }

    /** A new account's new bolão, its Palpites tab on the day of the first open match; gives the bolão. */
    private fun abrirPalpitesNoDiaDaAberta(): BolaoResumo {
        conta("Ana Lima")
        val b = criarBolao("Bolão da Firma")
        abrirApp()
        abrirBolao("Bolão da Firma")
        clicar("Palpites")
        proximosNoDiaDaAberta(b.id)
        return b
    }

    /** The Próximos tab on the day of the first match still open for predictions. */
    private fun proximosNoDiaDaAberta(bolaoId: Int) {
        clicar("Próximos", substring = true)
        // substring(0, 10) keeps the first ten characters, the yyyy-MM-dd part of the match's
        // date, which pairs with today's LocalDate in the same form.
        clicar(chipData(primeiraAberta(bolaoId).data.substring(0, 10), LocalDate.now().toString()))
    }
}
