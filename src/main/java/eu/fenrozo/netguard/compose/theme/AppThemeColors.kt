package apptheme

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun AppTheme(content: @Composable () -> Unit) = theme.AppTheme(content)

// The green of the home screen's start button
val Colors.connectedColor: Color get() = Color(0xFF22E4AC)

val Colors.disconnectedColor: Color get() = error

// colorLightPrimary
val Colors.noteColor: Color get() = Color(0xFFFFD54F)
