/*
 * A single no-argument callback whose behaviour is chosen by an int code given at construction.
 * invoke maps each code from 0 to 28 to one static provider and returns that provider's result
 * unchanged. The providers are default handlers for the product card, the related product card,
 * the snackbar and several screens, plus map and pricing availability checks. There is no other
 * state, so two instances with the same code behave identically.
 */
package co.brivedex.imis.core.ui.component;

import app.ui.functional.a_2;

import co.brivedex.imis.core.ui.snackbar.ImisSnackbarKt;
import co.brivedex.imis.feature.addresses.ui.AddressesScreenKt;
import co.brivedex.imis.feature.auth.ui.AuthRouteKt;
import co.brivedex.imis.feature.auth.ui.AuthScreenKt;
import co.brivedex.imis.feature.blog.ui.BlogPostDetailRouteKt;
import co.brivedex.imis.feature.blog.ui.BlogScreenKt;
import co.brivedex.imis.feature.cart.ui.CartScreenKt;
import co.brivedex.imis.feature.catalog.ui.CatalogRouteKt;

/**
 * Zero-argument suppliers for default callbacks and feature availability flags.
 */
public final class FeatureProviderSupplier implements a_2 {
    /**
     * Callers choose behaviour only by this number. Renumbering an existing case silently changes
     * what every existing construction with that number calls, so new providers need a new number.
     */
    public final int kind;

    public FeatureProviderSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The switch expression yields the provider's result directly as Object, so callers must
        // cast it to whatever that provider returns.
        return switch (this.kind) {
            case 0 -> ImisProductCardKt.defaultOnClick();
            case 1 -> ImisProductCardKt.defaultOnAddToCart();
            case 2 -> ImisProductCardKt.defaultOnIncrease();
            case 3 -> ImisProductCardKt.defaultOnDecrease();
            case 4 -> ImisProductCardKt.defaultOnFavoriteClick();
            case 5 -> ImisProductCardKt.defaultOnRemove();
            case 6 -> ImisProductCardKt.defaultOnMarketClick();
            case 7 -> ImisProductCardKt.defaultOnVariantClick();
            case 8 -> ImisRelatedProductCardKt.defaultOnClick();
            case 9 -> ImisRelatedProductCardKt.defaultOnAddToCart();
            case 10 -> ImisRelatedProductCardKt.defaultOnIncrease();
            case 11 -> ImisRelatedProductCardKt.defaultOnDecrease();
            case 12 -> ImisRelatedProductCardKt.defaultOnFavoriteClick();
            // Codes 13 to 17 return the result of an availability check rather than a handler, and
            // each call asks the provider again instead of caching the value.
            case 13 -> NeshanAvailabilityKt.isNeshanEnabled();
            case 14 -> NeshanAvailabilityKt.isCartAddressMapActive();
            case 15 -> WholesalePricingAvailabilityKt.isWholesalePricing();
            case 16 -> WholesalePricingAvailabilityKt.isShowProductMarketTitle();
            case 17 -> WholesalePricingAvailabilityKt.isSingleShop();
            case 18 -> ImisSnackbarKt.defaultOnDismiss();
            case 19 -> AddressesScreenKt.defaultOnBack();
            case 20 -> AuthRouteKt.defaultOnAuthenticated();
            case 21 -> AuthRouteKt.defaultOnBack();
            case 22 -> AuthScreenKt.defaultOnSubmit();
            case 23 -> AuthScreenKt.defaultOnBack();
            case 24 -> BlogPostDetailRouteKt.defaultOnBack();
            case 25 -> BlogScreenKt.defaultOnPostClick();
            case 26 -> CartScreenKt.defaultOnCheckout();
            case 27 -> CatalogRouteKt.defaultOnProductClick();
            case 28 -> CatalogRouteKt.defaultOnBack();
            // Code 29 and every code outside 0..28, including negatives, fall here. An
            // out-of-range code therefore yields the catalog search-click default instead of an
            // error.
            default -> CatalogRouteKt.defaultOnSearchClick();
        };
    }
}
