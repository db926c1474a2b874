/*
 * A two-argument callback shared by twenty-one screen composables. It captures one object and two
 * ints and selects its target by kind. For kinds 0 to 19, invoke casts the captured object to
 * s2.r_2 and calls target(captured, first, second, p1, p2), with p1 cast to n_2 and p2 to Integer.
 * For example, new ScreenComposableLambda(mod, 0, 1, 5).invoke(c, 7) calls
 * CatalogScreenKt.recomposeCatalogContent(mod, 0, 1, c, 7). The three-argument constructor sets
 * kind 20, which takes the default branch and passes the captured a_2 between the two ints
 * instead.
 */
package co.brivedex.imis.core.ui.component;

import app.ui.functional.a_2;
import app.ui.functional.e_2;

import co.brivedex.imis.feature.addresses.ui.AddressesScreenKt;
import co.brivedex.imis.feature.blog.ui.BlogScreenKt;
import co.brivedex.imis.feature.catalog.ui.CatalogScreenKt;
import co.brivedex.imis.feature.catalog.ui.CategoriesScreenKt;
import co.brivedex.imis.feature.gifts.ui.GiftsScreenKt;
import co.brivedex.imis.feature.home.ui.club.ClubBarcodeScannerScreenKt;
import co.brivedex.imis.feature.home.ui.club.ClubSectionKt;
import co.brivedex.imis.feature.markets.ui.MarketsScreenKt;
import co.brivedex.imis.feature.notifications.ui.NotificationsScreenKt;
import co.brivedex.imis.feature.profile.ui.IntroduceRouteKt;
import co.brivedex.imis.feature.search.ui.SearchScreenKt;
import co.brivedex.imis.feature.support.ui.ChatScreenKt;
import co.brivedex.imis.feature.support.ui.FaqsScreenKt;
import co.brivedex.imis.feature.wallet.ui.WalletScreenKt;

import g2.n_2;

/**
 * Restart lambda for screen composables that take a modifier and two int flags; kind 20 wraps the club section action.
 */
public final class ScreenComposableLambda implements e_2 {
    /**
     * The four-argument constructor accepts any kind. Kind 20, or any value outside 0..19, given a
     * modifier reaches the default branch, whose cast to a_2 throws ClassCastException.
     */
    public final int kind;
    public final int first;
    /**
     * Holds an s2.r_2 for kinds 0 to 19 and an a_2 for the club section case. Its type is Object
     * so both fit in one field.
     */
    public final Object captured;
    public final int second;

    /**
     * Fixes kind to 20. The action is the last constructor parameter, but it is passed between
     * first and second in the club section call.
     */
    public ScreenComposableLambda(int first, int second, a_2 action) {
        this.kind = 20;
        this.first = first;
        this.captured = action;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            // Each numbered case keeps the same order: captured modifier, first, second, then the
            // two invoke arguments. Only the static target changes from case to case.
            case 0:
                return ImisAsyncImageKt.recomposeAsyncImageContent((s2.r_2) this.captured, this.first, this.second, (n_2) p1, (Integer) p2);
            case 1:
                return ImisProductCardKt.recomposeProductCardPlaceholder((s2.r_2) this.captured, this.first, this.second, (n_2) p1, (Integer) p2);
            case 2:
                return AddressesScreenKt.recomposeAddressesContent((s2.r_2) this.captured, this.first, this.second, (n_2) p1, (Integer) p2);
            case 3:
                return BlogScreenKt.recomposeBlogContent((s2.r_2) this.captured, this.first, this.second, (n_2) p1, (Integer) p2);
            case 4:
                return BlogScreenKt.recomposeBlogLoading((s2.r_2) this.captured, this.first, this.second, (n_2) p1, (Integer) p2);
            case 5:
                return CatalogScreenKt.recomposeCatalogContent((s2.r_2) this.captured, this.first, this.second, (n_2) p1, (Integer) p2);
            case 6:
                return CatalogScreenKt.recomposeCatalogLoading((s2.r_2) this.captured, this.first, this.second, (n_2) p1, (Integer) p2);
            case 7:
                return CatalogScreenKt.recomposeCatalogEmpty((s2.r_2) this.captured, this.first, this.second, (n_2) p1, (Integer) p2);
            case 8:
                return CategoriesScreenKt.recomposeCategoriesContent((s2.r_2) this.captured, this.first, this.second, (n_2) p1, (Integer) p2);
            case 9:
                return CategoriesScreenKt.recomposeCategoriesLoading((s2.r_2) this.captured, this.first, this.second, (n_2) p1, (Integer) p2);
            case 10:
                return GiftsScreenKt.recomposeGiftsContent((s2.r_2) this.captured, this.first, this.second, (n_2) p1, (Integer) p2);
            case 11:
                return ClubBarcodeScannerScreenKt.recomposeScannerContent((s2.r_2) this.captured, this.first, this.second, (n_2) p1, (Integer) p2);
            case 12:
                return MarketsScreenKt.recomposeMarketsContent((s2.r_2) this.captured, this.first, this.second, (n_2) p1, (Integer) p2);
            case 13:
                return MarketsScreenKt.recomposeMarketsLoading((s2.r_2) this.captured, this.first, this.second, (n_2) p1, (Integer) p2);
            case 14:
                return NotificationsScreenKt.recomposeNotificationsContent((s2.r_2) this.captured, this.first, this.second, (n_2) p1, (Integer) p2);
            case 15:
                return IntroduceRouteKt.recomposeIntroduceContent((s2.r_2) this.captured, this.first, this.second, (n_2) p1, (Integer) p2);
            case 16:
                return SearchScreenKt.recomposeSearchContent((s2.r_2) this.captured, this.first, this.second, (n_2) p1, (Integer) p2);
            case 17:
                return ChatScreenKt.recomposeChatContent((s2.r_2) this.captured, this.first, this.second, (n_2) p1, (Integer) p2);
            case 18:
                return FaqsScreenKt.recomposeFaqsContent((s2.r_2) this.captured, this.first, this.second, (n_2) p1, (Integer) p2);
            case 19:
                return WalletScreenKt.recomposeWalletContent((s2.r_2) this.captured, this.first, this.second, (n_2) p1, (Integer) p2);
            default:
                // Kind 20 and any other unlisted value arrive here. Unlike the other cases, first
                // comes before the captured action here.
                return ClubSectionKt.recomposeClubSectionAction(this.first, (a_2) this.captured, this.second, (n_2) p1, (Integer) p2);
        }
    }

    /**
     * Kind is the last parameter and picks one of cases 0 to 19. first and second are forwarded
     * unchanged.
     */
    public ScreenComposableLambda(s2.r_2 modifier, int first, int second, int kind) {
        this.kind = kind;
        this.captured = modifier;
        this.first = first;
        this.second = second;
    }
}
