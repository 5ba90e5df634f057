/*
 * Runs Repository calls against a local BackendStandIn with a real HTTP round trip. It checks that
 * the saved Session.token is sent, and that server refusals arrive as failed Results instead of
 * exceptions.
 */
package com.prinovia.app.data

import com.prinovia.app.limparSessao
import com.prinovia.stub.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    private lateinit var servidor: BackendStandIn

    @Before
    fun iniciar() {
        // Port 0 lets the server pick a free port. The saved session is then cleared and
        // Session.baseUrl is pointed at this server before each test.
        servidor = BackendStandIn.iniciar(0)
        limparSessao()
        Session.baseUrl = servidor.baseUrl()
    }

    @After
    fun parar() = servidor.parar()

    @Test
    fun callsReachTheServerWithTheSavedTokenAndFailuresComeBackAsResults() = runBlocking {
        val repo = Repository()
        val conta = repo.register("Ana Lima", " ana@x.com ", "segredo1").getOrThrow()
        Session.token = conta.token

        // home answers only with the token in the Authorization header
        assertEquals("Ana Lima", repo.home().getOrThrow().resumo.nome)
        // an unknown bolão is a 404: a failed Result, not a throw
        assertTrue(repo.excluirBolao(999).isFailure)
        // Without a token the same home call must fail, which shows its earlier success depended
        // on the token.
        Session.token = null
        assertTrue(repo.home().isFailure)
    }
}
