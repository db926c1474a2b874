/*
 * Describes a product for display and renders it as a fixed-width card: the image with an optional
 * favourite toggle, then name, seller, price and one trailing control. It keeps no state of its
 * own; cart counts and favourite state belong to the caller and come back in after each callback.
 * Two composition locals gate parts of the card, LocalFavoritesEnabled for the bookmark and
 * LocalShowProductMarketTitle for the seller line, so a screen can turn these off without changing
 * its calls.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Call
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens

/**
 * What a product card shows. Prices are whole currency units; [priceOverrideText], when set, is
 * shown in place of the price (for example "call for price").
 */
data class ImisProductCardModel(
    val id: Int,
    val name: String,
    val imageUrl: String?,
    val price: Long,
    val priceWithDiscount: Long,
    val marketTitle: String?,
    val priceOverrideText: String? = null,
)

/**
 * A product in a list: image, name, the seller when [LocalShowProductMarketTitle] is on (a tap
 * on it calls [onMarketClick] when given), and the price, with the price before the discount
 * struck through when there is a real markdown. Related products on a product page use it too.
 *
 * The cart control shows only with [onAddToCart]: the add icon while [cartCount] is 0, then the
 * counter, whose "+" [canIncrease] false disables. [onContactClick], when given, takes the cart
 * control's place with a call button. With [onToggleFavorite], while favourites are offered, the
 * bookmark mark ([favorite]) over the image toggles it.
 */
@Composable
fun ImisProductCard(
    model: ImisProductCardModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    cartCount: Int = 0,
    onAddToCart: (() -> Unit)? = null,
    onIncrease: () -> Unit = {},
    onDecrease: () -> Unit = {},
    canIncrease: Boolean = true,
    onMarketClick: (() -> Unit)? = null,
    onContactClick: (() -> Unit)? = null,
    favorite: Boolean = false,
    onToggleFavorite: (() -> Unit)? = null,
) {
    // The currency label is read once and shared by the original and current price lines.
    val unit = currencyUnitLabel()
    // The width is fixed at size160 after the caller's modifier, and a tap anywhere outside the
    // inner buttons calls onClick.
    Card(
        modifier = modifier.width(ImisDimens.size160).clickable(onClick = onClick),
        shape = RoundedCornerShape(ImisDimens.spacingMd),
        colors = CardDefaults.cardColors(containerColor = ImisColors.surfaceWhite),
    ) {
        Box {
            // The image is square at the card's width; a null or blank URL shows the
            // surface-variant fill.
            ImisAsyncImage(
                imageUrl = model.imageUrl,
                contentDescription = model.name,
                modifier = Modifier.fillMaxWidth().aspectRatio(1f),
            )
            // The bookmark needs both a toggle callback and the local switched on. It sits at the
            // top-start corner over the image, and the toggle ignores the new checked value and
            // just calls onToggleFavorite.
            if (onToggleFavorite != null && LocalFavoritesEnabled.current) {
                IconToggleButton(checked = favorite, onCheckedChange = { onToggleFavorite() }, modifier = Modifier.align(Alignment.TopStart)) {
                    ImisFavoriteIcon(favorite = favorite)
                }
            }
        }
        Column(Modifier.padding(ImisDimens.spacingSm)) {
            // The name is capped at two lines with an ellipsis, so long names do not grow the card
            // without limit.
            Text(
                text = model.name,
                style = MaterialTheme.typography.bodyMedium,
                color = ImisColors.textH1,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // The seller line needs the local on and a non-blank title, and it is clickable only
            // when onMarketClick is given.
            if (LocalShowProductMarketTitle.current && !model.marketTitle.isNullOrBlank()) {
                Text(
                    model.marketTitle,
                    modifier = if (onMarketClick != null) Modifier.clickable(onClick = onMarketClick) else Modifier,
                    style = MaterialTheme.typography.bodySmall,
                    color = ImisColors.textBodyMuted,
                )
            }
            // A non-null override replaces both price lines, so price and priceWithDiscount are
            // not drawn at all. With a null override, a price of 120000 and a priceWithDiscount of
            // 100000 go through shouldShowOriginalPrice, which decides whether 120000 appears
            // above 100000.
            if (model.priceOverrideText != null) {
                Text(model.priceOverrideText, style = MaterialTheme.typography.bodyMedium, color = ImisColors.brandGreen)
            } else {
                if (shouldShowOriginalPrice(model.price, model.priceWithDiscount)) {
                    OriginalPriceText(model.price, unit)
                }
                // The discounted price is always the main figure, and it is drawn with
                // showUnavailable set.
                PriceText(model.priceWithDiscount, unit, showUnavailable = true)
            }
            when {
                // The when branches are tried in order. A contact callback wins even when
                // onAddToCart is set; no cart callback means no control; a positive cartCount
                // shows the counter; otherwise the add icon shows. For example, cartCount 2 with
                // onAddToCart given shows the counter, and onAddToCart is not reachable until the
                // count is back at 0.
                onContactClick != null -> IconButton(onClick = onContactClick) {
                    Icon(Icons.Filled.Call, contentDescription = stringResource(R.string.product_contact), tint = ImisColors.brand)
                }
                onAddToCart == null -> Unit
                // canIncrease goes to the counter as canIncrement, and onIncrease and onDecrease
                // are called only through the counter, never from the add icon.
                cartCount > 0 -> CounterButton(cartCount, onIncrease, onDecrease, canIncrement = canIncrease)
                else -> IconButton(onClick = onAddToCart) {
                    Icon(
                        Icons.Filled.Add,
                        contentDescription = stringResource(R.string.a11y_home_add_to_cart),
                        modifier = Modifier.size(ImisDimens.iconLg),
                        tint = ImisColors.textBodyMuted,
                    )
                }
            }
        }
    }
}
