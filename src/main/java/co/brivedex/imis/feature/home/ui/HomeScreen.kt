/*
 * Draws the home tab from HomeUiState: a top bar, then a progress box, a full error view or the
 * pull-to-refresh feed. The variant sheet is drawn after it while the cart controls hold a
 * product. Each RichHomeSection becomes one HomeSectionContent block. Its header colours come from
 * the section or from fallbacks, and its body is built by section type from ItemRow, Tile,
 * Banners, ClubActions and HomeProductCard. Every tap leaves as a HomeUiEvent through onEvent,
 * apart from the category see-all and the contact button, which call their own callbacks.
 */
package co.brivedex.imis.feature.home.ui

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ErrorView
import co.brivedex.imis.core.ui.component.ImisAsyncImage
import co.brivedex.imis.core.ui.component.ImisProductCard
import co.brivedex.imis.core.ui.component.ImisProductCardModel
import co.brivedex.imis.core.ui.component.ImisTopAppBar
import co.brivedex.imis.core.ui.component.ImisVariantSelectionSheet
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.core.ui.util.toPersianNumberString
import co.brivedex.imis.feature.cart.ui.CartActionButton
import co.brivedex.imis.feature.home.domain.model.HomeBanner
import co.brivedex.imis.feature.home.domain.model.HomeProduct
import co.brivedex.imis.feature.home.domain.model.RichHomeSection
import co.brivedex.imis.feature.home.presentation.HomeUiEvent
import co.brivedex.imis.feature.home.presentation.HomeUiState

/**
 * Default image size of a Tile, and the size of the quick-access icons.
 */
private val tileSize = 64.dp

/**
 * The home feed: a top bar with search, notifications and the cart, then each section the server
 * sent, in its order. Before the first load the space shows progress or the error with a retry.
 * The product rows' cards have the product list's cart control and variant sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    state: HomeUiState,
    onEvent: (HomeUiEvent) -> Unit,
    onCategoriesClick: () -> Unit,
    onContactClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The page background sits behind the bar and the feed, and a section with no colour of its
    // own shows it through a transparent background.
    Column(modifier.fillMaxSize().background(ImisColors.surfacePage)) {
        ImisTopAppBar(
            title = { Text(stringResource(R.string.app_name)) },
            actions = {
                IconButton(onClick = { onEvent(HomeUiEvent.SearchClicked) }) {
                    Icon(Icons.Filled.Search, contentDescription = stringResource(R.string.nav_search))
                }
                IconButton(onClick = { onEvent(HomeUiEvent.NotificationsClicked) }) {
                    Icon(Icons.Filled.Notifications, contentDescription = stringResource(R.string.nav_notifications))
                }
                CartActionButton(state.cartCount) { onEvent(HomeUiEvent.CartClicked) }
            },
        )
        // Tried in order: progress or the error view fill the space only while no section is
        // loaded. Once sections exist, loading and errors appear as the pull indicator and the
        // route's snackbar instead. A successful load with no sections shows an empty list that
        // can still be pulled to refresh.
        when {
            state.sections.isEmpty() && state.isLoading -> LoadingBox(Modifier.fillMaxSize())
            state.sections.isEmpty() && state.error != null -> ErrorView(
                message = state.error,
                onRetry = { onEvent(HomeUiEvent.Refresh) },
                modifier = Modifier.fillMaxSize(),
            )
            else -> PullToRefreshBox(
                isRefreshing = state.isLoading,
                onRefresh = { onEvent(HomeUiEvent.Refresh) },
                modifier = Modifier.fillMaxSize(),
            ) {
                // The pull indicator follows state.isLoading, so it also shows for loads that no
                // pull started.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(vertical = ImisDimens.spacingSm),
                ) {
                    // The key joins the section's class name and id, as in "ProductRow-5".
                    // Sections of different types may share an id, but two of one type with the
                    // same id would clash in the LazyColumn. contentType lets the list reuse
                    // compositions between sections of the same class.
                    items(state.sections, key = ::sectionKey, contentType = ::sectionContentType) { section ->
                        HomeSectionContent(section, state.isLoggedIn, state.cart.productCounts, onEvent, onCategoriesClick, onContactClick)
                    }
                }
            }
        }
    }
    // Drawn whenever the cart controls hold a product for the sheet, whichever branch above is
    // showing. Only increment and decrement are wired, and both send a variety id that the view
    // model looks up in this same product.
    state.cart.variantProduct?.let { product ->
        ImisVariantSelectionSheet(
            product = product,
            counts = state.cart.variantCounts,
            onIncrement = { onEvent(HomeUiEvent.IncrementVariant(it.id)) },
            onDecrement = { onEvent(HomeUiEvent.DecrementVariant(it.id)) },
            onDismiss = { onEvent(HomeUiEvent.DismissVariantDialog) },
        )
    }
}

internal fun sectionKey(section: RichHomeSection): String = "${sectionContentType(section)}-${section.id}"

/**
 * simpleName of the runtime class: a ProductRow gives "ProductRow".
 */
