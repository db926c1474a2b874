/*
 * Draws the catalog: a paged product grid with sort and filter controls, and, when the state
 * offers it, a searchable market list, plus the bottom sheets the state opens. Every user action
 * becomes a CatalogUiEvent handed to onEvent. The screen holds no state of its own besides scroll
 * positions, so sheet visibility, the chosen sort, filters, cart counts and favorite overrides all
 * come back through CatalogUiState. The paging refresh state picks between the loading, error,
 * empty and grid views, while the market list has its own LoadState and retry. The cards, sheets,
 * price fields and chip groups below all read that one state and send through that one callback.
 */
package co.brivedex.imis.feature.catalog.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.model.market.Market
import co.brivedex.imis.core.model.product.Product
import co.brivedex.imis.core.ui.component.ErrorView
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.component.ImisCountBadge
import co.brivedex.imis.core.ui.component.ImisEmptyText
import co.brivedex.imis.core.ui.component.ImisModalBottomSheet
import co.brivedex.imis.core.ui.component.ImisProductCard
import co.brivedex.imis.core.ui.component.ImisProductCardModel
import co.brivedex.imis.core.ui.component.ImisSearchField
import co.brivedex.imis.core.ui.component.ImisVariantSelectionSheet
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.core.ui.state.LoadState as DataLoadState
import co.brivedex.imis.core.ui.state.LoadStateContent
import co.brivedex.imis.core.ui.util.toPersianNumberString
import co.brivedex.imis.feature.cart.ui.CartActionButton
import co.brivedex.imis.feature.catalog.presentation.CatalogUiEvent
import co.brivedex.imis.feature.catalog.presentation.CatalogUiState
import co.brivedex.imis.feature.catalog.presentation.SelectedAttributeItem
import co.brivedex.imis.feature.markets.ui.MarketRow

/**
 * The product list: a top bar with the cart, sort and filter buttons (the filter one marked while
 * a filter is on), the paged grid, and the sort, filter and variant sheets the state opens. With
 * markets shown, a second tab (or the only list) holds the [markets] list, with a search field.
 */
