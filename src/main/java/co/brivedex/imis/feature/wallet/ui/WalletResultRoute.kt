/*
 * Draws the outcome of a wallet charge purely from its parameters: it loads nothing and keeps no
 * state. Both the top bar's back and the button call onBackToWallet, so the caller decides where
 * the user goes next.
 */
package co.brivedex.imis.feature.wallet.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar

/** What the bank gateway said of a wallet charge: paid or not, with the gateway's message. */
@Composable
fun WalletResultRoute(success: Boolean, message: String, onBackToWallet: () -> Unit) {
    Column(Modifier.fillMaxSize().background(ImisColors.surfaceWhite)) {
        // Back here leads to the same place as the button below.
        ImisBackTopAppBar(stringResource(R.string.nav_wallet), onBackToWallet)
        Column(
            Modifier.fillMaxSize().padding(ImisDimens.spacingXl),
            verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingLg, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The flag picks both the headline string and its colour: green for paid, red
            // otherwise.
            Text(
                stringResource(if (success) R.string.wallet_result_success else R.string.wallet_result_failed),
                style = MaterialTheme.typography.titleLarge,
                color = if (success) ImisColors.brandGreen else ImisColors.brandRed,
            )
            // A blank or whitespace-only message is skipped, so no empty line takes a slot in the
            // centred, evenly spaced column.
            if (message.isNotBlank()) Text(message, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
            Button(onClick = onBackToWallet) { Text(stringResource(R.string.wallet_result_back)) }
        }
    }
}