internal fun sectionContentType(section: RichHomeSection): String = section::class.java.simpleName

/** A colour given as "#RRGGBB" or "#AARRGGBB"; null when absent or unreadable. */
private fun String?.toColorOrNull(): Color? =
    this?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() }

/**
 * One section: a header with title and see-all when either applies, then a body picked by section
 * type, all on the section's background colour.
 */
@Composable
private fun HomeSectionContent(
    section: RichHomeSection,
    isLoggedIn: Boolean,
    cartCounts: Map<Int, Int>,
    onEvent: (HomeUiEvent) -> Unit,
    onCategoriesClick: () -> Unit,
    onContactClick: () -> Unit,
) {
    // Only product rows can be amazing. The flag decides the colours used when the server sends
    // none or an unreadable one.
    val amazing = section is RichHomeSection.ProductRow && section.isAmazing
    // A readable server colour always wins. An amazing row whose backgroundColor is null or "#zz"
    // falls back to brandRed with a surfaceWhite title; any other section falls back to
    // transparent with textH1.
    val background = section.backgroundColor.toColorOrNull() ?: if (amazing) ImisColors.brandRed else Color.Transparent
    val titleColor = section.titleColor.toColorOrNull() ?: if (amazing) ImisColors.surfaceWhite else ImisColors.textH1
    // Banners, the quick-access grid and the club block have no see-all. The category row calls
    // onCategoriesClick directly; the others send an event carrying the row's own filters, such as
    // a product row's group and sort.
    val onSeeAll: (() -> Unit)? = when (section) {
        is RichHomeSection.ProductRow -> {
            { onEvent(HomeUiEvent.SeeAllProductsClicked(section.filterGroupId, section.filterSortBy, section.filterSortOrder)) }
        }
        is RichHomeSection.CategoryRow -> onCategoriesClick
        is RichHomeSection.BrandRow -> { { onEvent(HomeUiEvent.SeeAllBrandsClicked()) } }
        is RichHomeSection.MarketRow -> { { onEvent(HomeUiEvent.SeeAllMarketsClicked()) } }
        is RichHomeSection.BlogRow -> { { onEvent(HomeUiEvent.SeeAllBlogPostsClicked(section.title, section.filterCategoryId)) } }
        is RichHomeSection.GiftRow -> { { onEvent(HomeUiEvent.SeeAllGiftsClicked(section.title)) } }
        else -> null
    }
    Column(
        Modifier
            .fillMaxWidth()
            .background(background)
            .padding(vertical = ImisDimens.spacingSm),
    ) {
        // A row with a see-all but no title still draws the header, with an empty title text
        // taking the free width.
        if (section.title != null || onSeeAll != null) {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = ImisDimens.spacingLg),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = section.title.orEmpty(),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleMedium,
                    color = titleColor,
                )
                if (onSeeAll != null) {
                    TextButton(onClick = onSeeAll) { Text(stringResource(R.string.home_see_all), color = titleColor) }
                }
            }
        }
        // Product cards take their cart count from cartCounts by product id, or 0 when the product
        // is not in the cart.
        when (section) {
            is RichHomeSection.Banners -> Banners(section, onEvent)
            is RichHomeSection.ProductRow -> ItemRow(section.items) { product ->
                HomeProductCard(product, cartCounts[product.id] ?: 0, onEvent, onContactClick)
            }
            is RichHomeSection.CategoryRow -> ItemRow(section.items) { category ->
                Tile(category.name, category.imageUrl, CircleShape) {
                    // The category name doubles as the title of the destination.
                    onEvent(HomeUiEvent.CategoryClicked(category.id, category.name))
                }
            }
            is RichHomeSection.BrandRow -> ItemRow(section.items) { brand ->
                Tile(brand.title, brand.coverUrl, RoundedCornerShape(ImisDimens.spacingSm)) {
                    // A brand tap carries only the id, and the route opens the product list
                    // filtered by that brand.
                    onEvent(HomeUiEvent.BrandClicked(brand.id))
                }
            }
            is RichHomeSection.MarketRow -> ItemRow(section.items) { market ->
                Tile(market.title, market.imageUrl, CircleShape) { onEvent(HomeUiEvent.MarketClicked(market.id)) }
            }
            is RichHomeSection.BlogRow -> ItemRow(section.items) { post ->
                Tile(post.title, post.thumbnailUrl, RoundedCornerShape(ImisDimens.spacingSm), ImisDimens.size160) {
                    // Blog tiles use size160 instead of the default tileSize, so post thumbnails
                    // are larger than other tiles.
                    onEvent(HomeUiEvent.BlogPostClicked(post.id))
                }
            }
            is RichHomeSection.GiftRow -> ItemRow(section.items) { gift ->
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The tile and the credit line under it are centred together, and only the
                    // tile is clickable.
                    Tile(gift.name, gift.imageUrl, RoundedCornerShape(ImisDimens.spacingSm)) {
                        // The gift id is sent, though the route answers any gift tap by opening
                        // the gift list.
                        onEvent(HomeUiEvent.GiftClicked(gift.id))
                    }
                    Text(
                        stringResource(R.string.home_gift_credit, toPersianNumberString(gift.creditRequired)),
                        style = MaterialTheme.typography.bodySmall,
                        color = ImisColors.brandOrange,
                    )
                }
            }
            is RichHomeSection.QuickAccessGrid -> Column(Modifier.padding(horizontal = ImisDimens.spacingLg)) {
                // Four tiles per row, so 10 items give rows of 4, 4 and 2. Each tile has weight
                // 1f, so the tiles in one row share its width equally.
                section.items.chunked(4).forEach { rowItems ->
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                        rowItems.forEach { item ->
                            Tile(item.title, item.iconUrl, RoundedCornerShape(ImisDimens.spacingSm), tileSize, Modifier.weight(1f)) {
                                // typeTitle picks the action in the route; title and data travel
                                // with the event.
                                onEvent(HomeUiEvent.QuickItemClicked(item.typeTitle, item.title, item.data))
                            }
                        }
                    }
                }
            }
            is RichHomeSection.Club -> ClubActions(isLoggedIn, onEvent)
        }
    }
}

