/*
 * Renders a promotion card: a title, then an icon beside the app name and subtext, then a centred
 * outlined button. Every text but the button label comes from CustomAppPromotionData, and the icon
 * is a fixed drawable. The card installs nothing; a tap only reports back. Inner spacing uses sdp,
 * while the outer padding, border width and button padding use plain dp.
 */
package eu.fenrozo.netguard.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.compose.theme.sdp
import eu.fenrozo.netguard.helper.CustomAppPromotionData
import palette.cardBackground
import palette.secondaryText
import typescale.small

/** A card promoting the app in [promotionData]; its button only calls [onContinue]. */
@Composable
fun AntivirusPromo(promotionData: CustomAppPromotionData, onContinue: () -> Unit) {
    // Read once here, so every color and text style below follows the current theme.
    val colors = MaterialTheme.colors
    val typography = MaterialTheme.typography
    // This padding sits outside the surface, so it spaces the card from its neighbours rather than
    // insetting its content.
    Surface(
        modifier = Modifier.padding(16.dp),
        shape = MaterialTheme.shapes.medium,
        color = colors.cardBackground,
        elevation = 2.sdp
    ) {
        // The 8 sdp padding insets the title, the row and the button from the card edge.
        Column(
            modifier = Modifier
                .background(colors.cardBackground)
                .fillMaxWidth()
                .padding(8.sdp)
        ) {
            Text(promotionData.title, style = typography.h6.copy(color = colors.onSurface))
            Spacer(modifier = Modifier.height(16.sdp))
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The empty content description gives accessibility services nothing to read for
                // this icon.
                Image(
                    painterResource(R.drawable.antivirus),
                    contentDescription = "",
                    modifier = Modifier.size(36.sdp)
                )
                Spacer(modifier = Modifier.width(8.sdp))
                // A non-weighted child of a Row is measured after the icon and spacer, so
                // fillMaxWidth takes only the remaining width and long subtext wraps inside it.
                Column(modifier = Modifier.fillMaxWidth()) {
                    Text(promotionData.appName, style = typography.body1.copy(color = colors.onSurface))
                    Spacer(modifier = Modifier.height(4.sdp))
                    Text(promotionData.subtext, style = typography.small.copy(color = colors.secondaryText))
                }
            }
            // The button is centred by this full-width column's horizontal alignment, not by the
            // button itself.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.sdp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // RoundedCornerShape(20) is a percentage of the shorter side: on a button 40 dp
                // tall, each corner radius is 8 dp.
                OutlinedButton(
                    onClick = onContinue,
                    modifier = Modifier.wrapContentSize(),
                    shape = RoundedCornerShape(20),
                    border = BorderStroke(1.dp, colors.primary),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = colors.primary),
                    contentPadding = PaddingValues(4.dp, 4.dp)
                ) {
                    // The label is a literal in code, so it stays the same in every locale.
                    Text(
                        "Install Now",
                        modifier = Modifier.padding(horizontal = 8.sdp),
                        style = typography.body1.copy(color = colors.onSurface)
                    )
                }
            }
        }
    }
}
