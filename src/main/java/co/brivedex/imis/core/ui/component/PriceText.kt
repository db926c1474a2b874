/*
 * Formats a Long amount as Persian-digit text with an optional unit and draws it two ways:
 * PriceText as the live price, which can be swapped for an unavailable label, and
 * OriginalPriceText as the struck-out earlier price. Both go through priceLabel, so their
 * grouping, digits and unit spacing match. shouldShowOriginalPrice decides whether the second is
 * worth drawing.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.ui.util.toPersianNumberString

/** The number in Persian digits, then the unit after one space unless the unit is null or blank. */
private fun priceLabel(amount: Long, unit: String?): String {
    // Grouping and Persian digits come from toPersianNumberString. For example, 1250000 with unit
    // "U" gives "۱٬۲۵۰٬۰۰۰ U".
    val number = toPersianNumberString(amount)
    // A whitespace-only unit counts as blank, so the result is the bare number with no trailing
    // space.
    return if (unit.isNullOrBlank()) number else "$number $unit"
}

/**
 * A price. A null [color], the default, is brand green. With [showUnavailable], a zero or negative
 * price shows the unavailable label without the unit; without it, such prices are still shown as
 * numbers.
 */
@Composable
fun PriceText(
    amountTomans: Long,
    unitLabel: String?,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.titleMedium,
    color: Color? = null,
    showUnavailable: Boolean = false,
) {
    Text(
        text = if (showUnavailable && amountTomans <= 0L) {
            // The label replaces the whole text, so no unit appears. With showUnavailable false,
            // -5 is still drawn as "-۵" plus the unit.
            stringResource(R.string.common_price_unavailable)
        } else {
            priceLabel(amountTomans, unitLabel)
        },
        modifier = modifier,
        color = color ?: ImisColors.brandGreen,
        style = style,
    )
}

/** The price before a discount: struck through, in the muted colour. */
@Composable
fun OriginalPriceText(
    price: Long,
    unit: String?,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.bodySmall,
) {
    // Unlike PriceText, there is no unavailable check, so 0 prints as a struck-through zero.
    // shouldShowOriginalPrice returns false for a 0 price, which keeps it from being drawn when it
    // is checked first.
    Text(
        text = priceLabel(price, unit),
        modifier = modifier,
        color = ImisColors.onSurfaceVariant,
        textDecoration = TextDecoration.LineThrough,
        style = style,
    )
}

/**
 * True only for a real markdown. For example, originalPrice 120000 with price 100000 gives true,
 * while equal prices or a price of 0 give false.
 */
fun shouldShowOriginalPrice(originalPrice: Long, price: Long): Boolean =
    price > 0 && originalPrice > 0 && originalPrice > price
