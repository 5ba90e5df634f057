/*
 * UI tests of the bolão's Ranking screen, the participant's points statement, the league standings
 * tab, and the XP ranking and rules reached from the profile. Most tests start from
 * bolaoComResultado, which builds a finished match through repository calls, then open the app and
 * drive the screens by their text. The screen tests compare positions and look for texts,
 * including formatted points such as "9,5".
 */
package com.prinovia.app

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.test.core.app.ApplicationProvider
import com.prinovia.app.data.PalpiteEnvio
import com.prinovia.app.data.Repository
import com.prinovia.app.data.Session
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RankingTest : Apoio() {
    /**
     * Ana and Caio in one bolão; Ana gets the exact score of BRA × MEX (and picks [artilheiroDaAna]
     * to score, who doesn't), Caio the wrong winner; the admin closes it 2 × 1.
     */
    private fun bolaoComResultado(artilheiroDaAna: String? = null): Int {
        conta("Ana Lima")
        val b = criarBolao("Bolão da Firma")
        // The repository calls are suspend functions, so each runs inside runBlocking. getOrThrow
        // makes the test fail at once if a call returns a failed Result. The first open match with
        // BRA at home is the one both players predict.
        val partida = runBlocking { Repository().partidas(b.id).getOrThrow().partidas.first { it.aberto && it.mandante.cod == "BRA" } }
        runBlocking { Repository().salvarPalpites(b.id, listOf(PalpiteEnvio(partida.id, 2, 1))) }
        // This runs only when a scorer is given, and while Ana is still the active account, so the
        // pick is hers.
        artilheiroDaAna?.let { runBlocking { Repository().salvarArtilheiro(b.id, partida.id, it, null).getOrThrow() } }
        conta("Caio Melo")
        entrarNoBolao(b.codigo)
        runBlocking { Repository().salvarPalpites(b.id, listOf(PalpiteEnvio(partida.id, 0, 1))) }
        // Caio's token is read before the admin login so that Session.ativarConta can switch back
        // to him afterwards. The screens are then opened as Caio.
        val caio = Session.token!!
        entrarComoAdmin()
        // The admin list is searched by "BRA" and narrowed to the match against MEX. It gives
        // idEvento, the event key that adminEncerrar takes, which is not the bolão's partida id
        // used above.
        val evento = runBlocking { Repository().adminPartidas("BRA").getOrThrow().partidas.first { it.visitante.cod == "MEX" } }
        runBlocking { Repository().adminEncerrar(evento.idEvento, 2, 1) }
        Session.ativarConta(caio)
        return b.id
    }

    /**
     * This returns the top edge of the first node whose text contains the name, in root
     * coordinates. A smaller value means higher on screen, which is how the ranking order is
     * compared.
     */
    private fun posicaoNaTela(nome: String) = esperarTexto(nome, substring = true).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun theRankingOrderFollowsThePoints() {
        bolaoComResultado()
        abrirApp()
        abrirBolao("Bolão da Firma")
        clicar("Ranking")
        assertTrue(posicaoNaTela("Ana Lima") < posicaoNaTela("Caio Melo"))
        // Ana's exact score is expected to show as 10 points somewhere on the ranking.
        esperarTexto("10", substring = true)
    }

    @Test
    fun sharingTheRankingSendsItsImage() {
        bolaoComResultado()
        abrirApp()
        abrirBolao("Bolão da Firma")
        clicar("Ranking")
        esperarTexto("Ana Lima", substring = true)
        tocar("Compartilhar ranking")
        // Sharing may start either a bare ACTION_SEND or a chooser. The next line unwraps the
        // chooser's EXTRA_INTENT, so both cases are checked as the same send intent.
        val intent = atividadesIniciadas().first { it.action == Intent.ACTION_SEND || it.action == Intent.ACTION_CHOOSER }
        val envio = if (intent.action == Intent.ACTION_CHOOSER) intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! else intent
        assertEquals(Intent.ACTION_SEND, envio.action)
        assertEquals("image/png", envio.type)
        val imagem = envio.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The image must be readable through the content resolver and hold more than 100 bytes, so
        // an empty or missing file fails.
        assertTrue(ApplicationProvider.getApplicationContext<BolaoApp>().contentResolver.openInputStream(imagem)!!.readBytes().size > 100)
    }

    @Test
    fun aParticipantsStatementListsTheirMatches() {
        // Ana's scorer pick is never recorded as a goal, because the match is closed with a score
        // only. Her statement should therefore show the miss.
        bolaoComResultado(artilheiroDaAna = "Vini Jr")
        abrirApp()
        abrirBolao("Bolão da Firma")
        clicar("Ranking")
        clicar("Ana Lima", substring = true)
        esperarTexto("Composição da pontuação")
        // whose statement it is, and a missed scorer pick without a "+"
        esperarTexto("Ana Lima")
        // The 9,5 is the 10 for the exact score less the 0,5 the next line expects for the missed
        // scorer pick.
        esperarTexto("1º lugar · 9,5 pts", substring = true)
        esperarTexto("-0,5")
        // The score is matched with its surrounding spaces exactly, not as a substring.
        esperarTexto("  2 × 1  ")
        esperarTexto("Placar exato", substring = true)
    }

    @Test
    fun theLeagueTabShowsTheGroupStandings() {
        bolaoComResultado()
        abrirApp()
        abrirBolao("Bolão da Firma")
        clicar("Ranking")
        clicar("Copa")
        esperarTexto("Copa do Mundo 2026")
        esperarTexto("Grupo A")
        // Here a semantics matcher is used instead of esperarTexto, so any node whose text matches
        // "Brasil" will do.
        esperar(hasText("Brasil"))
    }

    @Test
    fun xpRankingAndRulesOpenFromProfile() {
        // No match result is needed: creating a bolão is enough for Ana to appear in the XP
        // ranking.
        conta("Ana Lima")
        criarBolao("Bolão da Firma")
        abrirApp()
        clicar("Perfil")
        clicar("Ranking XP", substring = true)
        esperarTexto("Ana Lima", substring = true)
        // This goes back to the profile so that the Rules entry can be tapped.
        voltar()
        clicar("Regras", substring = true)
        esperarTexto("Regulamento")
    }
}
