/*
 * Renders a market as one clickable card row: a circular logo, then its title and, when present,
 * its address in smaller muted type. Markets built by toMarket already have a blank address turned
 * into null, so only a real address adds the second line.
 */
package co.brivedex.imis.feature.favorites.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.model.market.Market
import co.brivedex.imis.core.ui.component.ImisAsyncImage

/** A market in a list: its logo, name and address; a tap opens it. */
@Composable
fun MarketListItem(market: Market, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Because the Card takes onClick, the whole card is the tap target. It fills the parent's
    // width, which in the favourites grid spans every column.
    Card(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = ImisColors.surfaceWhite),
        border = BorderStroke(ImisDimens.borderThin, ImisColors.surfaceOutline),
    ) {
        Row(
            modifier = Modifier.padding(ImisDimens.spacingMd),
            horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With a null contentDescription the logo is decorative for accessibility and the
            // title carries the meaning; a null logoUrl is passed on to ImisAsyncImage unchanged.
            ImisAsyncImage(market.logoUrl, contentDescription = null, modifier = Modifier.size(ImisDimens.icon2xl), shape = CircleShape)
            Column {
                Text(market.title, style = MaterialTheme.typography.bodyMedium, color = ImisColors.textH1)
                // Without an address only the title is shown, so the row is shorter.
                market.address?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = ImisColors.textBodyMuted) }
            }
        }
    }
}
