/*
 * Builds the app's navigation graph and, when it first composes, asks the server for the latest
 * version so it can offer an update. The NavHost starts at splash, which then moves on to inicio,
 * chosen from Session when AppNav composes. Each destination passes the shared controller to a
 * route function, which reads path arguments and wires the callbacks. The update dialog sits
 * beside the NavHost, so it appears over whichever screen is showing.
 */
package com.prinovia.app

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.prinovia.app.data.Repository
import com.prinovia.app.data.Session
import com.prinovia.app.data.Updater
import com.prinovia.app.data.VersaoApp

@Composable
fun AppNav(temaAtual: String, onTema: (String) -> Unit) {
    val nav = rememberNavController()
    // Computed here but used only by Splash, which navigates to it after its pause.
    val inicio = if (Session.estaLogado) "home" else "login"
    val ctx = LocalContext.current
    // checagem de atualização ao abrir: serve de notificação das versões novas
    var atualizacao by remember { mutableStateOf<VersaoApp?>(null) }
    var baixando by remember { mutableStateOf(false) }
    // Runs once while AppNav stays in the composition; a failed request leaves atualizacao null,
    // so no dialog appears.
    LaunchedEffect(Unit) {
        // An update is offered only for a newer build with a download link: installed VERSION_CODE
        // 12 and server versionCode 13 with a url opens the dialog, while 12, or 13 with a blank
        // url, does not.
        Repository().appVersao().onSuccess { v ->
            if (v.versionCode > BuildConfig.VERSION_CODE && !v.url.isNullOrBlank()) atualizacao = v
        }
    }
    // The dialog shows while atualizacao is non-null, and both buttons clear it. The url handed to
    // Updater is non-blank because the check that set atualizacao required it. Release notes are
    // appended only when they are not blank.
    atualizacao?.let { v ->
        androidx.compose.material3.AlertDialog(
            onDismissRequest = { if (!baixando) atualizacao = null },
            confirmButton = {
                androidx.compose.material3.TextButton(
                    onClick = {
                        Updater.baixarEInstalar(ctx, v.url!!)
                        atualizacao = null
                    },
                ) { Text("Atualizar agora") }
            },
            dismissButton = {
                androidx.compose.material3.TextButton(onClick = { atualizacao = null }) { Text("Agora não") }
            },
            title = { Text("Nova versão disponível") },
            text = { Text("Uma nova versão (${v.versionName}) está disponível." + (if (v.notas.isBlank()) "" else "\n\n${v.notas}") + "\n\nDeseja baixar e instalar agora?") },
        )
    }
    // Path segments such as {id} are declared without a type, so they arrive as strings and the
    // route functions convert them.
    NavHost(navController = nav, startDestination = "splash") {
        composable("splash") { Splash(nav, inicio) }
        composable("login") { Login(ctx, nav) }
        composable("home") { Home(nav, temaAtual, onTema) }
        composable("admin") { Admin(nav) }
        composable("admin_encerrar") { AdminEncerrar(nav) }
        composable("criar") { Criar(nav) }
        composable("notificacoes") { Notificacoes(nav) }
        composable("carteira") { Carteira(nav) }
        composable("narrador") { Narrador(nav) }
        composable("regulamento") { Regulamento(nav) }
        composable("ranking_xp") { RankingXp(nav) }
        composable("partida/{id}", arguments = listOf(navArgument("id") {})) { Partida(nav) }
        composable("bolao/{id}", arguments = listOf(navArgument("id") {})) { Bolao(nav) }
        composable("chat/{id}", arguments = listOf(navArgument("id") {})) { Chat(nav) }
        composable("narrador/{id}", arguments = listOf(navArgument("id") {})) { NarradorDetalhe(nav) }
        composable("especiais/{id}", arguments = listOf(navArgument("id") {})) { Especiais(nav) }
        composable("extrato/{id}/{pid}", arguments = listOf(navArgument("id") {}, navArgument("pid") {})) { Extrato(nav) }
        composable("palpites/{id}", arguments = listOf(navArgument("id") {})) { Palpites(nav) }
        composable("ranking/{id}", arguments = listOf(navArgument("id") {})) { Ranking(nav) }
        composable("classificacao") { Classificacao(nav) }
    }
}
