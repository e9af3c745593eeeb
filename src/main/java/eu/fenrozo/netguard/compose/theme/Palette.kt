package palette

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

val Colors.cardBackground: Color get() = if (isLight) Color.White else Color(0xFF262626)

val Colors.secondaryText: Color get() = onSurface.copy(alpha = 0.6f)
