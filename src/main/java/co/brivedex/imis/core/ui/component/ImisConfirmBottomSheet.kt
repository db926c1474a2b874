/*
 * Renders a two-button confirmation sheet on ImisModalBottomSheet: a title, body text, then
 * confirm and dismiss buttons side by side. It holds no state; each button only calls its
 * callback, and the sheet stays until the caller stops showing it. A swipe or outside tap reports
 * through onDismiss, just as the dismiss button does.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens

/**
 * A bottom sheet asking the user to confirm an action. The caller shows it while its flag is set
 * and clears the flag in [onConfirm] and [onDismiss]. [isDestructive] paints the confirm button in
 * the error colour.
 */
@Composable
fun ImisConfirmBottomSheet(
    title: String,
    body: String,
    confirmLabel: String,
    dismissLabel: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    isDestructive: Boolean = false,
) {
    // The sheet opens fully, so both buttons are in view.
    ImisModalBottomSheet(onDismiss = onDismiss) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(start = ImisDimens.spacingLg, end = ImisDimens.spacingLg, bottom = ImisDimens.spacingLg)
        ) {
            Text(title, style = MaterialTheme.typography.titleMedium, color = ImisColors.textH1)
            Spacer(Modifier.height(ImisDimens.spacingSm))
            Text(body, style = MaterialTheme.typography.bodyMedium, color = ImisColors.onSurfaceVariant)
            // The wider gap before the buttons sets the choices apart from the message above them.
            Spacer(Modifier.height(ImisDimens.spacingXl))
            // Both buttons take weight(1f), so they split the row width equally whatever the label
            // lengths.
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
            ) {
                // Confirm is the first child, so it sits at the start side of the row, which is
                // the right side in a right-to-left layout.
                Button(
                    onClick = onConfirm,
                    modifier = Modifier.weight(1f),
                    colors = if (isDestructive) {
                        ButtonDefaults.buttonColors(
                            containerColor = ImisColors.stateError,
                            contentColor = ImisColors.surfaceWhite,
                        )
                    } else {
                        ButtonDefaults.buttonColors(
                            containerColor = ImisColors.brand,
                            contentColor = ImisColors.onBrand,
                        )
                    },
                ) {
                    Text(confirmLabel)
                }
                // The dismiss button is outlined with textH1 text, so it reads as the secondary
                // choice next to the filled confirm button.
                OutlinedButton(onClick = onDismiss, modifier = Modifier.weight(1f)) {
                    Text(dismissLabel, color = ImisColors.textH1)
                }
            }
        }
    }
}
