/*
 * Draws an animated progress ring. A one-shot transition grows the arc's sweep from zero to the
 * requested angle. One infinite transition drives three values at once: the ring's pulse scale,
 * its colour and a full-turn rotation. The Canvas reads all of them when it draws. It sizes the
 * pulsing circle from the smaller canvas side less the wider of the two strokes, and the arc from
 * the canvas box less outerPadding and half the arc stroke.
 */
package eu.fenrozo.netguard.compose.components

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.rememberTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import eu.fenrozo.netguard.compose.theme.sdp
import palette.secondaryText

/**
 * A square of 2 x [size] with a ring pulsing outwards from its edge (1 to 1.5 times, every 2 s,
 * fading from the background colour to [progressColor]) and, [outerPadding] inside the edge, an arc
 * that grows to [progress] degrees from [startAngle] in [animationDirection] after [delay] ms.
 * [isInfinite] keeps the arc turning; [animation] = false stills the pulse.
 */
@Composable
fun DeterminateProgressView(
    modifier: Modifier = Modifier,
    progressColor: Color = Color(0xFF0AC790),
    progressBackgroundColor: Color = MaterialTheme.colors.secondaryText,
    strokeWidth: Dp = 10.dp,
    strokeBackgroundWidth: Dp = 5.sdp,
    outerPadding: Dp = 0.dp,
    progress: Float = 90f,
    animationDirection: AnimationDirection = AnimationDirection.RIGHT,
    roundedBorder: Boolean = true,
    isInfinite: Boolean = false,
    startAngle: Int = 0,
    durationInMilliSecond: Int = 2000,
    delay: Int = 1000,
    size: Dp = 80.sdp,
    animation: Boolean = true,
) {
    // Starts at START with END as target, so the arc grows once on first composition.
    val arcState = remember {
        MutableTransitionState(AnimatedArcState.START).apply { targetState = AnimatedArcState.END }
    }
    // The tween first waits delay ms, then eases over durationInMilliSecond. For END the target is
    // +progress for RIGHT and -progress for any other direction, so the arc runs the other way
    // from startAngle. For example, progress 90 with LEFT animates the sweep from 0 to -90.
    val sweep by rememberTransition(arcState).animateFloat(
        transitionSpec = { tween(durationInMilliSecond, delay, FastOutSlowInEasing) },
        label = "",
    ) { state ->
        when {
            // The state is checked before the direction, so START gives 0 whatever direction is
            // set, and the arc starts empty.
            state == AnimatedArcState.START -> 0f
            animationDirection == AnimationDirection.RIGHT -> progress
            else -> -progress
        }
    }
    val infinite = rememberInfiniteTransition(label = "")
    // The pulse scale goes from 1 to 1.5 over 2000 ms. Restart jumps straight back to 1 instead of
    // shrinking again.
    val pulse by infinite.animateFloat(1f, 1.5f, infiniteRepeatable(tween(2000), RepeatMode.Restart), "")
    // The colour runs from the background colour at 40% alpha to progressColor on the same
    // transition and the same 2000 ms, so it stays in step with the pulse.
    val pulseColor by infinite.animateColor(
        progressBackgroundColor.copy(alpha = 0.4f), progressColor,
        infiniteRepeatable(tween(2000), RepeatMode.Restart), "",
    )
    // turn goes from 0 to 360 at a constant speed and repeats. Because 0 and 360 degrees are the
    // same angle, the restart does not show. It is only used when isInfinite is set.
    val turn by infinite.animateFloat(
        0f, 360f, infiniteRepeatable(tween(durationInMilliSecond, easing = LinearEasing)), "",
    )

    // The canvas is twice size on each side. For example, size 80.sdp gives a square of 160.sdp
    // after whatever the caller's modifier does.
    Canvas(modifier.size(size * 2)) {
        val stroke = Stroke(strokeWidth.toPx(), cap = if (roundedBorder) StrokeCap.Round else StrokeCap.Butt)
        val backgroundStroke = Stroke(strokeBackgroundWidth.toPx())
        // The wider stroke is taken from the smaller side and the rest is halved. For example, a
        // 200 px canvas with a 30 px arc stroke and a 14 px background stroke gives (200 - 30) / 2
        // = 85 px, which grows to 127.5 px at the peak of the pulse.
        val baseRadius = (this.size.minDimension - maxOf(stroke.width, backgroundStroke.width)) / 2
        // The pulse ring is a quarter as thick as the background stroke. Its radius stays at
        // baseRadius when animation is false, but its colour keeps cycling.
        drawCircle(
            pulseColor,
            baseRadius * (if (animation) pulse else 1f),
            style = Stroke(backgroundStroke.width / 4),
        )
        // Insetting by half the stroke keeps the arc's outer edge outerPadding inside the canvas.
        // For example, padding 0 and a 30 px stroke give an inset of 15 and a 170 px arc box on a
        // 200 px canvas.
        val inset = outerPadding.toPx() + stroke.width / 2
        val arcSize = Size(this.size.width - 2 * inset, this.size.height - 2 * inset)
        // The rotation is added to startAngle only when isInfinite is set, so otherwise the arc
        // stays anchored at startAngle.
        drawArc(
            progressColor,
            startAngle + (if (isInfinite) turn else 0f),
            sweep,
            useCenter = false,
            topLeft = Offset(inset, inset),
            size = arcSize,
            style = stroke,
        )
    }
}