@Composable
fun CatalogScreen(
    title: String?,
    state: CatalogUiState,
    products: LazyPagingItems<Product>,
    markets: DataLoadState<List<Market>>,
    onRetryMarkets: () -> Unit,
    onEvent: (CatalogUiEvent) -> Unit,
    onProductClick: (Int) -> Unit,
    onBackClick: () -> Unit,
    onCartClick: () -> Unit,
    onContactClick: () -> Unit,
    onMarketClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the refresh state picks the body below; the append state of later pages never changes
    // which branch is drawn.
    val refresh = products.loadState.refresh
    Column(modifier.fillMaxSize().background(ImisColors.surfacePage)) {
        // A null title falls back to the generic catalog title, and the cart button sits in the
        // bar's action slot with the count from the state.
        ImisBackTopAppBar(title ?: stringResource(R.string.catalog_title), onBack = onBackClick) {
            CartActionButton(state.cartCount, onCartClick)
        }
        // The tab row appears only when both lists are offered. With just one, no tabs are drawn
        // and marketsSelected alone decides which list shows.
        if (state.showsProducts && state.showsMarkets) {
            // Tab 0 is the products and tab 1 the markets. A tap only sends TabSelected with the
            // index, and the highlight moves when the state comes back with marketsSelected
            // changed.
            PrimaryTabRow(selectedTabIndex = if (state.marketsSelected) 1 else 0) {
                listOf(R.string.search_products, R.string.nav_markets).forEachIndexed { index, label ->
                    Tab(
                        selected = state.marketsSelected == (index == 1),
                        onClick = { onEvent(CatalogUiEvent.TabSelected(index)) },
                        text = { Text(stringResource(label)) },
                    )
                }
            }
        }
        // Leaving the Column here skips the sort/filter row and the grid. The sheets further down
        // are drawn outside the Column, so they still appear if the state asks for them.
        if (state.marketsSelected) {
            // The market list retries through onRetryMarkets, which is separate from the products'
            // paging retry.
            MarketsList(state, markets, onRetryMarkets, onEvent, onMarketClick)
            return@Column
        }
        Row(
            Modifier.fillMaxWidth().padding(horizontal = ImisDimens.spacingLg),
            horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
        ) {
            OutlinedButton(onClick = { onEvent(CatalogUiEvent.ShowSortSheet) }) {
                // A chosen sort shows its own label here, and with none chosen the generic sort
                // text shows.
                Text(state.selectedSort?.label ?: stringResource(R.string.catalog_sort))
            }
            OutlinedButton(onClick = { onEvent(CatalogUiEvent.ShowFilterSheet) }) {
                // The badge is a fixed 1 whenever any filter is on; it is not a count of the
                // active filters.
                BadgedBox(badge = { if (state.hasActiveFilter) ImisCountBadge(1) }) {
                    Text(stringResource(R.string.catalog_filter))
                }
            }
        }
        Box(Modifier.fillMaxSize()) {
            // Each of the first three branches needs an empty list. A refresh that starts, or
            // fails, while 40 items are already loaded therefore keeps showing the grid with those
            // 40.
            when {
                refresh is LoadState.Loading && products.itemCount == 0 -> LoadingBox(Modifier.fillMaxSize())
                // Retry goes straight to the paging source through products.retry, and an error
                // with no message shows an empty string.
                refresh is LoadState.Error && products.itemCount == 0 -> ErrorView(
                    message = refresh.error.message.orEmpty(),
                    onRetry = products::retry,
                    modifier = Modifier.fillMaxSize(),
                )
                // The load has finished with no rows; showCategoryEmpty picks the
                // category-specific wording over the general empty text.
                refresh is LoadState.NotLoading && products.itemCount == 0 ->
                    ImisEmptyText(stringResource(if (state.showCategoryEmpty) R.string.categories_no_products else R.string.catalog_empty))
                else -> LazyVerticalGrid(
                    columns = GridCells.Adaptive(ImisDimens.size160),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(ImisDimens.spacingSm),
                    horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
                    verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
                ) {
                    // Keys are read with peek so that reading them never triggers a page load, and
                    // an unloaded placeholder falls back to its index. products[index] does
                    // trigger loading, and a placeholder that is still null draws nothing in its
                    // cell.
                    items(count = products.itemCount, key = { index -> products.peek(index)?.id ?: index }) { index ->
                        val product = products[index] ?: return@items
                        // A product missing from productCartCounts shows a count of 0. An entry in
                        // bookmarkOverrides wins over the isBookmarked flag the product was loaded
                        // with.
                        CatalogProductCard(
                            product, state.productCartCounts[product.id] ?: 0, onEvent, onProductClick, onContactClick, onMarketClick,
                            favorite = state.bookmarkOverrides[product.id] ?: product.isBookmarked,
                        )
                    }
                }
            }
        }
    }
    // The sheets sit after the Column, so each one opens from its state flag whichever tab is
    // selected.
    if (state.showSortSheet) SortSheet(state, onEvent)
    if (state.showFilterSheet) FilterSheet(state, onEvent)
    // A non-null variantDialogProduct opens the variant sheet. Its counts and every change go
    // through the state and events, and dismissing sends DismissVariantSheet.
    state.variantDialogProduct?.let { product ->
        ImisVariantSelectionSheet(
            product = product,
            counts = state.variantCounts,
            onIncrement = { onEvent(CatalogUiEvent.IncrementVariant(it)) },
            onDecrement = { onEvent(CatalogUiEvent.DecrementVariant(it)) },
            onDismiss = { onEvent(CatalogUiEvent.DismissVariantSheet) },
        )
    }
}

/**
 * A product with varieties goes to the cart through the variant sheet, so its "+" asks for it
 * again; otherwise "+" stops at the stock. An unavailable product offers no cart control, a price
 * override a call button. Its bookmark mark ([favorite]) toggles it.
 */
