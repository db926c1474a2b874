/*
 * Renders a sheet with one row per variety of a product, each showing its label, value, price and
 * a counter. Counts live with the caller in a map keyed by variety id. The sheet only reads them
 * and reports taps through onIncrement and onDecrement with the variety, so the caller updates the
 * map for the rows to recompose with new values.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.model.product.Product
import co.brivedex.imis.core.model.product.ProductVariety

/**
 * The sheet where a product with varieties goes into the cart, one count per variety ([counts]
 * by variety id). A variety without its own price shows the product's; an unavailable one offers
 * no counter, and "+" stops at a variety's stock (0 or less: no limit).
 */
@Composable
fun ImisVariantSelectionSheet(
    product: Product,
    counts: Map<Int, Int>,
    onIncrement: (ProductVariety) -> Unit,
    onDecrement: (ProductVariety) -> Unit,
    onDismiss: () -> Unit,
) {
    // The currency label is read once and used for every row.
    val unit = currencyUnitLabel()
    ImisModalBottomSheet(onDismiss = onDismiss) {
        // The header row sits outside the LazyColumn, so the title and close button stay in place
        // while the varieties scroll.
        Row(Modifier.fillMaxWidth().padding(horizontal = ImisDimens.spacingLg), verticalAlignment = Alignment.CenterVertically) {
            Text(product.title, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium, color = ImisColors.textH1)
            IconButton(onClick = onDismiss) {
                Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.common_close))
            }
        }
        LazyColumn(Modifier.padding(bottom = ImisDimens.spacingLg)) {
            // A variety id missing from counts reads as 0, so its counter starts empty.
            items(product.varietyAttributes) { variety ->
                val count = counts[variety.id] ?: 0
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = ImisDimens.spacingLg, vertical = ImisDimens.spacingSm),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f)) {
                        Text("${variety.label}: ${variety.value}", style = MaterialTheme.typography.bodyMedium, color = ImisColors.textH1)
                        // A variety price of 0 or less falls back to the product's finalPrice. For
                        // example, priceWithDiscount 0 with finalPrice 50000 shows 50000, while
                        // priceWithDiscount 45000 shows 45000.
                        PriceText(
                            variety.priceWithDiscount.takeIf { it > 0 } ?: product.finalPrice,
                            unit,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // An unavailable variety shows the price-unavailable text in place of the
                    // counter, so no increment can be sent for it.
                    if (variety.isAvailable) {
                        // Plus is allowed when stockQuantity is 0 or less, or when the count is
                        // below it: with a stock of 3, a count of 2 allows one more, and a count
                        // of 3 stops it.
                        CounterButton(
                            count = count,
                            onIncrement = { onIncrement(variety) },
                            onDecrement = { onDecrement(variety) },
                            canIncrement = variety.stockQuantity <= 0 || count < variety.stockQuantity,
                        )
                    } else {
                        Text(stringResource(R.string.common_price_unavailable), color = ImisColors.textBodyMuted)
                    }
                }
                // Every row, the last included, ends with a divider.
                HorizontalDivider(color = ImisColors.surfaceOutlineVariant)
            }
        }
    }
}
