/*
 * The note text style is the theme typography's caption style, used unchanged.
 */
package apptext

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

val Typography.noteStyle: TextStyle get() = caption
