package com.prinovia.app

import org.junit.Test

class AppNavTest : Apoio() {
    @Test
    fun withoutATokenTheAppOpensLogin() {
        abrirApp()
        esperarTexto("E-mail")
        esperarTexto("Criar conta")
    }

    @Test
    fun withASavedTokenTheAppOpensHomeWithItsTabs() {
        conta("Ana Lima")
        abrirApp()
        esperarTexto("Olá, Ana! 👋")
        clicar("Bolões")
        esperarTexto("Você ainda não participa", substring = true)
    }
}
