/*
 * Turns each AppNav route into a screen by reading numeric path arguments from the current back
 * stack entry, building the callbacks that move between routes, and opening the screen. arg reads
 * an argument once per entry and falls back to 0. recomecar empties the stack before opening a
 * route, and it is used after login, after logout and after a bolão is deleted. Home owns the
 * bottom bar, whose saved tab index selects the content. Most detail routes leave through
 * popBackStack, so they return to whatever opened them.
 */
package com.prinovia.app

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.google.firebase.messaging.FirebaseMessaging
import com.prinovia.app.data.Repository
import com.prinovia.app.data.Session
import com.prinovia.app.push.PushManager
import com.prinovia.app.ui.Aba
import com.prinovia.app.ui.AbaSelectAction
import com.prinovia.app.ui.AdminEncerrarScreen
import com.prinovia.app.ui.AdminScreen
import com.prinovia.app.ui.AtivarContaHome
import com.prinovia.app.ui.BolaoScreen
import com.prinovia.app.ui.BoloesScreen
import com.prinovia.app.ui.ChatScreen
import com.prinovia.app.ui.ClassificacaoScreen
import com.prinovia.app.ui.EspeciaisScreen
import com.prinovia.app.ui.ExtratoScreen
import com.prinovia.app.ui.FeedScreen
import com.prinovia.app.ui.HomeScreen
import com.prinovia.app.ui.LoginScreen
import com.prinovia.app.ui.NavAdminEncerrar
import com.prinovia.app.ui.NavBolao
import com.prinovia.app.ui.NavCarteira
import com.prinovia.app.ui.NavCriar
import com.prinovia.app.ui.NavLogin
import com.prinovia.app.ui.NavNarrador
import com.prinovia.app.ui.NavNotificacoes
import com.prinovia.app.ui.NavPalpites
import com.prinovia.app.ui.NavPartida
import com.prinovia.app.ui.NavRankingXp
import com.prinovia.app.ui.NarradorScreen
import com.prinovia.app.ui.PalpitesScreen
import com.prinovia.app.ui.PartidaDetalheScreen
import com.prinovia.app.ui.PerfilScreen
import com.prinovia.app.ui.RankingScreen
import com.prinovia.app.ui.RankingXpScreen
import com.prinovia.app.ui.RegulamentoScreen
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

// As rotas do AppNav: cada uma lê seus argumentos da entrada da pilha e liga a tela à navegação.

/** Argumento inteiro da rota, lido da entrada que está sendo mostrada. */
@Composable
private fun arg(nav: NavHostController, nome: String): Int =
    remember { nav.currentBackStackEntry?.arguments?.getString(nome)?.toIntOrNull() ?: 0 }

/** Abre a rota e tira da pilha tudo o que havia antes. */
private fun NavHostController.recomecar(rota: String) = navigate(rota) { popUpTo(0) { inclusive = true } }

/**
 * The 600 ms pause keeps the title on screen before moving to inicio. Popping splash inclusive
 * removes it, so back from the next screen does not return here.
 */
@Composable
fun Splash(nav: NavHostController, inicio: String) {
    LaunchedEffect(Unit) {
        delay(600)
        nav.navigate(inicio) { popUpTo("splash") { inclusive = true } }
    }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text("⚽", fontSize = 64.sp)
            Text("Bolão da Copa", fontSize = 26.sp, fontWeight = FontWeight.ExtraBold, color = MaterialTheme.colorScheme.primary)
        }
    }
}

/**
 * After a successful entry, PushManager.sincronizar runs with AppNav's context and the stack is
 * reset to home. A back action exists only if something lies beneath login. Coming from the splash
 * it is null, since splash removed itself; coming from Home's account switch or add-account it
 * pops back there.
 */
@Composable
fun Login(ctx: Context, nav: NavHostController) {
    LoginScreen(
        onEntrou = {
            PushManager.sincronizar(ctx)
            nav.recomecar("home")
        },
        onVoltar = if (nav.previousBackStackEntry != null) ({ nav.popBackStack() }) else null,
    )
}

/**
 * The order must match Home's index branches: 0 Início, 1 Bolões, 2 Feed, and any other index
 * shows Perfil.
 */
private val ABAS = listOf(
    Aba("Início", Icons.Filled.Home),
    Aba("Bolões", Icons.Filled.EmojiEvents),
    Aba("Feed", Icons.Filled.Dashboard),
    Aba("Perfil", Icons.Filled.Person),
)

