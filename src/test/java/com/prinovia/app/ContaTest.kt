/*
 * Tests login, registration, logout and switching among saved accounts, then reads Session to
 * check which accounts are stored and whether one is logged in.
 */
package com.prinovia.app

import com.prinovia.app.data.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class ContaTest : Apoio() {
    @Test
    fun loginWithEmailAndPasswordOpensHomeAndAWrongPasswordIsRefused() {
        conta("Ana Lima")
        // Clears the session so the app opens on login while the account still exists on the
        // server.
        Session.limpar()
        abrirApp()
        digitar("E-mail", "ana.lima@x.com")
        digitar("Senha", "errada1")
        clicar("Entrar")
        esperarTexto("E-mail ou senha inválidos.")
        digitar("Senha", "segredo1")
        clicar("Entrar")
        esperarTexto("Olá, Ana! 👋")
        // A successful login leaves exactly one saved account, the one just used.
        assertEquals("ana.lima@x.com", Session.listarContas().single().email)
    }

    @Test
    fun anEmptyFieldIsRefusedBeforeAnyRequest() {
        abrirApp()
        clicar("Entrar")
        // With every field empty, Entrar is refused with this message.
        esperarTexto("Preencha todos os campos.")
    }

    @Test
    fun registeringOpensHomeWithTheNewAccount() {
        abrirApp()
        clicar("Criar conta")
        digitar("Nome", "Bruno Dias")
        digitar("E-mail", "bruno@x.com")
        digitar("Senha", "segredo1")
        clicar("Cadastrar")
        esperarTexto("Olá, Bruno! 👋")
    }

    @Test
    fun logoutWithTheOnlyAccountGoesBackToLogin() {
        conta("Ana Lima")
        abrirApp()
        clicar("Perfil")
        rolarEClicar("Sair")
        esperarTexto("Criar conta")
        // Logging out the only account leaves no one logged in.
        assertFalse(Session.estaLogado)
    }

    @Test
    fun logoutWithAnotherSavedAccountOpensHomeForIt() {
        conta("Ana Lima")
        // Bia, added last, is the active account at launch, so logging her out falls back to Ana.
        conta("Bia Reis")
        abrirApp()
        clicar("Perfil")
        rolarEClicar("Sair")
        esperarTexto("Olá, Ana! 👋")
    }

    @Test
    fun theAccountMenuSwitchesToAnotherSavedAccount() {
        conta("Ana Lima")
        conta("Bia Reis")
        abrirApp()
        esperarTexto("Olá, Bia! 👋")
        clicar("Bolões")
        tocar("Trocar conta")
        clicar("Ana Lima")
        esperarTexto("Olá, Ana! 👋")
    }

    @Test
    fun addingAnotherAccountFromProfileKeepsBothSaved() {
        conta("Ana Lima")
        abrirApp()
        clicar("Perfil")
        rolarEClicar("Adicionar outra conta")
        clicar("Criar conta")
        digitar("Nome", "Caio Melo")
        digitar("E-mail", "caio@x.com")
        digitar("Senha", "segredo1")
        clicar("Cadastrar")
        esperarTexto("Olá, Caio! 👋")
        // The newly added account is listed first, before the earlier one.
        assertEquals(listOf("caio@x.com", "ana.lima@x.com"), Session.listarContas().map { it.email })
    }
}
