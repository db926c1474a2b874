/*
 * Routes one argument to one of thirty static functions chosen by an index fixed at construction,
 * casting it to the type that function takes and returning the result as is. The targets come from
 * many features: mappers from transfer objects to domain models, per-item functions over list
 * elements, and handlers that take an Integer or a Boolean. The index is the only state, so an
 * instance behaves the same on every call. A wrong argument type for the chosen index fails with
 * ClassCastException inside invoke.
 */
package co.brivedex.imis.feature.addresses.ui;

import app.ui.functional.OneArgFunction;

import co.brivedex.imis.core.model.address.Address;
import co.brivedex.imis.core.model.market.Market;
import co.brivedex.imis.core.model.product.Product;
import co.brivedex.imis.feature.blog.data.remote.dto.BlogPostDto;
import co.brivedex.imis.feature.blog.data.repository.DefaultBlogRepository;
import co.brivedex.imis.feature.blog.domain.model.BlogPost;
import co.brivedex.imis.feature.blog.ui.BlogPostDetailRouteKt;
import co.brivedex.imis.feature.blog.ui.BlogRouteKt;
import co.brivedex.imis.feature.blog.ui.BlogScreenKt;
import co.brivedex.imis.feature.cart.domain.model.CartItem;
import co.brivedex.imis.feature.cart.ui.CartScreenKt;
import co.brivedex.imis.feature.catalog.data.remote.dto.CatalogProductDetailDto;
import co.brivedex.imis.feature.catalog.data.repository.DefaultCatalogRepository;
import co.brivedex.imis.feature.catalog.domain.model.Category;
import co.brivedex.imis.feature.catalog.ui.CatalogRouteKt;
import co.brivedex.imis.feature.catalog.ui.CatalogScreenKt;
import co.brivedex.imis.feature.catalog.ui.CategoriesScreenKt;
import co.brivedex.imis.feature.favorites.ui.FavoritesRouteKt;
import co.brivedex.imis.feature.favorites.ui.FavoritesScreenKt;
import co.brivedex.imis.feature.gifts.domain.model.Gift;
import co.brivedex.imis.feature.gifts.ui.GiftsScreenKt;
import co.brivedex.imis.feature.home.domain.model.HomeBanner;
import co.brivedex.imis.feature.home.domain.model.RichHomeSection;
import co.brivedex.imis.feature.home.ui.HomeNotificationPermissionEffectKt;
import co.brivedex.imis.feature.home.ui.HomeRouteKt;
import co.brivedex.imis.feature.home.ui.HomeScreenKt;
import co.brivedex.imis.feature.markets.domain.model.MarketComment;
import co.brivedex.imis.feature.markets.domain.model.MarketGroup;
import co.brivedex.imis.feature.markets.domain.model.MarketMapItem;
import co.brivedex.imis.feature.markets.ui.MarketCommentsRouteKt;
import co.brivedex.imis.feature.markets.ui.MarketsLocationScreenKt;
import co.brivedex.imis.feature.markets.ui.MarketsScreenKt;
import co.brivedex.imis.feature.notifications.domain.model.AppNotification;
import co.brivedex.imis.feature.notifications.ui.NotificationsScreenKt;
import co.brivedex.imis.feature.orders.data.remote.dto.OrderDto;
import co.brivedex.imis.feature.orders.data.repository.DefaultOrderRepository;
import co.brivedex.imis.feature.orders.domain.model.Order;
import co.brivedex.imis.feature.orders.ui.OrdersScreenKt;

import gifts.GiftItem;

/** One-argument callback that forwards its argument to the function selected by {@code switchIndex}. */
public final class ScreenCallbackRouter implements OneArgFunction {
    /**
     * Values 0 to 28 pick a named case; any other value, negatives included, runs the default.
     */
    public final int switchIndex;

    public ScreenCallbackRouter(int switchIndex) {
        this.switchIndex = switchIndex;
    }

    /**
     * Each branch does only a cast and one call. A null argument passes every cast and reaches the
     * target as null, because nothing here is unboxed.
     */
    @Override
    public final Object invoke(Object argument) {
        Object key;
        int i = this.switchIndex;
        switch (i) {
            case 0:
                key = AddressesScreenKt.addressKey((Address) argument);
                return key;
            case 1:
                // Index 1, like 6 and 28, maps a transfer object to a domain model rather than
                // computing a per-item value.
                return DefaultBlogRepository.toBlogPost((BlogPostDto) argument);
            case 2:
                // The Integer stays boxed when it is forwarded; the same holds for the other click
                // handlers (3, 7, 11, 16, 17, 18).
                return BlogPostDetailRouteKt.onRelatedPostClick((Integer) argument);
            case 3:
                return BlogRouteKt.onBlogPostClick((Integer) argument);
            case 4:
                return BlogScreenKt.blogPostKey((BlogPost) argument);
            case 5:
                return CartScreenKt.cartItemKey((CartItem) argument);
            case 6:
                return DefaultCatalogRepository.toProductDetail((CatalogProductDetailDto) argument);
            case 7:
                return CatalogRouteKt.onProductClick((Integer) argument);
            case 8:
                // Indexes 8 and 12 both accept a Product but call different functions, so the
                // index must match the screen that builds the instance.
                return CatalogScreenKt.productKey((Product) argument);
            case 9:
                // Index 9 and index 26 both take a Market yet reach different screen functions;
                // swapping them compiles and runs without error.
                return CatalogScreenKt.marketKey((Market) argument);
            case 10:
                return CategoriesScreenKt.categoryKey((Category) argument);
            case 11:
                return FavoritesRouteKt.onFavoriteClick((Integer) argument);
            case 12:
                return FavoritesScreenKt.favoriteProductKey((Product) argument);
            case 13:
                return GiftsScreenKt.giftKey((Gift) argument);
            case 14:
                return GiftsScreenKt.giftItemKey((GiftItem) argument);
            case 15:
                // The Boolean is forwarded boxed, so a null result reaches the handler instead of
                // failing here.
                return HomeNotificationPermissionEffectKt.onNotificationPermissionResult((Boolean) argument);
            case 16:
                return HomeRouteKt.onHomeProductClick((Integer) argument);
            case 17:
                return HomeRouteKt.onHomeMarketClick((Integer) argument);
            case 18:
                return HomeRouteKt.onHomeBrandClick((Integer) argument);
            case 19:
                return HomeScreenKt.bannerKey((HomeBanner) argument);
            case 20:
                // Indexes 20 and 21 both take a RichHomeSection but reach different functions; the
                // instance built for one cannot serve as the other.
                return HomeScreenKt.sectionKey((RichHomeSection) argument);
            case 21:
                return HomeScreenKt.sectionContentType((RichHomeSection) argument);
            case 22:
                return MarketCommentsRouteKt.commentKey((MarketComment) argument);
            case 23:
                return MarketsLocationScreenKt.marketGroupKey((MarketGroup) argument);
            case 24:
                // Indexes 24 and 25 share the MarketMapItem argument type but call different
                // functions.
                return MarketsLocationScreenKt.mapItemKey((MarketMapItem) argument);
            case 25:
                return MarketsLocationScreenKt.mapItemLabel((MarketMapItem) argument);
            case 26:
                return MarketsScreenKt.marketKey((Market) argument);
            case 27:
                return NotificationsScreenKt.notificationKey((AppNotification) argument);
            case 28:
                return DefaultOrderRepository.toOrder((OrderDto) argument);
            // Covers index 29 and any out-of-range value such as -1 or 40; with a non-Order
            // argument it throws ClassCastException.
            default:
                return OrdersScreenKt.orderKey((Order) argument);
        }
    }
}
