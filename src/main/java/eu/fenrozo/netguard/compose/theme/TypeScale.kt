/*
 * The small text style is body2 with only its font size changed, to 12 sp.
 */
package typescale

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

val Typography.small: TextStyle get() = body2.copy(fontSize = 12.sp)
