/*
 * Renders one product's page from ProductDetailViewModel's state. A top bar holds the favourite
 * and cart buttons. Below it the page shows the product, an error with a retry, or a loading box,
 * plus a variant-selection sheet whenever the view model sets one. ProductDetailRoute loads the
 * product and turns one-off effects into a login jump or a snackbar. It passes the view model
 * down, so ProductDetailScreen sends cart changes straight to it. Per-product cart counts from
 * state.productCartCounts drive both the main product's controls and each related product's card.
 */
package co.brivedex.imis.feature.productdetail.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.model.product.Product
import co.brivedex.imis.core.ui.component.CounterButton
import co.brivedex.imis.core.ui.component.ErrorView
import co.brivedex.imis.core.ui.component.ImisAsyncImage
import co.brivedex.imis.core.ui.component.ImisFavoriteIcon
import co.brivedex.imis.core.ui.component.ImisProductCard
import co.brivedex.imis.core.ui.component.ImisTopAppBar
import co.brivedex.imis.core.ui.component.ImisVariantSelectionSheet
import co.brivedex.imis.core.ui.component.LocalFavoritesEnabled
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.core.ui.component.OriginalPriceText
import co.brivedex.imis.core.ui.component.PriceText
import co.brivedex.imis.core.ui.component.currencyUnitLabel
import co.brivedex.imis.core.ui.component.shouldShowOriginalPrice
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.core.ui.util.toPersianString
import co.brivedex.imis.feature.cart.ui.CartActionButton
import co.brivedex.imis.feature.catalog.ui.toCardModel
import co.brivedex.imis.feature.productdetail.presentation.ProductDetailUiEffect
import co.brivedex.imis.feature.productdetail.presentation.ProductDetailUiState
import co.brivedex.imis.feature.productdetail.presentation.ProductDetailViewModel

/**
 * A product's page. Its sub-pages (features, comments, questions), related products, the market
 * and the cart are reached through the callbacks; a cart or favourite change while logged out goes
 * to login.
 */
@Composable
fun ProductDetailRoute(
    productId: Int,
    onCartClick: () -> Unit,
    onCommentsClick: (Int) -> Unit,
    onFeaturesClick: (Int) -> Unit,
    onQuestionsClick: (Int) -> Unit,
    onRelatedProductClick: (Int) -> Unit,
    onMarketClick: (Int) -> Unit,
    onContactClick: () -> Unit,
    onLoginClick: () -> Unit,
    onNavigateBack: () -> Unit,
    viewModel: ProductDetailViewModel = hiltViewModel(),
) {
    // Keyed on productId: a new id loads again, while recomposition does not.
    LaunchedEffect(productId) { viewModel.load(productId) }
    val state by viewModel.state.collectAsStateWithLifecycle()
    val snackbar = LocalImisSnackbar.current
    // Effects are one-off: a login request opens login, and an error shows in the snackbar.
    CollectUiEffect(viewModel.effect) { effect ->
        when (effect) {
            ProductDetailUiEffect.NavigateToLogin -> onLoginClick()
            is ProductDetailUiEffect.ShowError -> snackbar.show(effect.message)
        }
    }
    Column(Modifier.fillMaxSize().background(ImisColors.surfacePage)) {
        ImisTopAppBar(
            title = { Text(state.product?.title.orEmpty(), maxLines = 1) },
            navigationIcon = {
                IconButton(onClick = onNavigateBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.common_back))
                }
            },
            actions = {
                val product = state.product
                if (product != null && LocalFavoritesEnabled.current) {
                    IconButton(onClick = viewModel::toggleFavorite) { ImisFavoriteIcon(product.isBookmarked) }
                }
                CartActionButton(state.cartCount, onCartClick)
            },
        )
        val product = state.product
        // A loaded product takes priority, so an error set after loading still leaves the product
        // on screen; with neither a product nor an error, the loading box shows.
        when {
            product != null -> ProductDetailScreen(
                product = product,
                state = state,
                viewModel = viewModel,
                onCommentsClick = onCommentsClick,
                onFeaturesClick = onFeaturesClick,
                onQuestionsClick = onQuestionsClick,
                onRelatedProductClick = onRelatedProductClick,
                onMarketClick = onMarketClick,
                onContactClick = onContactClick,
            )
            // Retry loads the same productId again.
            state.error != null -> ErrorView(state.error.orEmpty(), { viewModel.load(productId) }, Modifier.fillMaxSize())
            else -> LoadingBox(Modifier.fillMaxSize())
        }
    }
    // The sheet sits outside the column so it overlays the whole page; it shows whenever
    // variantProduct is set, and closing it goes through dismissVariantSheet.
    state.variantProduct?.let { variantProduct ->
        ImisVariantSelectionSheet(
            product = variantProduct,
            counts = state.variantCounts,
            onIncrement = viewModel::incrementVariety,
            onDecrement = viewModel::decrementVariety,
            onDismiss = viewModel::dismissVariantSheet,
        )
    }
}

