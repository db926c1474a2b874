/*
 * Renders one favourite product by reusing the catalogue card, built with its price override
 * turned off and with the bookmark state taken from product.isBookmarked, and stacks an optional
 * contact button under it in a Column.
 */
package co.brivedex.imis.feature.favorites.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.model.product.Product
import co.brivedex.imis.core.ui.component.ImisProductCard
import co.brivedex.imis.feature.catalog.ui.toCardModel

/**
 * A product card with, when [onToggleFavorite] is given and favourites are offered, the bookmark
 * toggle over it; a product whose price the server replaced gets a contact button under it when
 * [onContactClick] is given.
 */
@Composable
fun FavoriteProductCard(
    product: Product,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onToggleFavorite: (() -> Unit)? = null,
    onContactClick: (() -> Unit)? = null,
) {
    Column(modifier) {
        // The replaced price's text is the contact button under the card.
        ImisProductCard(
            product.toCardModel(withPriceOverride = false), onClick,
            favorite = product.isBookmarked, onToggleFavorite = onToggleFavorite,
        )
        val override = product.priceOverride
        // Both conditions must hold: without a handler the button is left out. When the override's
        // content is null, the label falls back to R.string.content_contact.
        if (override != null && onContactClick != null) {
            TextButton(onClick = onContactClick) { Text(override.content ?: stringResource(R.string.content_contact)) }
        }
    }
}
