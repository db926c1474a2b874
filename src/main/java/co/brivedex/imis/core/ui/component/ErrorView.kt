/*
 * An error state that fills its area: a message and a retry button stacked in a column. The
 * caller's modifier must give the column room, for example fillMaxSize, for the vertical centring
 * to take effect.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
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

/** An error message with a retry button, centred in the space it is given. */
@Composable
fun ErrorView(
    message: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The padding is applied after the caller's modifier, so it sits inside any size the caller
    // sets. spacedBy with CenterVertically keeps 16 dp between the items and centres the pair.
    Column(
        modifier = modifier.padding(ImisDimens.spacingLg),
        verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingLg, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The text is centred so that a message of several lines stays aligned under the centred
        // button.
        Text(
            text = message,
            style = MaterialTheme.typography.bodyMedium,
            color = ImisColors.onSurfaceVariant,
            textAlign = TextAlign.Center,
        )
        // The retry label comes from resources, so only the message varies from one call to the
        // next.
        PrimaryButton(stringResource(R.string.error_retry), onClick = onRetry)
    }
}
