package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens

/** What a product card shows. Prices are whole currency units. */
data class ImisProductCardModel(
    val id: Int,
    val name: String,
    val imageUrl: String?,
    val price: Long,
    val priceWithDiscount: Long,
    val marketTitle: String?,
)

/**
 * A product in a list: image, name, the seller when [LocalShowProductMarketTitle] is on, and the
 * price, with the price before the discount struck through when there is a real markdown.
 */
@Composable
fun ImisProductCard(
    model: ImisProductCardModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val unit = currencyUnitLabel()
    Card(
        modifier = modifier.width(ImisDimens.size160).clickable(onClick = onClick),
        shape = RoundedCornerShape(ImisDimens.spacingMd),
        colors = CardDefaults.cardColors(containerColor = ImisColors.surfaceWhite),
    ) {
        ImisAsyncImage(
            imageUrl = model.imageUrl,
            contentDescription = model.name,
            modifier = Modifier.fillMaxWidth().aspectRatio(1f),
        )
        Column(Modifier.padding(ImisDimens.spacingSm)) {
            Text(
                text = model.name,
                style = MaterialTheme.typography.bodyMedium,
                color = ImisColors.textH1,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            if (LocalShowProductMarketTitle.current && !model.marketTitle.isNullOrBlank()) {
                Text(model.marketTitle, style = MaterialTheme.typography.bodySmall, color = ImisColors.textBodyMuted)
            }
            if (shouldShowOriginalPrice(model.price, model.priceWithDiscount)) {
                OriginalPriceText(model.price, unit)
            }
            PriceText(model.priceWithDiscount, unit, showUnavailable = true)
        }
    }
}
