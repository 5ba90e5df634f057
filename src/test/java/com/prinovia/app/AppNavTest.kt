/*
 * Checks where the app lands at launch: login when there is no saved account, home and its Bolões
 * tab when there is one, and an update prompt whose "Atualizar agora" must start an activity for
 * the Android package-archive type.
 */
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

    @Test
    fun theUpdatePromptAtStartDownloadsTheNewVersionForTheInstaller() {
        servidor.estado.versao["version_code"] = 59
        servidor.estado.versao["version_name"] = "6.8"
        abrirApp()
        esperarTexto("Nova versão disponível")
        clicar("Atualizar agora")
        esperarAte { atividadesIniciadas().any { it.type == "application/vnd.android.package-archive" } }
    }
}
