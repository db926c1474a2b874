/*
 * Holds three captured values and an integer selector, and on the three-argument invoke() forwards
 * them plus the call's own arguments to one of fourteen screen content functions. The three fields
 * are plain Object and carry different types in each case, so the selector given to a constructor
 * must match what was stored: case 0 reads $value as ka_2, case 10 reads it as r_2, and any
 * selector outside 0 to 12 reaches contactUsContent. The first invoke argument is cast to s_2,
 * u0_2, p_2 or g1.c_2 depending on the case, the second always to g2.n_2, and the third to
 * Integer.
 */
package co.brivedex.imis.feature.addresses.ui;

import c2.ka_2;

import co.brivedex.imis.core.config.domain.SortOption;
import co.brivedex.imis.core.config.domain.StartupDestination;
import co.brivedex.imis.core.model.market.Market;
import co.brivedex.imis.core.model.product.Product;
import co.brivedex.imis.feature.addresses.presentation.AddressFormUiState;
import co.brivedex.imis.feature.blog.presentation.BlogUiState;
import co.brivedex.imis.feature.blog.ui.BlogScreenKt;
import co.brivedex.imis.feature.catalog.ui.CatalogScreenKt;
import co.brivedex.imis.feature.checkout.ui.CheckoutScreenKt;
import co.brivedex.imis.feature.favorites.ui.FavoritesScreenKt;
import co.brivedex.imis.feature.gifts.presentation.GiftsUiState;
import co.brivedex.imis.feature.gifts.ui.GiftsScreenKt;
import co.brivedex.imis.feature.markets.presentation.MarketDetailViewModel;
import co.brivedex.imis.feature.markets.ui.MarketDetailRouteKt;
import co.brivedex.imis.feature.preorder.ui.PreorderScreenKt;
import co.brivedex.imis.feature.profile.ui.IntroduceRouteKt;
import co.brivedex.imis.feature.search.ui.SearchScreenKt;
import co.brivedex.imis.feature.startup.presentation.StartupState;
import co.brivedex.imis.feature.startup.ui.StartupScreenKt;
import co.brivedex.imis.feature.support.presentation.ContactUsUiState;
import co.brivedex.imis.feature.support.ui.ChatScreenKt;
import co.brivedex.imis.feature.support.ui.ContactUsRouteKt;

import e1.p_2;
import e1.s_2;
import e1.u0_2;

import g2.d1_2;
import g2.w2_2;

import java.util.List;

import s2.r_2;

public final class RouteContentSlotLambda implements bf.f_2 {
    /**
     * Its type depends on the case: AddressFormUiState in case 0, SortOption in case 2, Integer in
     * case 3, Market in case 10, and d1_2 in the default case.
     */
    public final Object $predicate;
    // Selects which screen content invoke() forwards to.
    public final int $switching_field;
    public final Object $uiState;
    public final Object $value;

    /**
     * Stores exactly as the other constructor does; it differs only in requiring a bf.c_2 for
     * uiState at compile time.
     */
    public RouteContentSlotLambda(Object value, bf.c_2 uiState, Object predicate, int switchingField) {
        this.$switching_field = switchingField;
        this.$value = value;
        this.$predicate = predicate;
        this.$uiState = uiState;
    }

    public RouteContentSlotLambda(Object value, Object predicate, Object uiState, int switchingField) {
        this.$switching_field = switchingField;
        this.$value = value;
        this.$predicate = predicate;
        this.$uiState = uiState;
    }

