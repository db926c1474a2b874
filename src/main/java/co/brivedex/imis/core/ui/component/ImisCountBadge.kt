/*
 * Shows a count in a Material badge with the error colour behind white text.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.ui.util.toPersianString

/** A small badge with a count, such as the number of items in the cart. */
@Composable
fun ImisCountBadge(count: Int, modifier: Modifier = Modifier) {
    Badge(
        modifier = modifier,
        containerColor = ImisColors.stateError,
        contentColor = ImisColors.surfaceWhite,
    ) {
        // The number is turned into text with toPersianString rather than toString, and no cap is
        // applied to it.
        Text(count.toPersianString())
    }
}
