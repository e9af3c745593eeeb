/*
 * Draws a title as bodyLarge text in the given color, for use as a composable slot. If the
 * incoming change flags masked with 11 equal 2 and the composer is skipping, the text is left as
 * it was. Otherwise it is redrawn, inside a trace section when tracing is on.
 */
package eu.fenrozo.netguard.activities.networklogs

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function2

class NetworkLogTitleContent(private val title: String, private val textColor: Color) :
    Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // Example: changed 2 gives 2 and 11 = 2, so a skipping composer skips the text. Changed 0
        // gives 0, so the text is drawn.
        if ((changed and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -58840641,
                    changed,
                    -1,
                    "eu.fenrozo.netguard.activities.networklogs.NetworkLogsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NetworkLogs.kt:138)"
                )
            }
            Text(
                text = title,
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = textColor
                )
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