@Composable
internal fun CatalogProductCard(
    product: Product,
    cartCount: Int,
    onEvent: (CatalogUiEvent) -> Unit,
    onProductClick: (Int) -> Unit,
    onContactClick: () -> Unit,
    onMarketClick: (Int) -> Unit,
    favorite: Boolean,
) {
    // The market, contact and add-to-cart callbacks are null when the product has no marketId, has
    // no priceOverride or is unavailable. canIncrease is always true for products with varieties,
    // and a stock of zero or less sets no cap. For example, stock 3 with 3 in the cart gives
    // false, while stock 0 with 5 in the cart gives true.
    ImisProductCard(
        model = product.toCardModel(),
        onClick = { onProductClick(product.id) },
        cartCount = cartCount,
        onAddToCart = if (product.isAvailable) ({ onEvent(CatalogUiEvent.AddToCartClicked(product)) }) else null,
        onIncrease = {
            onEvent(
                if (product.varietyAttributes.isNotEmpty()) CatalogUiEvent.AddToCartClicked(product)
                else CatalogUiEvent.IncrementProductInCart(product),
            )
        },
        onDecrease = {
            onEvent(
                if (product.varietyAttributes.isNotEmpty()) CatalogUiEvent.AddToCartClicked(product)
                else CatalogUiEvent.DecrementProductInCart(product),
            )
        },
        canIncrease = product.varietyAttributes.isNotEmpty() || product.existingNumber <= 0 || cartCount < product.existingNumber,
        onMarketClick = product.marketId?.let { id -> { onMarketClick(id) } },
        onContactClick = if (product.priceOverride != null) onContactClick else null,
        favorite = favorite,
        onToggleFavorite = { onEvent(CatalogUiEvent.ToggleFavorite(product)) },
    )
}

/** The markets selling what the list shows, narrowed to those whose name holds the search text. */
@Composable
private fun MarketsList(
    state: CatalogUiState,
    markets: DataLoadState<List<Market>>,
    onRetry: () -> Unit,
    onEvent: (CatalogUiEvent) -> Unit,
    onMarketClick: (Int) -> Unit,
) {
    // The search field sits outside LoadStateContent, so it stays on screen while the markets load
    // or after a failure.
    ImisSearchField(state.marketSearchQuery, { onEvent(CatalogUiEvent.MarketSearchChanged(it)) }, placeholder = stringResource(R.string.search_placeholder))
    // The name filter trims the query and is case-sensitive, since String.contains defaults to
    // ignoreCase false. An empty query keeps every market.
    LoadStateContent(markets, onRetry) { all ->
        val shown = all.filter { it.title.contains(state.marketSearchQuery.trim()) }
        if (shown.isEmpty()) ImisEmptyText()
        // Rows are keyed by market id.
        LazyColumn(Modifier.fillMaxSize()) {
            // The favorite mark flips the server's isBookmarked for ids in
            // marketToggledFavoriteIds. A bookmarked market that was toggled shows false, and an
            // unbookmarked one that was toggled shows true.
            items(shown, key = { it.id }) { market ->
                MarketRow(
                    market,
                    favorite = market.isBookmarked != (market.id in state.marketToggledFavoriteIds),
                    onToggleFavorite = { onEvent(CatalogUiEvent.ToggleMarketFavorite(market)) },
                ) { onMarketClick(market.id) }
            }
        }
    }
}

/** What a card shows of [Product]; [withPriceOverride] false shows the price even where the server replaced it. */
internal fun Product.toCardModel(withPriceOverride: Boolean = true) = ImisProductCardModel(
    id = id,
    name = title,
    imageUrl = imageUrl,
    price = price,
    priceWithDiscount = finalPrice,
    marketTitle = marketTitle,
    priceOverrideText = priceOverride?.takeIf { withPriceOverride }?.let { it.content ?: it.type },
)

/**
 * Wraps sheet content in a modal bottom sheet with a vertically scrolling, padded column, so long
 * filter lists scroll inside the sheet. No top padding is added, and dismissal calls onDismiss.
 */
@Composable
private fun CatalogSheet(onDismiss: () -> Unit, content: @Composable () -> Unit) {
    ImisModalBottomSheet(onDismiss = onDismiss) {
        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(start = ImisDimens.spacingLg, end = ImisDimens.spacingLg, bottom = ImisDimens.spacingLg),
            verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
        ) {
            content()
        }
    }
}

