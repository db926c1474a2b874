/*
 * Shows the cart from CartViewModel. A loading box appears while items is null and an empty
 * message when there are no lines. Otherwise a scrolling list of lines sits above the total and
 * the checkout button. Row taps call back to open the product. Counter and bin taps go to
 * setCount, and a removal is held in removing until a bottom sheet confirms it. Errors from the
 * view model appear in the snackbar.
 */
package co.brivedex.imis.feature.cart.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.CounterButton
import co.brivedex.imis.core.ui.component.ImisAsyncImage
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.component.ImisConfirmBottomSheet
import co.brivedex.imis.core.ui.component.ImisEmptyText
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.core.ui.component.PrimaryButton
import co.brivedex.imis.core.ui.component.PriceText
import co.brivedex.imis.core.ui.component.currencyUnitLabel
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.cart.domain.model.CartItem
import co.brivedex.imis.feature.cart.domain.model.totalPrice
import co.brivedex.imis.feature.cart.presentation.CartViewModel

/**
 * The cart: its lines with their counts ("−" at one, or the bin, asks before removing), the total
 * and the way on to the checkout.
 */
@Composable
fun CartRoute(
    onProductClick: (Int) -> Unit,
    onCheckout: () -> Unit,
    viewModel: CartViewModel = hiltViewModel(),
) {
    // Null until the cart flow's first emission, which is what selects the loading box below.
    val items by viewModel.items.collectAsStateWithLifecycle()
    val snackbar = LocalImisSnackbar.current
    val context = LocalContext.current
    // The line waiting for confirmation before it is removed. While it is non-null, the bottom
    // sheet is shown.
    var removing by remember { mutableStateOf<CartItem?>(null) }
    // A null message falls back to the generic load-failure string.
    CollectUiEffect(viewModel.errors) { snackbar.show(it ?: context.getString(R.string.error_load_failed)) }
    Column(Modifier.fillMaxSize().background(ImisColors.surfaceWhite)) {
        ImisBackTopAppBar(stringResource(R.string.nav_cart), null)
        // Copied to a local val so that the when can smart-cast it from nullable, which a
        // delegated property does not allow.
        val lines = items
        when {
            lines == null -> LoadingBox(Modifier.fillMaxSize())
            lines.isEmpty() -> ImisEmptyText(stringResource(R.string.cart_empty))
            else -> {
                // weight(1f) gives the list the space that is left, which keeps the total and the
                // button at the bottom.
                LazyColumn(Modifier.weight(1f)) {
                    // The key joins the product id and variety id, for example "12-3", or
                    // "12-null" for a line without a variety. Each line therefore keeps its
                    // identity as its count changes.
                    items(lines, key = { "${it.productId}-${it.varietyId}" }) { item ->
                        CartItemRow(
                            item,
                            onClick = { onProductClick(item.productId) },
                            onIncrement = { viewModel.setCount(item, item.count + 1) },
                            onDecrement = { if (item.count > 1) viewModel.setCount(item, item.count - 1) else removing = item },
                            onRemove = { removing = item },
                        )
                    }
                }
                Column(Modifier.fillMaxWidth().padding(ImisDimens.spacingLg), verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(stringResource(R.string.cart_total), Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                        // Example: 2 items at 150 and 1 item at 300 give a total of 600.
                        PriceText(lines.totalPrice(), currencyUnitLabel())
                    }
                    PrimaryButton(stringResource(R.string.cart_checkout), onCheckout, Modifier.fillMaxWidth())
                }
            }
        }
    }
    // Confirming clears removing first, so the sheet closes at once while 0 is sent. The line
    // leaves the list only when the new cart arrives.
    removing?.let { item ->
        ImisConfirmBottomSheet(
            title = stringResource(R.string.cart_remove_confirm_title),
            body = stringResource(R.string.cart_remove_confirm_body, item.title),
            confirmLabel = stringResource(R.string.cart_remove),
            dismissLabel = stringResource(R.string.cart_remove_confirm_cancel),
            onConfirm = { removing = null; viewModel.setCount(item, 0) },
            onDismiss = { removing = null },
            isDestructive = true,
        )
    }
}

/**
 * One cart line. The price shown is finalPrice for a single item, not multiplied by the count.
 */
@Composable
private fun CartItemRow(item: CartItem, onClick: () -> Unit, onIncrement: () -> Unit, onDecrement: () -> Unit, onRemove: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = ImisDimens.spacingLg, vertical = ImisDimens.spacingSm),
        horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ImisAsyncImage(item.imageUrl, item.title, Modifier.size(ImisDimens.iconLg))
        Column(Modifier.weight(1f)) {
            Text(item.title, style = MaterialTheme.typography.bodyMedium, color = ImisColors.textH1)
            item.varietyTitle?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = ImisColors.onSurfaceVariant) }
            PriceText(item.finalPrice, currencyUnitLabel(), style = MaterialTheme.typography.bodyMedium)
        }
        // Example: maxCount 3 with count 3 disables "+". A maxCount of 0 or less never disables
        // it.
        CounterButton(item.count, onIncrement, onDecrement, canIncrement = item.maxCount <= 0 || item.count < item.maxCount)
        IconButton(onClick = onRemove) {
            Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.cart_remove), tint = ImisColors.onSurfaceVariant)
        }
    }
}
