/*
 * Provides small shared Compose pieces for loading and error states, flag and player images,
 * pill-shaped labels and a live-match badge. Player pictures follow one path: AvatarCosmetico
 * either returns a plain Avatar or wraps it in a gradient ring. Avatar picks its fallback drawable
 * from AVATARES_JOGADOR through jogadorIndex, so the same seed always maps to the same
 * illustration. The only state held here is the ring's infinite pulse transition.
 */
package com.prinovia.app.ui

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.prinovia.app.R
import com.prinovia.app.ui.theme.Red

// Componentes reutilizáveis

@Composable
fun CarregandoBox(modifier: Modifier = Modifier) {
    // Fills the space the caller gives it, so the spinner sits centered in that area.
    Box(modifier = modifier.fillMaxSize().padding(32.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

@Composable
fun ErroBox(msg: String, onTentar: (() -> Unit)? = null) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("⚠️", fontSize = 36.sp)
        Text(msg, style = MaterialTheme.typography.bodyMedium)
        // The retry button appears only when a callback is passed; with null, the box shows just
        // the icon and message.
        if (onTentar != null) Button(onClick = onTentar) { Text("Tentar novamente") }
    }
}

@Composable
fun Bandeira(url: String, size: Int = 28, modifier: Modifier = Modifier) {
    // Width is 1.34 times the height, so the default size of 28 gives about 37.5 by 28 dp.
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = modifier
            .width((size * 1.34f).dp)
            .height(size.dp)
            .clip(RoundedCornerShape(4.dp))
    )
}

// Avatares ilustrados nativos (avatar_jogador_0..11), usados quando o jogador não tem foto.
private val AVATARES_JOGADOR = listOf(
    R.drawable.avatar_jogador_0, R.drawable.avatar_jogador_1, R.drawable.avatar_jogador_2,
    R.drawable.avatar_jogador_3, R.drawable.avatar_jogador_4, R.drawable.avatar_jogador_5,
    R.drawable.avatar_jogador_6, R.drawable.avatar_jogador_7, R.drawable.avatar_jogador_8,
    R.drawable.avatar_jogador_9, R.drawable.avatar_jogador_10, R.drawable.avatar_jogador_11
)

// Índice estável por seed — hash simples.
private fun jogadorIndex(seed: String): Int {
    var h = 0
    // Masking with 0x7fffffff after each step keeps h non-negative even when h * 31 overflows, so
    // the modulo below stays in 0..11. A blank seed is hashed as "?". Example: "ab" gives 97, then
    // 97*31+98 = 3105, and 3105 % 12 = 9, which selects avatar_jogador_9.
    for (c in seed.ifBlank { "?" }) h = (h * 31 + c.code) and 0x7fffffff
    return h % AVATARES_JOGADOR.size
}

@Composable
fun Avatar(url: String, size: Int = 40, modifier: Modifier = Modifier, seed: String = url) {
    // RoundedCornerShape(50) means 50 percent corners, which makes a circle.
    val shape = RoundedCornerShape(50)
    // Sem foto (ou foto quebrada): avatar ilustrado.
    val fallback = painterResource(AVATARES_JOGADOR[jogadorIndex(seed)])
    // The same illustration serves as placeholder and error image, so it shows while the URL loads
    // and stays if loading fails; the surfaceVariant background sits behind it.
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = modifier.size(size.dp).clip(shape).background(MaterialTheme.colorScheme.surfaceVariant),
        placeholder = fallback,
        error = fallback,
        fallback = fallback
    )
}

@Composable
fun AvatarCosmetico(url: String, size: Int = 40, moldura: String? = null, seed: String = url) {
    // A null or blank frame returns the bare avatar without building the ring or the animation.
    if (moldura.isNullOrBlank()) {
        Avatar(url, size, seed = seed)
        return
    }
    // Frame names not listed here still get a ring, drawn in gray.
    val colors = when (moldura) {
        "ring-fire" -> listOf(Color(0xFFFF5722), Color(0xFFFFC107))
        "ring-neon" -> listOf(Color(0xFF00E5FF), Color(0xFFD500F9))
        "ring-gold" -> listOf(Color(0xFFFFD700), Color(0xFFFFA500))
        else -> listOf(Color.Gray, Color.LightGray)
    }
    // Frames que brilham: ring-fire (fogo) e ring-neon (neon) pulsam de leve.
    val pulses = moldura == "ring-fire" || moldura == "ring-neon"
    val pulse = rememberInfiniteTransition(label = "ring")
    // For non-pulsing frames both ends are 1f, and the alpha below is forced to 1f anyway. Pulsing
    // frames fade between 0.55 and 1 over 900 ms, reversing each cycle.
    val ringAlpha by pulse.animateFloat(
        initialValue = if (pulses) 0.55f else 1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(900), RepeatMode.Reverse),
        label = "ringAlpha"
    )
    // The ring box is 6 dp larger than the avatar, leaving a 3 dp gradient band on each side, e.g.
    // 46 dp around a 40 dp avatar.
    Box(
        modifier = Modifier.size((size + 6).dp).clip(RoundedCornerShape(50))
            .background(Brush.linearGradient(colors), alpha = if (pulses) ringAlpha else 1f),
        contentAlignment = Alignment.Center
    ) { Avatar(url, size, seed = seed) }
}

/**
 * The colors default to the theme's surfaceVariant and onSurface, and callers may pass their own.
 */
@Composable
fun Chip(texto: String, cor: Color = MaterialTheme.colorScheme.surfaceVariant, textoCor: Color = MaterialTheme.colorScheme.onSurface) {
    Surface(shape = RoundedCornerShape(50), color = cor) {
        Text(texto, modifier = Modifier.padding(horizontal = 9.dp, vertical = 3.dp), color = textoCor, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
fun SeloAoVivo(minuto: String?) {
    Surface(shape = RoundedCornerShape(50), color = Red.copy(alpha = 0.14f)) {
        Row(modifier = Modifier.padding(horizontal = 9.dp, vertical = 3.dp), horizontalArrangement = Arrangement.spacedBy(5.dp), verticalAlignment = Alignment.CenterVertically) {
            // A 7 dp red dot, made round by the 50 percent corner shape.
            Box(modifier = Modifier.size(7.dp).clip(RoundedCornerShape(50)).background(Red))
            // With a null minute only "AO VIVO" shows; otherwise the minute follows after a space,
            // e.g. "AO VIVO 45'".
            Text("AO VIVO${if (minuto != null) " $minuto" else ""}", color = Red, fontSize = 11.sp, fontWeight = FontWeight.Bold)
        }
    }
}

// Formata pontos: inteiro sem decimais; fracionário com vírgula no lugar do ponto (ex.: "2,5").
fun fmtPts(v: Double): String =
    if (v == v.toLong().toDouble()) v.toLong().toString() else v.toString().replace('.', ',')
