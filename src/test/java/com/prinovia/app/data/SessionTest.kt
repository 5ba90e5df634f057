/*
 * Tests of the account list kept by Session. New accounts go first, and an email already present
 * (in any letter case) replaces its entry. Activating an unknown token changes nothing. limpar
 * removes the active account and falls back to the next one, or leaves the session logged out.
 */
package com.prinovia.app.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.prinovia.app.limparSessao
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @Before
    fun limpar() = limparSessao()

    @Test
    fun registrarContaPutsNewestFirstAndReplacesSameEmailInAnyCase() {
        Session.registrarConta("t1", "ana@x.com", "Ana", "", "")
        Session.registrarConta("t2", "bia@x.com", "Bia", "", "")
        Session.registrarConta("t3", "ANA@X.com", "Ana Nova", "", "admin")

        assertEquals(listOf("t3", "t2"), Session.listarContas().map { it.token })
        assertEquals("t3", Session.token)
        assertTrue(Session.ehAdmin)
    }

    @Test
    fun ativarContaIgnoresUnknownToken() {
        Session.registrarConta("t1", "ana@x.com", "Ana", "", "")
        Session.registrarConta("t2", "bia@x.com", "Bia", "", "")

        // The unknown token leaves t2, the last registered account, active.
        Session.ativarConta("nenhum")
        assertEquals("t2", Session.token)
        Session.ativarConta("t1")
        assertEquals("Ana", Session.nome)
    }

    @Test
    fun removerContaActivatesTheNextOneOrClearsTheSession() {
        Session.registrarConta("t1", "ana@x.com", "Ana", "", "")
        Session.registrarConta("t2", "bia@x.com", "Bia", "", "")

        // limpar returns true here because t1 remains and becomes active. The second call returns
        // false because no account is left, and the session ends logged out.
        assertTrue(Session.limpar())
        assertEquals("t1", Session.token)
        assertFalse(Session.limpar())
        assertNull(Session.token)
        assertFalse(Session.estaLogado)
    }
}
