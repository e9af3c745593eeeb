/*
 * Wraps AnimatedVisibility with one duration shared by fade plus expand on enter and fade plus
 * shrink on exit, so callers only toggle a flag.
 */
package eu.fenrozo.netguard.compose.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Shows [content] with a fade and a vertical expand in and out, each taking [inTime] ms. */
@Composable
fun AnimatedView(
    isVisible: Boolean,
    modifier: Modifier = Modifier,
    inTime: Int = 200,
    content: @Composable () -> Unit,
) {
    // Both transitions in each pair run in parallel; with inTime 300, appearing and disappearing
    // each take 300 ms.
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = fadeIn(tween(inTime)) + expandVertically(tween(inTime)),
        exit = fadeOut(tween(inTime)) + shrinkVertically(tween(inTime)),
    ) {
        content()
    }
}
