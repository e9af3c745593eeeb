package apptheme

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun AppTheme(content: @Composable () -> Unit) = theme.AppTheme(content)

val Colors.connectedColor: Color get() = Color(0xFF22E4AC)

val Colors.disconnectedColor: Color get() = Color(0xFFEF5350)

val Colors.noteColor: Color get() = Color(0xFFFFD54F)
