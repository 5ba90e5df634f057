package com.prinovia.app

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import androidx.core.content.FileProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.google.firebase.messaging.FirebaseMessaging
import com.prinovia.app.data.Repository
import com.prinovia.app.data.Session
import com.prinovia.stub.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Session keeps one SharedPreferences for the process, so each test starts from a clean one:
 * no saved accounts, no token, default settings.
 */
fun limparSessao() {
    Session.listarContas().forEach { Session.removerConta(it.token) }
    Session.token = null
    Session.tema = "sistema"
    Session.notificacoesAtivas = true
}

/** Base of the app's tests: the backend stand-in on a free port, the session pointed at it, MainActivity on demand. */
@RunWith(RobolectricTestRunner::class)
abstract class Apoio {
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val ui = createEmptyComposeRule(DespachoPrincipal())

    lateinit var servidor: BackendStandIn
    private var cenario: ActivityScenario<MainActivity>? = null

    @Before
    fun iniciarServidor() {
        // FileProvider keeps each authority's roots in a static cache, which would still point at
        // an earlier test's files directory.
        FileProvider::class.java.getDeclaredField("sCache").run { isAccessible = true; (get(null) as MutableMap<*, *>).clear() }
        servidor = BackendStandIn.iniciar(0)
        limparSessao()
        Session.baseUrl = servidor.baseUrl()
    }

    @After
    fun pararServidor() {
        cenario?.close()
        servidor.parar()
    }

    /** Registers an account on the stand-in and keeps it as the active session, as the login screen does. */
    fun conta(nome: String, email: String = nome.lowercase().replace(' ', '.') + "@x.com", senha: String = "segredo1"): String =
        runBlocking {
            val r = Repository().register(nome, email, senha).getOrThrow()
            Session.token = r.token
            Session.salvarUsuario(r.usuario!!)
            r.token!!
        }

    fun entrarComoAdmin() = runBlocking {
        val r = Repository().login("admin@bolao.local", "admin123").getOrThrow()
        Session.token = r.token
        Session.salvarUsuario(r.usuario!!)
    }

    /** A bolão created through the Repository by the active account. */
    fun criarBolao(nome: String, tipo: String = "amistoso", valor: String? = null, modalidade: Int = 3) = runBlocking {
        Repository().criarLiga(nome, tipo, modalidade, valor).getOrThrow().bolao!!
    }

    /** This device's push token, as FirebaseMessaging gives it to the app. */
    fun tokenDoAparelho(): String = FirebaseMessaging.getInstance().token.result

    fun entrarNoBolao(codigo: String) = runBlocking { Repository().entrar(codigo).getOrThrow() }

    private val iniciadas = mutableListOf<Intent>()

    /** The activities that the app started so far, in order (drains Robolectric's queue). */
    fun atividadesIniciadas(): List<Intent> {
        val app = ApplicationProvider.getApplicationContext<BolaoApp>()
        while (true) iniciadas += shadowOf(app).nextStartedActivity ?: break
        return iniciadas
    }

    /** Waits in real time for work on other threads (a download), letting the UI idle meanwhile. */
    fun esperarAte(timeout: Long = 10_000, condicao: () -> Boolean) {
        val fim = System.currentTimeMillis() + timeout
        while (!condicao()) {
            if (System.currentTimeMillis() > fim) {
                ui.onAllNodes(isRoot()).fetchSemanticsNodes().indices.forEach { println(ui.onAllNodes(isRoot())[it].printToString()) }
                error("condition not met in $timeout ms")
            }
            Thread.sleep(50)
            ui.waitForIdle()
        }
    }

    /** Waits until no node shows [texto] (a snackbar gone, a dialog closed). */
    fun esperarSumir(texto: String) {
        ui.waitUntil(10_000) { ui.onAllNodes(hasText(texto)).fetchSemanticsNodes().isEmpty() }
    }

    /** Opens a bolão from the Bolões tab. */
    fun abrirBolao(nome: String) {
        clicar("Bolões")
        clicar(nome, substring = true)
        esperarTexto("º lugar", substring = true)
    }

    fun abrirApp() {
        cenario = ActivityScenario.launch(MainActivity::class.java)
    }

    /**
     * Waits for a node that [alvo] matches, scrolling lazy lists to it when it lies outside the
     * screen; on a time-out the screen's semantics tree is printed.
     */
    fun esperar(alvo: SemanticsMatcher, timeout: Long = 10_000, soltos: Boolean = false, mostrar: Boolean = true): SemanticsNodeInteraction {
        fun achados() = ui.onAllNodes(alvo, useUnmergedTree = soltos).fetchSemanticsNodes().isNotEmpty()
        try {
            ui.waitUntil(timeout) {
                if (!achados()) {
                    ui.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().indices.forEach { i ->
                        runCatching { ui.onAllNodes(hasScrollToNodeAction())[i].performScrollToNode(alvo) }
                    }
                }
                achados()
            }
        } catch (e: ComposeTimeoutException) {
            if (mostrar) ui.onAllNodes(isRoot()).fetchSemanticsNodes().indices.forEach { println(ui.onAllNodes(isRoot())[it].printToString()) }
            throw e
        }
        return ui.onAllNodes(alvo, useUnmergedTree = soltos)[0]
    }

    fun esperarTexto(texto: String, substring: Boolean = false, timeout: Long = 10_000) =
        esperar(hasText(texto, substring = substring), timeout)

    fun clicar(texto: String, substring: Boolean = false) {
        try {
            val botao = esperar(hasText(texto, substring = substring) and hasClickAction(), 4_000, mostrar = false)
            runCatching { botao.performScrollTo() }
            botao.performSemanticsAction(SemanticsActions.OnClick)
        } catch (e: ComposeTimeoutException) {
            // Some buttons (extended FABs) keep their label out of the merged tree: then the label is tapped.
            esperar(hasText(texto, substring = substring), soltos = true).performClick()
        }
        ui.waitForIdle()
    }

    /** Clicks a control found by its content description (icon buttons). */
    fun tocar(descricao: String, indice: Int = 0) {
        val alvo = hasContentDescription(descricao) and isEnabled()
        esperar(alvo)
        ui.waitUntil(10_000) { ui.onAllNodes(alvo).fetchSemanticsNodes().size > indice }
        ui.onAllNodes(alvo)[indice].performClick()
        ui.waitForIdle()
    }

    /** The system back button. */
    fun voltar() {
        cenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        ui.waitForIdle()
    }

    /** Scrolls the node with this text into view, then clicks it. */
    fun rolarEClicar(texto: String) {
        esperar(hasText(texto) and hasClickAction()).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        ui.waitForIdle()
    }

    /** Types into the text field labelled [rotulo]. */
    fun digitar(rotulo: String, texto: String) {
        esperar(hasSetTextAction() and hasText(rotulo)).performTextReplacement(texto)
        ui.waitForIdle()
    }
}