    @Override
    public final Object invoke(Object scaffoldPadding, Object onNavigateBack, Object changedFlags) {
        switch (this.$switching_field) {
            case 0:
                return AddressFormScreenKt.addressFormContent((ka_2) this.$value, (AddressFormUiState) this.$predicate, (bf.c_2) this.$uiState, (s_2) scaffoldPadding, (g2.n_2) onNavigateBack, (Integer) changedFlags);
            case 1:
                return BlogScreenKt.blogContent((d1_2) this.$value, (BlogUiState) this.$predicate, (bf.c_2) this.$uiState, (u0_2) scaffoldPadding, (g2.n_2) onNavigateBack, (Integer) changedFlags);
            case 2:
                return CatalogScreenKt.sortOptionsContent((List) this.$value, (SortOption) this.$predicate, (bf.c_2) this.$uiState, (s_2) scaffoldPadding, (g2.n_2) onNavigateBack, (Integer) changedFlags);
            case 3:
                return CheckoutScreenKt.checkoutOptionsContent((List) this.$value, (Integer) this.$predicate, (bf.c_2) this.$uiState, (s_2) scaffoldPadding, (g2.n_2) onNavigateBack, (Integer) changedFlags);
            case 4:
                return FavoritesScreenKt.favoritesActionsContent((bf.a_2) this.$value, (bf.a_2) this.$predicate, (Market) this.$uiState, (s_2) scaffoldPadding, (g2.n_2) onNavigateBack, (Integer) changedFlags);
            case 5:
                // Unlike most cases, $uiState is passed before $predicate here, and the padding
                // argument is cast to p_2.
                return FavoritesScreenKt.favoritesListContent((List) this.$value, (bf.c_2) this.$uiState, (bf.c_2) this.$predicate, (p_2) scaffoldPadding, (g2.n_2) onNavigateBack, (Integer) changedFlags);
            case 6:
                return GiftsScreenKt.giftsContent((d1_2) this.$value, (GiftsUiState) this.$predicate, (bf.c_2) this.$uiState, (u0_2) scaffoldPadding, (g2.n_2) onNavigateBack, (Integer) changedFlags);
            case 7:
                // Cases 7 and 9 are the only ones reading $uiState as w2_2.
                return MarketDetailRouteKt.marketDetailContent((bf.a_2) this.$value, (MarketDetailViewModel) this.$predicate, (w2_2) this.$uiState, (u0_2) scaffoldPadding, (g2.n_2) onNavigateBack, (Integer) changedFlags);
            case 8:
                return PreorderScreenKt.preorderActionsContent((bf.a_2) this.$value, (bf.a_2) this.$predicate, (Product) this.$uiState, (s_2) scaffoldPadding, (g2.n_2) onNavigateBack, (Integer) changedFlags);
            case 9:
                // The only case that casts the first invoke argument to g1.c_2.
                return IntroduceRouteKt.introduceContent((d1_2) this.$value, (bf.a_2) this.$predicate, (w2_2) this.$uiState, (g1.c_2) scaffoldPadding, (g2.n_2) onNavigateBack, (Integer) changedFlags);
            case 10:
                // Here $uiState carries a String and $value an r_2.
                return SearchScreenKt.searchContent((r_2) this.$value, (Market) this.$predicate, (String) this.$uiState, (s_2) scaffoldPadding, (g2.n_2) onNavigateBack, (Integer) changedFlags);
            case 11:
                return StartupScreenKt.appUpdateContent((StartupDestination.AppUpdate) this.$value, (StartupState) this.$predicate, (bf.c_2) this.$uiState, (s_2) scaffoldPadding, (g2.n_2) onNavigateBack, (Integer) changedFlags);
            case 12:
                return ChatScreenKt.chatActionsContent((bf.a_2) this.$value, (bf.a_2) this.$predicate, (bf.a_2) this.$uiState, (s_2) scaffoldPadding, (g2.n_2) onNavigateBack, (Integer) changedFlags);
            // Any selector other than 0 to 12, including negatives, lands here; $value must be a
            // ContactUsUiState, and $uiState is again passed ahead of $predicate.
            default:
                return ContactUsRouteKt.contactUsContent((ContactUsUiState) this.$value, (bf.c_2) this.$uiState, (d1_2) this.$predicate, (s_2) scaffoldPadding, (g2.n_2) onNavigateBack, (Integer) changedFlags);
        }
    }
}
