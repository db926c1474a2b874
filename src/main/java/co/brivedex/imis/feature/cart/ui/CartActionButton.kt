/*
 * Draws the cart icon button. At a count of 0 or below the badge is left out, so an empty cart
 * shows a plain icon. The content description comes from the nav_cart string.
 */
package co.brivedex.imis.feature.cart.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.ui.component.ImisCountBadge

/** A top bar's cart button, badged with the number of items in the cart while there are any. */
@Composable
fun CartActionButton(count: Int, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        BadgedBox(badge = { if (count > 0) ImisCountBadge(count) }) {
            Icon(Icons.Filled.ShoppingCart, contentDescription = stringResource(R.string.nav_cart))
        }
    }
}
