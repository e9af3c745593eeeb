package eu.fenrozo.netguard.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.compose.theme.sdp

/**
 * The image at [url] (24 sdp unless [modifier] sizes it) on a rounded light tile, with the crown
 * when it fails to load; nothing when [url] is null.
 */
@Composable
fun AsyncImageView(url: String?, modifier: Modifier = Modifier) {
    if (url == null) return
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current).data(url).crossfade(true).build(),
        contentDescription = null,
        modifier = modifier
            .size(24.sdp)
            .background(MaterialTheme.colors.onSurface, RoundedCornerShape(8.dp)),
        error = painterResource(R.drawable.crown)
    )
}