/**
 * A grid section lays banners out two per row. Otherwise they scroll in one row, each size300
 * wide.
 */
@Composable
private fun Banners(section: RichHomeSection.Banners, onEvent: (HomeUiEvent) -> Unit) {
    // Shared by both layouts: each banner is a 2:1 image that sends BannerTapped with the whole
    // banner, so the view model chooses the action.
    val bannerImage: @Composable (HomeBanner, Modifier) -> Unit = { banner, modifier ->
        ImisAsyncImage(
            imageUrl = banner.imageUrl,
            contentDescription = banner.typeTitle,
            modifier = modifier.aspectRatio(2f).clickable { onEvent(HomeUiEvent.BannerTapped(banner)) },
            shape = RoundedCornerShape(ImisDimens.spacingMd),
        )
    }
    if (section.isGrid) {
        Column(
            Modifier.padding(horizontal = ImisDimens.spacingLg),
            verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
        ) {
            // Five banners give rows of 2, 2 and 1. The lone last banner takes the whole width by
            // its weight and, at 2:1, is twice as tall as a paired one.
            section.items.chunked(2).forEach { pair ->
                Row(horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm)) {
                    pair.forEach { bannerImage(it, Modifier.weight(1f)) }
                }
            }
        }
    } else {
        ItemRow(section.items) { bannerImage(it, Modifier.width(ImisDimens.size300)) }
    }
}

/**
 * A horizontally scrolling row with the feed's side padding and spacing; the caller draws each
 * item.
 */
@Composable
private fun <T> ItemRow(items: List<T>, item: @Composable (T) -> Unit) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = ImisDimens.spacingLg),
        horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
    ) {
        // No item keys: the server may send the same item twice in a row.
        items(items) { item(it) }
    }
}

