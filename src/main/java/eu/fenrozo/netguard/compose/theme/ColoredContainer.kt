import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import eu.fenrozo.netguard.compose.theme.sdp

/**
 * A rounded panel washed and outlined with a faint tint of [color], so content drawn in [color]
 * stays readable on it.
 */
@Composable
fun ColoredContainer(modifier: Modifier = Modifier, color: Color, content: @Composable () -> Unit) {
    val shape = RoundedCornerShape(12.sdp)
    Box(
        modifier
            .padding(8.sdp)
            .background(color.copy(alpha = 0.08f), shape)
            .border(1.dp, color.copy(alpha = 0.2f), shape)
    ) {
        content()
    }
}