@Composable
fun Home(nav: NavHostController, temaAtual: String, onTema: (String) -> Unit) {
    // rememberSaveable keeps the selected tab across configuration changes and when Home is
    // restored from the back stack.
    val aba = rememberSaveable { mutableIntStateOf(0) }
    val scope = rememberCoroutineScope()
    // Built once per composition and shared by the Início and Bolões tabs.
    val abrirBolao = NavBolao(nav)
    val ativar = AtivarContaHome(nav)
    // A blank token opens login on top of Home without clearing the stack, so login gets a back
    // action; any other token goes to ativar.
    val trocarConta: (String) -> Unit = { tok -> if (tok.isBlank()) nav.navigate("login") else ativar(tok) }
    Scaffold(bottomBar = {
        NavigationBar {
            ABAS.forEachIndexed { i, a ->
                NavigationBarItem(
                    selected = aba.intValue == i,
                    onClick = AbaSelectAction(i, aba),
                    icon = { Icon(a.icone, contentDescription = null) },
                    label = { Text(a.rotulo) },
                )
            }
        }
    }) { pad ->
        Box(Modifier.padding(pad)) {
            when (aba.intValue) {
                0 -> HomeScreen(
                    onAbrirBolao = abrirBolao,
                    onPalpitar = NavPalpites(nav),
                    onAbrirPartida = NavPartida(nav),
                )
                1 -> BoloesScreen(onAbrirBolao = abrirBolao, onCriarLiga = NavCriar(nav), onTrocarConta = trocarConta)
                2 -> FeedScreen()
                else -> PerfilScreen(
                    temaAtual = temaAtual,
                    onTema = onTema,
                    onNotificacoes = NavNotificacoes(nav),
                    onCarteira = NavCarteira(nav),
                    onNarrador = NavNarrador(nav),
                    onSair = {
                        scope.launch {
                            // the device's token leaves the account that logs out, while its session still holds
                            runCatching { Repository().pushRemover(FirebaseMessaging.getInstance().token.await()) }
                            // A failure removing the token is swallowed by runCatching, so logout
                            // still runs.
                            Repository().logout()
                            // The restart route depends on what Session.limpar() returns: true
                            // reopens home and false goes to login. Either way the whole stack is
                            // cleared.
                            nav.recomecar(if (Session.limpar()) "home" else "login")
                        }
                    },
                    onAdmin = { nav.navigate("admin") },
                    onRegulamento = { nav.navigate("regulamento") },
                    onRankingXp = NavRankingXp(nav),
                    onEncerrarPartidas = NavAdminEncerrar(nav),
                    onTrocarConta = trocarConta,
                    onAdicionarConta = NavLogin(nav),
                )
            }
        }
    }
}

@Composable
fun Admin(nav: NavHostController) {
    AdminScreen(onVoltar = { nav.popBackStack() }, onEncerrar = NavAdminEncerrar(nav))
}

@Composable
fun AdminEncerrar(nav: NavHostController) {
    AdminEncerrarScreen(onVoltar = { nav.popBackStack() })
}

@Composable
fun AnimatedContentScope.Criar(nav: NavHostController) {
    // The entry is captured once when this route first composes, and the destination object is
    // built once. It is then invoked with that entry inside this AnimatedContentScope. The !!
    // requires a current entry, which the NavHost has while composing a destination.
    val entrada = remember { nav.currentBackStackEntry!! }
    with(remember { CriarLigaDestination(nav) }) { invoke(entrada) }
}

@Composable
fun AnimatedContentScope.Notificacoes(nav: NavHostController) {
    // Same pattern as Criar: the entry and the destination object are captured once and invoked in
    // this scope.
    val entrada = remember { nav.currentBackStackEntry!! }
    with(remember { NotificacoesDestination(nav) }) { invoke(entrada) }
}

@Composable
fun AnimatedContentScope.Carteira(nav: NavHostController) {
    // Same capture-once pattern as Criar and Notificacoes.
    val entrada = remember { nav.currentBackStackEntry!! }
    with(remember { CarteiraDestination(nav) }) { invoke(entrada) }
}

@Composable
fun AnimatedContentScope.Narrador(nav: NavHostController) {
    // Same capture-once pattern; the detail route narrador/{id} goes to NarradorDetalhe instead.
    val entrada = remember { nav.currentBackStackEntry!! }
    with(remember { NarradorDestination(nav) }) { invoke(entrada) }
}

@Composable
fun Regulamento(nav: NavHostController) = RegulamentoScreen(onVoltar = { nav.popBackStack() })

@Composable
fun RankingXp(nav: NavHostController) = RankingXpScreen(onVoltar = { nav.popBackStack() })

/**
 * As in every route here with an id, a missing or non-numeric segment reaches the screen as 0, for
 * example partida/abc.
 */
@Composable
fun Partida(nav: NavHostController) = PartidaDetalheScreen(arg(nav, "id"), onVoltar = { nav.popBackStack() })

@Composable
fun Bolao(nav: NavHostController) {
    // onAbrir navigates to whatever route string BolaoScreen builds, such as partida/12 or
    // palpites/7. onExcluido clears the stack, so the deleted bolão cannot be reached with back.
    val id = arg(nav, "id")
    BolaoScreen(
        bolaoId = id,
        onVoltar = { nav.popBackStack() },
        onAbrir = { rota -> nav.navigate(rota) },
        onExcluido = { nav.recomecar("home") },
    )
}

@Composable
fun Chat(nav: NavHostController) = ChatScreen(arg(nav, "id"), onVoltar = { nav.popBackStack() })

@Composable
fun NarradorDetalhe(nav: NavHostController) = NarradorScreen(arg(nav, "id"), onBack = { nav.popBackStack() })

@Composable
fun Especiais(nav: NavHostController) = EspeciaisScreen(arg(nav, "id"), onVoltar = { nav.popBackStack() })

@Composable
fun Extrato(nav: NavHostController) = ExtratoScreen(arg(nav, "id"), arg(nav, "pid"), onVoltar = { nav.popBackStack() })

@Composable
fun Palpites(nav: NavHostController) = PalpitesScreen(arg(nav, "id"), onVoltar = { nav.popBackStack() })

@Composable
fun Ranking(nav: NavHostController) {
    val id = arg(nav, "id")
    // Participant rows open the statement route with both ids. Bolão 7 and participant 42 give
    // extrato/7/42, which Extrato reads back through its two arg calls.
    RankingScreen(id, onVoltar = { nav.popBackStack() }, onAbrirParticipante = { pid -> nav.navigate("extrato/$id/$pid") })
}

@Composable
fun Classificacao(nav: NavHostController) = ClassificacaoScreen(onVoltar = { nav.popBackStack() })
