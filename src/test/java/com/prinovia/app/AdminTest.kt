package com.prinovia.app

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import com.prinovia.app.data.PalpiteEnvio
import com.prinovia.app.data.Repository
import com.prinovia.app.data.Session
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AdminTest : Apoio() {
    /**
     * Logs in before launching the app, so MainActivity starts with the admin session.
     */
    private fun abrirPainel() {
        entrarComoAdmin()
        abrirApp()
        clicar("Perfil")
        clicar("Admin")
        esperarTexto("🔄 Sincronizar Copa (API)")
    }

    /**
     * Reads the config through Repository, so assertions see what the server stored and not what
     * the screen shows.
     */
    private fun config() = runBlocking { Repository().adminConfig().getOrThrow() }

    @Test
    fun thePanelShowsTheDashboardAndSyncs() {
        abrirPainel()
        esperarTexto("🛡️ Administração")
        assertEquals("", config().ultimaSync)
        // The test expects the field to show 2027 after typing "20x27", so the non-digit is
        // dropped before saving.
        digitar("Temporada", "20x27")
        esperar(hasText("2027"))
        clicar("Sincronizar agora")
        esperarTexto("Sincronização concluída!")
        assertNotEquals("", config().ultimaSync)
        assertEquals("2027", config().temporada)
    }

    @Test
    fun clearingTheCacheBumpsTheAssetVersion() {
        abrirPainel()
        clicar("Limpar cache dos navegadores")
        esperarTexto("Cache limpo")
        // One cache clear is expected to leave assetVer at "2".
        assertEquals("2", config().assetVer)
    }

    @Test
    fun aGlobalPushReachesEveryUsersNotices() {
        // Ana's account is created first; abrirPainel then replaces the session with the admin's,
        // and the test later switches back to read her notices.
        val ana = conta("Ana Lima")
        abrirPainel()
        digitar("Título", "Rodada nova")
        digitar("Mensagem", "Palpites abertos!")
        clicar("Enviar agora")
        esperarTexto("Push enviado para 0 dispositivo(s)")
        Session.ativarConta(ana)
        assertEquals("Rodada nova", runBlocking { Repository().notificacoes().getOrThrow().notificacoes.first().titulo })
    }

    @Test
    fun theBonusDeadlineIsSavedAndClearedBackToAutomatic() {
        abrirPainel()
        clicar("📅 Escolher a data do prazo")
        // Picks whichever clickable day label contains " 28, ", so the test does not depend on the
        // current month.
        esperar(hasText(" 28, ", substring = true) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        clicar("OK")
        digitar("Hora (0-23)", "9")
        clicar("Salvar prazo (todos os bolões)")
        esperarTexto("Prazo salvo")
        // Only the day and the time are pinned; any year and month are accepted.
        assertTrue(config().especiaisPrazo.matches(Regex("\\d{4}-\\d{2}-28T09:00")))
        // Waits for this snackbar to go, so the next message gets its own snackbar.
        esperarSumir("Prazo salvo")
        // an hour that can't be read is refused; the saved deadline stays and the bonus predictions still load
        digitar("Hora (0-23)", "25")
        clicar("Salvar prazo (todos os bolões)")
        esperarTexto("HTTP 400", substring = true)
        assertTrue(config().especiaisPrazo.endsWith("-28T09:00"))
        // Creating a bolão as admin and loading its bonus predictions shows that the rejected save
        // did not break them.
        assertTrue(runBlocking { Repository().especiais(criarBolao("Bolão do Admin").id) }.isSuccess)
        esperarSumir("HTTP 400 Bad Request")
        clicar("Limpar (auto)")
        clicar("Salvar prazo (todos os bolões)")
        esperarTexto("Prazo removido — modo automático")
        assertEquals("", config().especiaisPrazo)
    }

    @Test
    fun closingAMatchWithAScoreChangesTheBolaoRanking() {
        conta("Ana Lima")
        val b = criarBolao("Bolão da Firma")
        // Takes the first open match with BRA at home in the new bolão.
        val partida = runBlocking { Repository().partidas(b.id).getOrThrow().partidas.first { it.aberto && it.mandante.cod == "BRA" } }
        // Saved while Ana's session is still active, so the 2 × 1 prediction is hers.
        runBlocking { Repository().salvarPalpites(b.id, listOf(PalpiteEnvio(partida.id, 2, 1))) }
        // Kept before abrirPainel logs in as admin, so the ranking can be read as Ana afterwards.
        val ana = Session.token!!
        abrirPainel()
        buscarJogo("copa-A21")
        // the search leaves one match: one card, one "Encerrar"
        ui.waitUntil(10_000) { ui.onAllNodes(hasText("Encerrar") and hasClickAction()).fetchSemanticsNodes().size == 1 }
        // The score fields are found by the team code in their labels, so BRA gets 2 and MEX gets
        // 1.
        ui.onAllNodes(hasSetTextAction() and hasText("BRA"))[0].performTextReplacement("2")
        ui.onAllNodes(hasSetTextAction() and hasText("MEX"))[0].performTextReplacement("1")
        clicar("Encerrar")
        esperarTexto("Encerrado 2 x 1 (1 bolão/ões).")
        Session.ativarConta(ana)
        // Ana is the only member, and her exact 2 × 1 prediction is expected to be worth 10.0
        // points.
        assertEquals(10.0, runBlocking { Repository().ranking(b.id).getOrThrow().ranking.single().pontos }, 0.0)
    }

    @Test
    fun goalsAreAddedAndRemovedInTheManagerAndTheCardFollowsTheScore() {
        abrirPainel()
        // BRA × ARG, live at 0 × 0
        buscarJogo("copa-A11")
        // After the search exactly one match card, and so one Gols button, must remain.
        ui.waitUntil(10_000) { ui.onAllNodes(hasText("⚽ Gols") and hasClickAction()).fetchSemanticsNodes().size == 1 }
        clicar("⚽ Gols")
        clicar("Vini Jr", substring = true)
        placarNoCartao("BRA", "1")
        // The manager's event id is needed to list the goals stored for this match.
        val evento = runBlocking { Repository().adminPartidas("copa-A11").getOrThrow().partidas.single() }
        assertEquals(listOf("Vini Jr"), runBlocking { Repository().adminGols(evento.idEvento).getOrThrow().gols.map { it.jogador } })
        // Removing the goal is expected to bring the card back to 0 and empty the server list.
        tocar("Remover gol")
        placarNoCartao("BRA", "0")
        assertTrue(runBlocking { Repository().adminGols(evento.idEvento).getOrThrow().gols.isEmpty() })
    }

    /** Waits until the card's score field labelled [cod] shows [gols]. */
    private fun placarNoCartao(cod: String, gols: String) =
        ui.waitUntil(10_000) { ui.onAllNodes(hasSetTextAction() and hasText(cod) and hasText(gols)).fetchSemanticsNodes().size == 1 }

    /** Opens the match manager and searches once its first (unfiltered) load is in, so that load can't land after the search. */
    private fun buscarJogo(id: String) {
        clicar("Abrir gerenciador de jogos")
        ui.waitUntil(10_000) { ui.onAllNodes(hasText("⚽ Gols")).fetchSemanticsNodes().isNotEmpty() }
        digitar("Buscar jogo", id)
        // Found by content description, so the search button is an icon button.
        tocar("Buscar")
    }
}
