// The theme layer. Each file's package is the one the screens import (theme, apptheme, palette,
// typescale, apptext, and the root package for ColoredContainer).
package theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.shortc.adfree.adblocker.R

/** The dark amber colours of the activities' AppThemeAmberDark styles, for Compose material. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val colors = darkColors(
        primary = colorResource(R.color.colorPrimary),
        primaryVariant = colorResource(R.color.colorAmberStop),
        secondary = colorResource(R.color.colorAccent),
        secondaryVariant = colorResource(R.color.colorAmberStop),
        background = colorResource(R.color.colorPrimaryNight),
        surface = colorResource(R.color.colorSurfaceNight),
        error = colorResource(R.color.colorError),
        onPrimary = colorResource(R.color.colorOnPrimary),
        onSecondary = colorResource(R.color.colorOnPrimary),
        onBackground = colorResource(R.color.colorTextNight),
        onSurface = colorResource(R.color.colorTextNight),
    )
    MaterialTheme(colors = colors, content = content)
}

val Colors.accentColor: Color get() = secondary

val Colors.textColor: Color get() = onSurface
