// The theme layer. Each file's package is the one the screens import (theme, apptheme, palette,
// typescale, apptext, and the root package for ColoredContainer).
package theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Dark, with amber as primary like the activities' AppThemeAmberDark styles, and the green of the
// start button as the accent.
private val AppColors = darkColors(
    primary = Color(0xFFFFC107),
    primaryVariant = Color(0xFFFFA000),
    secondary = Color(0xFF22E4AC),
    background = Color(0xFF121212),
    surface = Color(0xFF1E1E1E),
    onPrimary = Color.Black,
    onSecondary = Color.Black,
)

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(colors = AppColors, content = content)
}

val Colors.accentColor: Color get() = secondary

val Colors.textColor: Color get() = onSurface.copy(alpha = 0.87f)
