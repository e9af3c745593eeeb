/*
 * Builds a Material3 alert dialog whose own button slots are empty; the choices sit in the body,
 * which stacks an explanation above two centred buttons. The dialog has no close path of its own,
 * so it stays up until the caller stops composing it. Colors and text styles come from the
 * Material 2 theme.
 */
package eu.fenrozo.netguard.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.shortc.adfree.adblocker.R

/**
 * Shown when ad consent was denied: buying premium reports 0, changing the consent reports 1.
 * Dismiss requests are ignored.
 */
@Composable
fun GdprPermissionDialog(actions: (Int) -> Unit) {
    // Material3 AlertDialog fed Material 2 colors, so containerColor and the title style carry the
    // surface and primary colors across.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {},
        dismissButton = {},
        title = {
            Text(
                "GDPR Ads Consent",
                style = MaterialTheme.typography.h6.copy(color = MaterialTheme.colors.primary)
            )
        },
        text = { GdprPermissionDenied(actions) },
        containerColor = MaterialTheme.colors.surface
    )
}

@Composable
private fun GdprPermissionDenied(actions: (Int) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            stringResource(R.string.gdpr_denied_message),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.onSurface)
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Only 0 and 1 ever reach actions from here, in this button order; the caller decides what
        // each means.
        ActionButton(stringResource(R.string.buy_premium_gdpr)) { actions(0) }
        Spacer(modifier = Modifier.height(12.dp))
        ActionButton(stringResource(R.string.modify_consent)) { actions(1) }
    }
}

@Composable
private fun ActionButton(label: String, onClick: () -> Unit) {
    // The full-width row centres the button, so each button is only as wide as its label plus
    // padding.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
        // RoundedCornerShape(20) sets each corner to 20 percent of the button's shorter side.
        Button(
            onClick = onClick,
            modifier = Modifier.wrapContentSize(),
            shape = RoundedCornerShape(20),
            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary)
        ) {
            // White text on the primary fill regardless of theme, so it reads well only on a
            // darker primary color.
            Text(
                label,
                color = Color.White,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
        }
    }
}
