/*
 * Captures one callback and, when invoked with two arguments, hands that callback and both
 * arguments to one of thirty screen content functions chosen by kind. Each kind from 0 through 28
 * names a specific function, and every other value, including 29, negatives and anything larger,
 * reaches the chat screen in the default branch. Several screens appear twice: one kind picks
 * actionContent and the next picks otherActionContent. Because kind values are plain positions in
 * this switch, inserting or removing a case shifts the meaning of every later number at all
 * creation sites.
 */
package co.brivedex.imis.feature.addresses.ui;

import co.brivedex.imis.feature.blog.ui.BlogPostDetailRouteKt;
import co.brivedex.imis.feature.blog.ui.BlogScreenKt;
import co.brivedex.imis.feature.cart.ui.CartScreenKt;
import co.brivedex.imis.feature.catalog.ui.BrandsRouteKt;
import co.brivedex.imis.feature.catalog.ui.CatalogScreenKt;
import co.brivedex.imis.feature.catalog.ui.CategoriesScreenKt;
import co.brivedex.imis.feature.checkout.ui.CheckoutScreenKt;
import co.brivedex.imis.feature.favorites.ui.FavoritesScreenKt;
import co.brivedex.imis.feature.gifts.ui.GiftsScreenKt;
import co.brivedex.imis.feature.home.ui.club.ClubBarcodeScannerScreenKt;
import co.brivedex.imis.feature.notifications.ui.NotificationsScreenKt;
import co.brivedex.imis.feature.orders.ui.OrderDetailScreenKt;
import co.brivedex.imis.feature.orders.ui.OrderTrackingRouteKt;
import co.brivedex.imis.feature.orders.ui.OrdersScreenKt;
import co.brivedex.imis.feature.payment.ui.PaymentScreenKt;
import co.brivedex.imis.feature.preorder.ui.PreorderScreenKt;
import co.brivedex.imis.feature.productdetail.ui.ProductCommentsScreenKt;
import co.brivedex.imis.feature.productdetail.ui.ProductDetailScreenKt;
import co.brivedex.imis.feature.productdetail.ui.ProductFeaturesScreenKt;
import co.brivedex.imis.feature.productdetail.ui.ProductQuestionsScreenKt;
import co.brivedex.imis.feature.productdetail.ui.SendCommentScreenKt;
import co.brivedex.imis.feature.productdetail.ui.SendQuestionScreenKt;
import co.brivedex.imis.feature.search.ui.SearchScreenKt;
import co.brivedex.imis.feature.support.ui.ChatScreenKt;

/**
 * Composable content shared by several screens that captures a single callback; {@code kind}
 * selects the screen whose content is invoked.
 */
public final class ScreenRouteDispatcher implements bf.e_2 {

    /**
     * Set once at construction and never range-checked, so an out-of-range value is not rejected
     * but routed to the default branch.
     */
    public final int kind;

    /**
     * Passed unchanged to whichever function kind selects; this class never calls it itself.
     */
    public final bf.a_2 action;

    public ScreenRouteDispatcher(int kind, bf.a_2 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each branch casts the first argument to g2.n_2 and unboxes the second as an Integer, so
        // a null second argument throws NullPointerException before any content runs. For example,
        // kind 13 returns the order detail content's result.
        switch (this.kind) {
            case 0:
                return AddressFormScreenKt.actionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 1:
                return AddressesScreenKt.actionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 2:
                return BlogPostDetailRouteKt.actionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 3:
                return BlogScreenKt.actionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 4:
                return CartScreenKt.actionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 5:
                return BrandsRouteKt.actionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 6:
                return CatalogScreenKt.actionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 7:
                return CategoriesScreenKt.actionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 8:
                return CheckoutScreenKt.actionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 9:
                return FavoritesScreenKt.actionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 10:
                return GiftsScreenKt.actionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 11:
                return ClubBarcodeScannerScreenKt.actionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 12:
                return NotificationsScreenKt.actionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 13:
                return OrderDetailScreenKt.actionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 14:
                return OrderTrackingRouteKt.actionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 15:
                return OrdersScreenKt.actionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 16:
                return PaymentScreenKt.actionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 17:
                return PreorderScreenKt.actionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            // Kinds 17 and 18 both go to the preorder screen and differ only in which of its two
            // functions they call; kinds 19 and 20, 23 and 24, and 27 and 28 pair up the same way.
            case 18:
                return PreorderScreenKt.otherActionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 19:
                return ProductCommentsScreenKt.actionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 20:
                return ProductCommentsScreenKt.otherActionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 21:
                return ProductDetailScreenKt.actionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 22:
                return ProductFeaturesScreenKt.actionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 23:
                return ProductQuestionsScreenKt.actionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 24:
                return ProductQuestionsScreenKt.otherActionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 25:
                return SendCommentScreenKt.actionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 26:
                return SendQuestionScreenKt.actionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 27:
                return SearchScreenKt.actionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 28:
                return SearchScreenKt.otherActionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
            // Reached by kind 29 and by any value outside 0 to 28.
            default:
                return ChatScreenKt.actionContent(this.action, (g2.n_2) obj, ((Integer) obj2).intValue());
        }
    }
}
