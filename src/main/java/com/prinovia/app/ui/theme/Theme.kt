/*
 * Sets up the app's Material 3 look: public brand colors, a light and a dark color scheme, rounded
 * shapes and a few text styles, all joined by PrinoViaTheme. The composable picks only the color
 * scheme from the tema string, and both modes get the same shapes and typography. Color roles and
 * text styles not set here keep Material 3 defaults.
 */
package com.prinovia.app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Public so other code can use them; LightColors uses Brand, Indigo, Green and Red directly.
 */
val Brand = Color(0xFF1E88FF)
/**
 * Used as the primary color in DarkColors.
 */
val BrandDark = Color(0xFF5AA9FF)
val Indigo = Color(0xFF6C5CE7)
val Green = Color(0xFF1FB85A)
val Red = Color(0xFFFF453A)
val Yellow = Color(0xFFFFC400)
val Orange = Color(0xFFFF9500)
val ParchCream = Color(0xFFFFF8E7)

private val LightColors: ColorScheme = lightColorScheme(
    primary = Brand,
    onPrimary = Color.White,
    primaryContainer = Color(0xFFDCEBFF),
    onPrimaryContainer = Color(0xFF06214A),
    secondary = Indigo,
    tertiary = Green,
    background = Color(0xFFF4F6FA),
    onBackground = Color(0xFF14161B),
    surface = Color(0xFFFFFFFF),
    onSurface = Color(0xFF14161B),
    surfaceVariant = Color(0xFFE9EDF4),
    error = Red,
    outline = Color(0xFFC2C8D2)
)

private val DarkColors: ColorScheme = darkColorScheme(
    primary = BrandDark,
    onPrimary = Color(0xFF002A57),
    primaryContainer = Color(0xFF123A66),
    onPrimaryContainer = Color(0xFFD7E8FF),
    secondary = Color(0xFF9D90FF),
    tertiary = Color(0xFF45D67E),
    background = Color(0xFF0A0C10),
    onBackground = Color(0xFFF1F3F7),
    surface = Color(0xFF13161D),
    onSurface = Color(0xFFF1F3F7),
    surfaceVariant = Color(0xFF1E222C),
    error = Color(0xFFFF6B61),
    outline = Color(0xFF38404D)
)

/**
 * Corner radius grows with size class, from 8 dp up to 32 dp.
 */
private val AppShapes = Shapes(
    extraSmall = RoundedCornerShape(8.dp),
    small = RoundedCornerShape(12.dp),
    medium = RoundedCornerShape(18.dp),
    large = RoundedCornerShape(24.dp),
    extraLarge = RoundedCornerShape(32.dp)
)

/**
 * Only these four styles are overridden, with tighter letter spacing on the bold headings.
 */
private val AppTypography = Typography(
    headlineSmall = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = (-0.4).sp),
    titleLarge = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = (-0.3).sp),
    titleMedium = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Bold, letterSpacing = (-0.2).sp),
    labelSmall = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Medium)
)

@Composable
fun PrinoViaTheme(tema: String = "sistema", content: @Composable () -> Unit) {
    // Matching is exact: "claro" gives light and "escuro" gives dark. Any other value, including
    // the default "sistema" or "Escuro", follows the system dark-mode setting.
    val escuro = when (tema) { "claro" -> false; "escuro" -> true; else -> isSystemInDarkTheme() }
    MaterialTheme(
        colorScheme = if (escuro) DarkColors else LightColors,
        shapes = AppShapes,
        typography = AppTypography,
        content = content
    )
}
