/*
 * Draws the input row of the custom-block tab: a text field bound to the view model's custom-block
 * text, with a button beside it. Each edit goes through CustomBlockTextChangeHandler, which pushes
 * the text into the view model and, when its second argument is true, also adds the current text
 * as a custom URL. The button goes through AddCustomUrlAction, which adds the same field. Both
 * paths read the text back from the view model's uiState rather than from a local variable, so the
 * field and the add action depend on the view model having applied the edit.
 */
package eu.fenrozo.netguard.activities.networklogs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import eu.fenrozo.netguard.compose.components.TextField
import eu.fenrozo.netguard.compose.theme.getSdp

internal class CustomBlockTabItemContent(val viewModel: NetworkLogViewModel) :
    (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // This item takes no index, so the decision rests on changed alone. It skips only when the
        // bits under 0x51 equal 0x10 and the composer is skipping; changed = 0x10 can skip, while
        // changed = 0x11 or 0 always recomposes.
        if (changed and 0x51 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1296140349,
                    changed,
                    -1,
                    "eu.fenrozo.netguard.activities.networklogs.CustomBlockTab.<anonymous>.<anonymous> (NetworkLogs.kt:432)"
                )
            }
            // Side padding comes from getSdp(12, ...) on each composition, while the bottom
            // padding is a fixed 12 dp.
            Row(
                Modifier.fillMaxWidth()
                    .padding(
                        start = getSdp(12, composer, 0x6),
                        end = getSdp(12, composer, 0x6),
                        bottom = 12.dp
                    ),
            ) {
                // Text input takes most of the row, the add button the rest
                Box(modifier = Modifier.weight(0.8f)) {
                    // The keyboard is set for URI input with a Done action. The shown text is read
                    // from uiState, so it only changes once the view model updates
                    // customBlockTextField.
                    TextField(
                        text = viewModel.uiState.value.customBlockTextField,
                        label = "Add domains to block. eg facebook.com",
                        onChange = CustomBlockTextChangeHandler(
                            viewModel
                        ),
                        imeAction = null,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Uri,
                            imeAction = ImeAction.Done
                        ),
                        composer,
                        0x6030,
                        0x8
                    )
                }
                // The gap between field and button uses the same getSdp(12) width as the row's
                // side padding.
                Spacer(
                    modifier = Modifier
                        .width(getSdp(12, composer, 0x6)),
                    composer,
                    0x0
                )
                // The button takes the 0.2 weight beside the field's 0.8 and uses the theme's
                // primary color. Its label comes from a shared singleton lambda.
                Button(
                    onClick = AddCustomUrlAction(viewModel),
                    modifier = Modifier.wrapContentSize().weight(0.2f),
                    enabled = false,
                    interactionSource = null,
                    elevation = null,
                    shape = RoundedCornerShape(20),
                    border = null,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = MaterialTheme.colors.primary,
                    ),
                    contentPadding = null,
                    `ComposableSingletons$NetworkLogsKt`.`lambda-3`,
                    composer,
                    0x30000000,
                    0x15c
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

    }
}