/**
 * The loaded product's body scrolls as one column: image, titles, price and cart controls,
 * details, links to its sub-pages and a row of related products.
 */
@Composable
private fun ProductDetailScreen(
    product: Product,
    state: ProductDetailUiState,
    viewModel: ProductDetailViewModel,
    onCommentsClick: (Int) -> Unit,
    onFeaturesClick: (Int) -> Unit,
    onQuestionsClick: (Int) -> Unit,
    onRelatedProductClick: (Int) -> Unit,
    onMarketClick: (Int) -> Unit,
    onContactClick: () -> Unit,
) {
    val unit = currencyUnitLabel()
    // How many of this product are in the cart; 0 when the map has no entry for its id.
    val inCart = state.productCartCounts[product.id] ?: 0
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // Full-width square image.
        ImisAsyncImage(product.imageUrl, product.title, Modifier.fillMaxWidth().aspectRatio(1f))
        Column(Modifier.padding(ImisDimens.spacingLg), verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm)) {
            Text(product.title, style = MaterialTheme.typography.titleLarge, color = ImisColors.textH1)
            // Brand first when there is one, then the group titles: brand "A" with groups "B" and
            // "C" shows "A · B · C". Nothing shows when both are missing.
            val subtitle = listOfNotNull(product.brandTitle) + product.groupTitles
            if (subtitle.isNotEmpty()) Text(subtitle.joinToString(" · "), color = ImisColors.textBodyMuted)
            // The market name is clickable only when the product has a market id.
            product.marketTitle?.let { market ->
                Text(
                    market,
                    Modifier.clickable(enabled = product.marketId != null) { product.marketId?.let(onMarketClick) },
                    color = ImisColors.brand,
                )
            }
            // A price override replaces the price and every cart control with its content (or,
            // without content, its type) and a contact button.
            if (product.priceOverride != null) {
                Text(product.priceOverride.content ?: product.priceOverride.type, color = ImisColors.brandGreen)
                Button(onClick = onContactClick) { Text(stringResource(R.string.product_contact)) }
            } else {
                // shouldShowOriginalPrice decides from price and finalPrice whether the original
                // price shows above the final one.
                if (shouldShowOriginalPrice(product.price, product.finalPrice)) OriginalPriceText(product.price, unit)
                PriceText(product.finalPrice, unit, showUnavailable = true)
                // Order matters: an unavailable product shows only the unavailable text, even when
                // it is in the cart.
                when {
                    !product.isAvailable -> Text(stringResource(R.string.common_price_unavailable), color = ImisColors.stateError)
                    // A product without variety attributes switches to a counter once it is in the
                    // cart. For canIncrement, a stock count of zero or less puts no cap on the
                    // counter; with 3 in stock and 3 in the cart, increment is off.
                    product.varietyAttributes.isEmpty() && inCart > 0 -> CounterButton(
                        count = inCart,
                        onIncrement = { viewModel.incrementProduct(product) },
                        onDecrement = { viewModel.decrementProduct(product) },
                        canIncrement = product.existingNumber <= 0 || inCart < product.existingNumber,
                    )
                    else -> Row(verticalAlignment = Alignment.CenterVertically) {
                        // Every tap goes to addToCart, whatever is already in the cart.
                        Button(onClick = { viewModel.addToCart(product) }) { Text(stringResource(R.string.product_add_to_cart)) }
                        if (inCart > 0) {
                            // A count above 0 reaches this branch only for products with variety
                            // attributes, since the others switch to the counter.
                            Text(stringResource(R.string.product_in_cart, inCart.toPersianString()), Modifier.padding(ImisDimens.spacingSm))
                        }
                    }
                }
            }
            // Shown only when the product gives a box count.
            product.countInBox?.let { Text(stringResource(R.string.product_count_in_box, it.toPersianString())) }
            product.briefDescription?.let { Text(it, color = ImisColors.textGrey700) }
            // Varieties sharing a label collapse to one line, and labels keep the order in which
            // they first appear. Example: two "Size" entries "S" and "M" give "Size: " followed by
            // "S" and "M" joined by the separator.
            product.varietyAttributes.groupBy { it.label }.forEach { (label, varieties) ->
                Text("$label: ${varieties.joinToString("، ") { it.value }}")
            }
            // Each tag gets a "#" prefix and the tags are joined by spaces: ["new", "sale"] gives
            // "#new #sale".
            if (product.tags.isNotEmpty()) Text(product.tags.joinToString(" ") { "#$it" }, color = ImisColors.textBodyMuted)
        }
        HorizontalDivider(color = ImisColors.surfaceOutlineVariant)
        // Each link row shows only when its section exists or is enabled: features when there are
        // attributes, comments and questions when the product enables them.
        if (product.attributes.isNotEmpty()) LinkRow(stringResource(R.string.product_features)) { onFeaturesClick(product.id) }
        if (product.enableComments) {
            // The comments row carries the product's comment count.
            LinkRow(stringResource(R.string.product_comments_count, product.commentsCount.toPersianString())) { onCommentsClick(product.id) }
        }
        if (product.enableFaqs) LinkRow(stringResource(R.string.product_questions)) { onQuestionsClick(product.id) }
        if (product.relatedProducts.isNotEmpty()) {
            Text(
                stringResource(R.string.product_related),
                Modifier.padding(ImisDimens.spacingLg),
                style = MaterialTheme.typography.titleMedium,
            )
            // Related products scroll sideways.
            LazyRow(
                contentPadding = PaddingValues(horizontal = ImisDimens.spacingLg),
                horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
            ) {
                // Items are keyed by id, and each card drops the price override and reads its own
                // count from the same cart map. An unavailable product gets no add callback, and
                // increase follows the same stock rule as the main counter.
                items(product.relatedProducts, key = { it.id }) { related ->
                    ImisProductCard(
                        model = related.toCardModel(withPriceOverride = false),
                        onClick = { onRelatedProductClick(related.id) },
                        cartCount = state.productCartCounts[related.id] ?: 0,
                        onAddToCart = if (related.isAvailable) ({ viewModel.addToCart(related) }) else null,
                        onIncrease = { viewModel.incrementProduct(related) },
                        onDecrease = { viewModel.decrementProduct(related) },
                        canIncrease = related.existingNumber <= 0 || (state.productCartCounts[related.id] ?: 0) < related.existingNumber,
                    )
                }
            }
        }
    }
}

/**
 * A full-width tappable text row with a divider beneath, used for the sub-page links.
 */
@Composable
private fun LinkRow(text: String, onClick: () -> Unit) {
    Text(
        text,
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(ImisDimens.spacingLg),
        style = MaterialTheme.typography.bodyLarge,
        color = ImisColors.textH1,
    )
    HorizontalDivider(color = ImisColors.surfaceOutlineVariant)
}
