/*
 * Dispatches one-argument navigation calls for the navigation graphs and the main shell, chosen by
 * an integer fixed at construction. invoke() casts its argument to the type the chosen target
 * takes and passes it, together with the stored b0_2, to a static function, then returns that
 * function's result. b0_2 is the same type MainShellContentLambda holds as hostNavController.
 * Because this class implements c_2, an instance can serve as the callback of ScreenLambda.
 */
package co.brivedex.imis.navigation;

import app.ui.functional.c_2;

import co.brivedex.imis.navigation.graph.AccountNavGraphKt;
import co.brivedex.imis.navigation.graph.CommerceNavGraphKt;
import co.brivedex.imis.navigation.graph.ContentNavGraphKt;
import co.brivedex.imis.navigation.graph.HomeCatalogNavGraphKt;

import j6.b0_2;
import j6.f0_2;

public final class NavRouteInvoker implements c_2 {

    /**
     * Selects one of thirty targets: 0 to 28 each have a case, and any other value uses the
     * default. The selector also decides the argument type invoke() expects: a String for 0, 3, 9
     * and 22, an f0_2 for 1, 2 and 23, and an Integer for the other 23 targets, the default
     * included.
     */
    public final int selector;
    public final b0_2 callback;

    public NavRouteInvoker(b0_2 callback, int selector) {
        this.selector = selector;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        // A mismatched argument throws ClassCastException. A null passes the String and f0_2 casts
        // but throws NullPointerException in the Integer cases when intValue() unboxes it.
        switch (this.selector) {
            case 0:
                // Selectors 0, 3, 9 and 22 all call a function named navigateToRoute, but each
                // lives in a different graph class. The selector, not the String, decides which
                // graph handles the route.
                return ImisNavHostKt.navigateToRoute(this.callback, (String) obj);
            case 1:
                return MainShellKt.configureTabNavOptions(this.callback, (f0_2) obj);
            case 2:
                return MainShellKt.configureCategoriesResetNavOptions(this.callback, (f0_2) obj);
            case 3:
                return AccountNavGraphKt.navigateToRoute(this.callback, (String) obj);
            case 4:
                return AccountNavGraphKt.navigateToOrderDetail(this.callback, ((Integer) obj).intValue());
            case 5:
                // Example: with selector 5 and the Integer 42, this calls
                // CommerceNavGraphKt.navigateToProductDetail(callback, 42).
                return CommerceNavGraphKt.navigateToProductDetail(this.callback, ((Integer) obj).intValue());
            case 6:
                return CommerceNavGraphKt.navigateToMarketDetail(this.callback, ((Integer) obj).intValue());
            case 7:
                return CommerceNavGraphKt.navigateToOrderDetail(this.callback, ((Integer) obj).intValue());
            case 8:
                return CommerceNavGraphKt.navigateToProductDetailFromCart(this.callback, ((Integer) obj).intValue());
            case 9:
                return CommerceNavGraphKt.navigateToRoute(this.callback, (String) obj);
            case 10:
                return CommerceNavGraphKt.navigateToInvoice(this.callback, ((Integer) obj).intValue());
            case 11:
                return CommerceNavGraphKt.navigateToMarketDetailFromCart(this.callback, ((Integer) obj).intValue());
            case 12:
                return ContentNavGraphKt.navigateToBlogPostFromDetail(this.callback, ((Integer) obj).intValue());
            case 13:
                return ContentNavGraphKt.navigateToProductDetail(this.callback, ((Integer) obj).intValue());
            case 14:
                return ContentNavGraphKt.navigateToMarketDetailFromFavorites(this.callback, ((Integer) obj).intValue());
            case 15:
                return ContentNavGraphKt.navigateToBlogPost(this.callback, ((Integer) obj).intValue());
            case 16:
                return ContentNavGraphKt.navigateToProductDetailFromPreorder(this.callback, ((Integer) obj).intValue());
            case 17:
                return ContentNavGraphKt.navigateToProductDetailFromSearch(this.callback, ((Integer) obj).intValue());
            case 18:
                return ContentNavGraphKt.navigateToMarketDetail(this.callback, ((Integer) obj).intValue());
            case 19:
                return HomeCatalogNavGraphKt.navigateToProductDetail(this.callback, ((Integer) obj).intValue());
            case 20:
                return HomeCatalogNavGraphKt.navigateToMarketDetailHome(this.callback, ((Integer) obj).intValue());
            case 21:
                return HomeCatalogNavGraphKt.navigateToBlogPost(this.callback, ((Integer) obj).intValue());
            case 22:
                return HomeCatalogNavGraphKt.navigateToRoute(this.callback, (String) obj);
            case 23:
                return HomeCatalogNavGraphKt.configureGiftsNavigation(this.callback, (f0_2) obj);
            case 24:
                return HomeCatalogNavGraphKt.navigateToProductComments(this.callback, ((Integer) obj).intValue());
            case 25:
                return HomeCatalogNavGraphKt.navigateToProductFeatures(this.callback, ((Integer) obj).intValue());
            case 26:
                return HomeCatalogNavGraphKt.navigateToProductQuestions(this.callback, ((Integer) obj).intValue());
            case 27:
                return HomeCatalogNavGraphKt.navigateToProductDetailFromList(this.callback, ((Integer) obj).intValue());
            case 28:
                return HomeCatalogNavGraphKt.navigateToMarketDetailFromProduct(this.callback, ((Integer) obj).intValue());
            // Selectors 29, 100 and -1 all land here and need an Integer. A String route passed
            // with an out-of-range selector therefore fails the cast.
            default:
                return HomeCatalogNavGraphKt.navigateToProductDetailFromCatalog(this.callback, ((Integer) obj).intValue());
        }
    }
}
