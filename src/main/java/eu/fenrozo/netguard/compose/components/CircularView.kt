/*
 * Draws a fixed-size circle holding centred white text, with its fill drawn from a small fixed
 * palette.
 */
package eu.fenrozo.netguard.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Six fixed colors; the text on each is always white, whatever the theme.
 */
private val circleColors = listOf(
    Color(0xFF6199F2), Color(0xFF497A82), Color(0xFFF2AC61),
    Color(0xFF804777), Color(0xFFE0D860), Color(0xFFD160E0),
)

/** [text] (an initial; "U" when null) in white on a 40 dp circle of a colour picked at random. */
@Composable
fun CircularView(text: String?) {
    // remember keeps the color across recompositions of this call, but a new one is drawn when it
    // leaves and re-enters composition, so the same text can change color.
    val color = remember { circleColors.random() }
    Box(
        modifier = Modifier
            .size(40.dp)
            .background(color, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // Nothing limits the text to one character, so a longer string is laid out as is inside
        // the 40 dp box.
        Text(
            text = text ?: "U",
            color = Color.White,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )
    }
}
