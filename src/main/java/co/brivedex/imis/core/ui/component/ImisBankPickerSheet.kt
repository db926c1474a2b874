/*
 * Models a payment gateway choice and renders the picker sheet for it on top of
 * ImisModalBottomSheet. The caller owns the selection: it passes selectedCode, updates it in
 * onSelect, and uses confirmEnabled to decide whether the pay button works. The sheet holds no
 * state besides its scroll position, and it matches rows to the selection by uniqueCode alone.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens

/** A bank gateway to pay through: the server's [uniqueCode] for it, its title and logo. */
data class ImisBankOption(
    val uniqueCode: String,
    val title: String,
    val logoUrl: String?,
)

/**
 * A sheet to pay through a bank gateway: [header] (for example an amount field), the gateways
 * with the one of [selectedCode] marked (a tap calls [onSelect]), and the pay button, which
 * calls [onConfirm] while [confirmEnabled].
 */
@Composable
fun ImisBankPickerSheet(
    options: List<ImisBankOption>,
    selectedCode: String?,
    onSelect: (ImisBankOption) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    confirmEnabled: Boolean = true,
    header: @Composable ColumnScope.() -> Unit = {},
) {
    // Confirming does not dismiss the sheet; closing it after onConfirm is up to the caller, while
    // a swipe or outside tap goes to onDismiss.
    ImisModalBottomSheet(onDismiss = onDismiss) {
        // verticalScroll keeps the pay button reachable when many gateways overflow the sheet,
        // since forEach below builds every row at once rather than lazily.
        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(start = ImisDimens.spacingLg, end = ImisDimens.spacingLg, bottom = ImisDimens.spacingLg),
            verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
        ) {
            header()
            // The whole row is clickable as well as its radio button, and both call onSelect with
            // the same option.
            options.forEach { option ->
                Row(
                    Modifier.fillMaxWidth().clickable { onSelect(option) },
                    horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Selection compares codes with ==, so a null selectedCode marks no row, and
                    // two options sharing a code would both be marked.
                    RadioButton(selected = option.uniqueCode == selectedCode, onClick = { onSelect(option) })
                    // A null or blank logo URL shows the surface-variant square from
                    // ImisAsyncImage, so rows stay aligned.
                    ImisAsyncImage(option.logoUrl, option.title, Modifier.size(ImisDimens.iconLg))
                    Text(option.title, style = MaterialTheme.typography.bodyMedium, color = ImisColors.textH1)
                }
            }
            // The button is enabled by default; the caller passes confirmEnabled false to block
            // onConfirm, for example until a gateway is picked.
            Button(
                onClick = onConfirm,
                enabled = confirmEnabled,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = ImisColors.brand),
            ) {
                Text(stringResource(R.string.payment_gateway_pick_action), color = ImisColors.surfaceWhite)
            }
        }
    }
}
