/*
 * Renders a rounded, elevated card holding a spinner and, to its right, a message resolved through
 * a chain of parameter defaults.
 */
package eu.fenrozo.netguard.compose.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import eu.fenrozo.netguard.compose.theme.sdp

/**
 * A card with a spinner and an optional message line. The screens name the message text, message
 * or loadingMessage; all three are the same line.
 */
@Composable
fun CustomLoader(
    modifier: Modifier = Modifier,
    text: String? = null,
    message: String? = text,
    loadingMessage: String? = message,
) {
    Card(modifier = modifier, shape = RoundedCornerShape(12.sdp), elevation = 4.dp) {
        Row(modifier = Modifier.padding(16.sdp), verticalAlignment = Alignment.CenterVertically) {
            CircularProgressIndicator(
                modifier = Modifier.size(28.sdp),
                color = MaterialTheme.colors.primary,
                strokeWidth = 3.dp
            )
            // Only loadingMessage is read. It defaults to message, which defaults to text, so
            // CustomLoader(text = "Saving") shows Saving, and passing message as well overrides
            // text. Null or empty leaves only the spinner.
            if (!loadingMessage.isNullOrEmpty()) {
                // The gap is added only with a message, so a lone spinner sits evenly inside the
                // 16 sdp padding.
                Spacer(modifier = Modifier.width(12.sdp))
                Text(text = loadingMessage, style = MaterialTheme.typography.body1)
            }
        }
    }
}