/** The config's sort options; the chosen one, else none, is marked. */
@Composable
private fun SortSheet(state: CatalogUiState, onEvent: (CatalogUiEvent) -> Unit) {
    // Dismissing only sends DismissSortSheet. Choosing an option sends SortSelected and does not
    // close the sheet here, so closing after a choice is left to the state.
    CatalogSheet(onDismiss = { onEvent(CatalogUiEvent.DismissSortSheet) }) {
        Text(stringResource(R.string.catalog_sort), style = MaterialTheme.typography.titleMedium)
        state.sortOptions.forEach { option ->
            Row(
                Modifier.fillMaxWidth().clickable { onEvent(CatalogUiEvent.SortSelected(option)) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The row and the radio both send SortSelected, so a tap anywhere on the line
                // selects. When selectedSort matches no option, null included, no radio is marked.
                RadioButton(selected = option == state.selectedSort, onClick = { onEvent(CatalogUiEvent.SortSelected(option)) })
                Text(option.label)
            }
        }
    }
}

/** Filters apply as they change; the list behind reloads. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FilterSheet(state: CatalogUiState, onEvent: (CatalogUiEvent) -> Unit) {
    // Every control sends its event at once; nothing is buffered in the sheet until a confirm.
    CatalogSheet(onDismiss = { onEvent(CatalogUiEvent.DismissFilterSheet) }) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.catalog_in_stock_only), Modifier.weight(1f))
            Switch(checked = state.inStockOnly, onCheckedChange = { onEvent(CatalogUiEvent.InStockOnlyChanged(it)) })
        }
        Row(horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm)) {
            // Each price field sends both bounds, taking the other one from the current state.
            // Typing 500 as the minimum while the maximum is 2000 sends (500, 2000), and clearing
            // a field sends null for that side.
            PriceField(R.string.catalog_min_price, state.minPrice, Modifier.weight(1f)) {
                onEvent(CatalogUiEvent.PriceRangeChanged(it, state.maxPrice))
            }
            PriceField(R.string.catalog_max_price, state.maxPrice, Modifier.weight(1f)) {
                onEvent(CatalogUiEvent.PriceRangeChanged(state.minPrice, it))
            }
        }
        // Brands and subcategories become (id, title) pairs; ChipGroup draws nothing for an empty
        // list.
        ChipGroup(stringResource(R.string.nav_brands), state.brands.map { it.id to it.title }, state.selectedBrandIds) {
            onEvent(CatalogUiEvent.BrandToggled(it))
        }
        ChipGroup(
            stringResource(R.string.catalog_subcategories),
            state.filterSubCategories.map { it.id to it.title },
            state.selectedSubCategoryIds,
        ) { onEvent(CatalogUiEvent.SubCategoryToggled(it)) }
        // Each attribute gets one chip per value. A chip is selected when the (attribute id,
        // value) pair is in selectedAttributes.
        state.attributeDefinitions.forEach { attribute ->
            Text(attribute.title, style = MaterialTheme.typography.titleSmall)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm)) {
                attribute.values.forEach { value ->
                    FilterChip(
                        selected = SelectedAttributeItem(attribute.id, value) in state.selectedAttributes,
                        onClick = { onEvent(CatalogUiEvent.AttributeToggled(attribute.id, value)) },
                        label = { Text(value) },
                    )
                }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm)) {
            // Clear is enabled only while a filter is active.
            OutlinedButton(onClick = { onEvent(CatalogUiEvent.ClearFilters) }, enabled = state.hasActiveFilter) {
                Text(stringResource(R.string.catalog_clear_filters))
            }
            // Filters are already applied as they change, so showing results only closes the
            // sheet.
            Button(onClick = { onEvent(CatalogUiEvent.DismissFilterSheet) }) {
                Text(stringResource(R.string.catalog_show_results))
            }
        }
    }
}

/** Digits only (Persian digits read too); empty means no bound. */
@Composable
private fun PriceField(label: Int, value: Long?, modifier: Modifier, onValueChange: (Long?) -> Unit) {
    // The shown text keeps only the digit characters of toPersianNumberString's output, so any
    // separators it adds are dropped. Typed text also loses its non-digits before parsing, and
    // empty text or a number beyond Long's range gives null.
    OutlinedTextField(
        value = value?.let(::toPersianNumberString)?.filter { it.isDigit() }.orEmpty(),
        onValueChange = { text -> onValueChange(text.filter { it.isDigit() }.toLongOrNull()) },
        modifier = modifier,
        label = { Text(stringResource(label)) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ChipGroup(title: String, items: List<Pair<Int, String>>, selected: List<Int>, onToggle: (Int) -> Unit) {
    // With no items, neither the title nor the chip row is drawn.
    if (items.isEmpty()) return
    Text(title, style = MaterialTheme.typography.titleSmall)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm), verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingXs)) {
        // Each chip's selection is a membership test of its id in selected, and a tap only reports
        // the id.
        items.forEach { (id, label) ->
            FilterChip(selected = id in selected, onClick = { onToggle(id) }, label = { Text(label) })
        }
    }
}