/** An image above a one-line title; the whole tile is the click target. */
@Composable
private fun Tile(
    title: String,
    imageUrl: String?,
    shape: Shape,
    imageSize: Dp = tileSize,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The column is as wide as the image, so a longer title is cut by the ellipsis. The click
    // covers both image and title.
    Column(
        modifier = modifier.width(imageSize).clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image has no description of its own; the title text under it names the tile.
        ImisAsyncImage(imageUrl = imageUrl, contentDescription = null, modifier = Modifier.size(imageSize), shape = shape)
        Text(
            text = title,
            style = MaterialTheme.typography.bodySmall,
            color = ImisColors.textH1,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** Guests are offered the login; members their orders, profile and the barcode scanner. */
@Composable
private fun ClubActions(isLoggedIn: Boolean, onEvent: (HomeUiEvent) -> Unit) {
    val colors = ButtonDefaults.buttonColors(containerColor = ImisColors.brand, contentColor = ImisColors.onBrand)
    Column(
        Modifier.fillMaxWidth().padding(horizontal = ImisDimens.spacingLg),
        verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
    ) {
        // isLoggedIn reflects whether an access token is present.
        if (!isLoggedIn) {
            Button(onClick = { onEvent(HomeUiEvent.ClubLoginClicked) }, Modifier.fillMaxWidth(), colors = colors) {
                Text(stringResource(R.string.home_club_login))
            }
        } else {
            Button(onClick = { onEvent(HomeUiEvent.ClubScanBarcodeClicked) }, Modifier.fillMaxWidth(), colors = colors) {
                Text(stringResource(R.string.home_club_scan))
            }
            Row(horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm)) {
                // The two outlined buttons share the row equally by weight.
                OutlinedButton(onClick = { onEvent(HomeUiEvent.ClubOrdersClicked) }, Modifier.weight(1f)) {
                    Text(stringResource(R.string.home_club_orders))
                }
                OutlinedButton(onClick = { onEvent(HomeUiEvent.ClubEditProfileClicked) }, Modifier.weight(1f)) {
                    Text(stringResource(R.string.home_club_edit_profile))
                }
            }
        }
    }
}

/**
 * As the product list's card: a product with varieties goes to the cart through the variant sheet,
 * one out of stock offers no cart control, and a price override a call button.
 */
@Composable
private fun HomeProductCard(product: HomeProduct, cartCount: Int, onEvent: (HomeUiEvent) -> Unit, onContactClick: () -> Unit) {
    // A product with varieties sends every cart button to the variant sheet, where each variety is
    // counted on its own.
    val hasVarieties = product.varieties.isNotEmpty()
    // canIncrease stops the plus button only for a product without varieties whose cart count has
    // reached its stock. existingNumber 3 with cartCount 3 gives false, cartCount 2 gives true,
    // and existingNumber 0 always gives true. The call button appears only when a price override
    // is set.
    ImisProductCard(
        model = product.toCardModel(),
        onClick = { onEvent(HomeUiEvent.ProductClicked(product.id)) },
        cartCount = cartCount,
        onAddToCart = if (product.existingNumber > 0) ({ onEvent(HomeUiEvent.AddToCartClicked(product.id)) }) else null,
        onIncrease = {
            onEvent(if (hasVarieties) HomeUiEvent.AddToCartClicked(product.id) else HomeUiEvent.IncrementProductInCart(product.id))
        },
        onDecrease = {
            onEvent(if (hasVarieties) HomeUiEvent.AddToCartClicked(product.id) else HomeUiEvent.DecrementProductInCart(product.id))
        },
        canIncrease = hasVarieties || product.existingNumber <= 0 || cartCount < product.existingNumber,
        onContactClick = if (product.priceOverride != null) onContactClick else null,
        favorite = product.isBookmarked,
        onToggleFavorite = { onEvent(HomeUiEvent.ToggleFavoriteClicked(product.id)) },
    )
}

/**
 * The override text is the override's content, or its type when content is null. A product with no
 * override gets null.
 */
private fun HomeProduct.toCardModel() = ImisProductCardModel(
    id = id,
    name = name,
    imageUrl = imageUrl,
    price = price,
    priceWithDiscount = priceWithDiscount,
    marketTitle = marketTitle,
    priceOverrideText = priceOverride?.let { it.content ?: it.type },
)
