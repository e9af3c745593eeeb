package eu.fenrozo.netguard.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Scalable dp: the value in dp, scaled by the screen width against a 360 dp wide screen. */
val Int.sdp: Dp
    @Composable
    @ReadOnlyComposable
    get() = (this * LocalConfiguration.current.screenWidthDp / 360f).dp

/** The same as [sdp], for callers that write getSdp(12). */
@Composable
@ReadOnlyComposable
@JvmName("sdpOf")
fun getSdp(value: Int): Dp = value.sdp
