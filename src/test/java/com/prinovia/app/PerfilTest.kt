/*
 * Tests the profile: level and achievements, theme choice, name and password changes, and the
 * update check that downloads a newer build and hands it to the package installer. Results are
 * checked in Session, on the server through Repository, and in the activities the app starts.
 */
package com.prinovia.app

import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import com.prinovia.app.data.Repository
import com.prinovia.app.data.Session
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class PerfilTest : Apoio() {
    private fun abrirPerfil() {
        abrirApp()
        clicar("Perfil")
        esperarTexto("Ana Lima")
    }

    @Test
    fun theProfileShowsLevelAchievementsAndTheAiProfile() {
        conta("Ana Lima")
        criarBolao("Bolão da Firma")
        abrirPerfil()
        // Being in one bolão is expected to give 20 XP and the first-bolão achievement.
        esperarTexto("⭐ Torcedor · 20 XP")
        esperarTexto("🏆 Bolão na mão — Entrou no primeiro bolão")
        esperarTexto("Perfil: Ainda sem jogos encerrados para analisar.")
    }

    @Test
    fun theChosenThemeIsAppliedAndKept() {
        conta("Ana Lima")
        abrirPerfil()
        clicar("Escuro")
        // Polls Session, where the chosen theme is kept.
        ui.waitUntil(5_000) { Session.tema == "escuro" }
    }

    @Test
    fun editingTheNameUpdatesTheServerAndTheSession() {
        conta("Ana Lima")
        abrirPerfil()
        digitar("Nome", "Ana Maria Lima")
        clicar("Confirmar")
        esperarTexto("Atualizado!")
        assertEquals("Ana Maria Lima", Session.nome)
        assertEquals("Ana Maria Lima", runBlocking { Repository().home().getOrThrow().resumo.nome })
        // the header and the saved account take the new name
        esperar(hasText("Ana Maria Lima") and !hasSetTextAction())
        // The saved account list still has one entry, now under the new name.
        assertEquals("Ana Maria Lima", Session.listarContas().single().nome)
    }

    @Test
    fun aWrongCurrentPasswordIsRefusedAndTheRightOneChangesIt() {
        conta("Ana Lima")
        abrirPerfil()
        digitar("Senha atual", "errada1")
        digitar("Nova senha (mín. 6)", "novasenha")
        clicar("Alterar")
        esperarTexto("Senha atual incorreta.")
        esperarSumir("Senha atual incorreta.")
        // Only the current password is typed again; the final login with "novasenha" shows the new
        // password stayed in its field.
        digitar("Senha atual", "segredo1")
        clicar("Alterar")
        esperarTexto("Senha alterada!")
        // Logging in with the new password succeeds on the server.
        assertEquals(true, runBlocking { Repository().login("ana.lima@x.com", "novasenha").getOrThrow().ok })
    }

    @Test
    fun aNewerVersionIsDownloadedAndHandedToTheInstaller() {
        conta("Ana Lima")
        abrirPerfil()
        clicar("Verificar atualização")
        esperarTexto("Você está na versão mais recente.")
        // Changes the server's reported version while the app runs, so the next check offers 6.8.
        servidor.estado.versao["version_code"] = 59
        servidor.estado.versao["version_name"] = "6.8"
        esperarSumir("Você está na versão mais recente.")
        clicar("Verificar atualização")
        esperarTexto("🚀 Nova versão 6.8 disponível!")
        clicar("Atualizar agora")
        // The download gets up to 20 s; the installer is reached through a view intent for the
        // package-archive type.
        esperarAte(20_000) { atividadesIniciadas().any { it.type == "application/vnd.android.package-archive" } }
        assertEquals(Intent.ACTION_VIEW, atividadesIniciadas().first { it.type == "application/vnd.android.package-archive" }.action)
    }
}
