package palette

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

// colorCardNight
val Colors.cardBackground: Color get() = Color(0xFF2A2A2A)

// colorTextSecondaryNight
val Colors.secondaryText: Color get() = Color(0xFFB0B0B0)
