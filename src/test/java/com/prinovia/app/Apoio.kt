package com.prinovia.app

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.prinovia.app.data.Repository
import com.prinovia.app.data.Session
import com.prinovia.stub.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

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
@Config(qualifiers = "w411dp-h891dp")
abstract class Apoio {
    @get:Rule
    val ui = createEmptyComposeRule()

    lateinit var servidor: BackendStandIn
    private var cenario: ActivityScenario<MainActivity>? = null

    @Before
    fun iniciarServidor() {
        // Compose tests run effects on an unconfined dispatcher, so a coroutine resumes on OkHttp's
        // thread after a request; on a device it resumes on the main thread. Lifecycle checks for
        // the main thread through ArchTaskExecutor, which is told here that it is on it.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
        servidor = BackendStandIn.iniciar(0)
        limparSessao()
        Session.baseUrl = servidor.baseUrl()
    }

    @After
    fun pararServidor() {
        cenario?.close()
        servidor.parar()
        ArchTaskExecutor.getInstance().setDelegate(null)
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

    fun abrirApp() {
        cenario = ActivityScenario.launch(MainActivity::class.java)
    }

    fun esperarTexto(texto: String, substring: Boolean = false, timeout: Long = 10_000): SemanticsNodeInteraction {
        ui.waitUntil(timeout) { ui.onAllNodes(hasText(texto, substring = substring)).fetchSemanticsNodes().isNotEmpty() }
        return ui.onAllNodes(hasText(texto, substring = substring))[0]
    }

    fun clicar(texto: String, substring: Boolean = false) {
        val alvo = hasText(texto, substring = substring) and hasClickAction()
        ui.waitUntil(10_000) { ui.onAllNodes(alvo).fetchSemanticsNodes().isNotEmpty() }
        ui.onAllNodes(alvo)[0].performClick()
        ui.waitForIdle()
    }

    /** Clicks a control found by its content description (icon buttons). */
    fun tocar(descricao: String) {
        ui.waitUntil(10_000) { ui.onAllNodes(hasContentDescription(descricao)).fetchSemanticsNodes().isNotEmpty() }
        ui.onAllNodes(hasContentDescription(descricao))[0].performClick()
        ui.waitForIdle()
    }

    /** Scrolls the node with this text into view, then clicks it. */
    fun rolarEClicar(texto: String) {
        esperarTexto(texto).performScrollTo().performClick()
        ui.waitForIdle()
    }

    /** Types into the text field labelled [rotulo]. */
    fun digitar(rotulo: String, texto: String) {
        val campo = hasSetTextAction() and hasText(rotulo)
        ui.waitUntil(10_000) { ui.onAllNodes(campo).fetchSemanticsNodes().isNotEmpty() }
        ui.onAllNodes(campo)[0].performTextReplacement(texto)
        ui.waitForIdle()
    }
}
