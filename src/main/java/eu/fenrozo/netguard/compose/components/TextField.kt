/*
 * Wraps the Material 3 text field in a bordered, single-line input whose text is owned by the
 * caller. The field shows text and only reports edits through onChange, so the caller must pass
 * the new value back or the field will not change. A local focus flag, updated by onFocusChanged,
 * picks the outline and icon colour and decides whether the clear icon appears. Done reports the
 * current text with true and then hides the soft keyboard.
 */
package eu.fenrozo.netguard.compose.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import eu.fenrozo.netguard.compose.theme.sdp
import palette.secondaryText

/**
 * A single-line field with a [label] placeholder and an outline that turns primary while focused.
 * Every edit reaches [onChange] with false; the keyboard's Done sends the text with true. While
 * focused and not empty it shows a clear icon, which sends "" with false and then [onTextCleared].
 */
@Composable
fun TextField(
    text: String,
    label: String = "Add E-mail to track",
    onChange: (String, Boolean) -> Unit,
    onTextCleared: () -> Unit = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
) {
    // The flag is remembered across recompositions and starts false, so the field first draws with
    // the secondaryText outline and no clear icon.
    var isFocused by remember { mutableStateOf(false) }
    // This can be null where no software keyboard controller is available, which is why onDone
    // calls hide with ?.
    val keyboardController = LocalSoftwareKeyboardController.current
    val colors = MaterialTheme.colors
    // One colour serves both the border and the clear icon's tint, so they change together when
    // focus changes.
    val outline = if (isFocused) colors.primary else colors.secondaryText
    // The fully qualified name reaches the Material 3 field, because this function's own name
    // would otherwise resolve to itself.
    androidx.compose.material3.TextField(
        value = text,
        onValueChange = { onChange(it, false) },
        modifier = Modifier
            .border(1.dp, outline, RoundedCornerShape(6.sdp))
            .fillMaxWidth()
            .onFocusChanged { isFocused = it.isFocused },
        placeholder = {
            Text(label, style = MaterialTheme.typography.body1.copy(color = colors.secondaryText))
        },
        trailingIcon = {
            if (isFocused && text.isNotEmpty()) {
                // The icon is shown only while the field is focused and holds text. Tapping it is
                // the only way onTextCleared is called.
                Icon(
                    Icons.Filled.Clear,
                    contentDescription = null,
                    modifier = Modifier.clickable {
                        // The empty value reaches the caller through onChange before onTextCleared
                        // runs, so that callback already sees the cleared text.
                        onChange("", false)
                        onTextCleared()
                    },
                    tint = outline
                )
            }
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(onDone = {
            onChange(text, true)
            keyboardController?.hide()
        }),
        singleLine = true,
        colors = TextFieldDefaults.colors(
            focusedTextColor = colors.onSurface,
            unfocusedTextColor = colors.secondaryText,
            focusedContainerColor = colors.surface,
            unfocusedContainerColor = colors.surface,
            cursorColor = colors.primary,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
        )
    )
}
