/*
 * Routes a two-argument call to one of thirty content functions spread over several screens'
 * singleton holders, chosen by the id fixed at construction. Both arguments are unpacked once
 * before the switch, so every branch receives the same composer and int. Ids 0 through 28 each map
 * to one function, and any other id, including negatives, falls to the default.
 */
package co.brivedex.imis.feature.orders.ui;

import bf.e_2;

import co.brivedex.imis.feature.payment.ui.ComposableSingletons$PaymentScreenKt;
import co.brivedex.imis.feature.preorder.ui.ComposableSingletons$PreorderScreenKt;
import co.brivedex.imis.feature.productdetail.ui.ComposableSingletons$ProductCommentsScreenKt;
import co.brivedex.imis.feature.productdetail.ui.ComposableSingletons$ProductDetailScreenKt;
import co.brivedex.imis.feature.productdetail.ui.ComposableSingletons$ProductFeaturesScreenKt;
import co.brivedex.imis.feature.productdetail.ui.ComposableSingletons$ProductQuestionsScreenKt;
import co.brivedex.imis.feature.productdetail.ui.ComposableSingletons$SendCommentScreenKt;
import co.brivedex.imis.feature.productdetail.ui.ComposableSingletons$SendQuestionScreenKt;
import co.brivedex.imis.feature.profile.ui.ComposableSingletons$EditProfileScreenKt;

import g2.n_2;

public final class OrderComposableLambda implements e_2 {
    public final int id;

    /**
     * The id is the only state. Two instances with the same id behave identically, so the content
     * shown depends entirely on this number.
     */
    public OrderComposableLambda(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n_2 composer = (n_2) obj;
        // If obj2 is null, unboxing throws NullPointerException; if obj2 is not an Integer, the
        // cast throws ClassCastException. Both happen before any branch is chosen.
        int intValue = ((Integer) obj2).intValue();
        switch (this.id) {
            // Ids 0 and 1 go to the order tracking route, and ids 2 to 5 go to the orders screen.
            case 0:
                return ComposableSingletons$OrderTrackingRouteKt.orderTrackingTitleContent(composer, intValue);
            case 1:
                return ComposableSingletons$OrderTrackingRouteKt.backIconContent(composer, intValue);
            case 2:
                return ComposableSingletons$OrdersScreenKt.ordersTitleContent(composer, intValue);
            case 3:
                return ComposableSingletons$OrdersScreenKt.backIconContent(composer, intValue);
            case 4:
                return ComposableSingletons$OrdersScreenKt.ordersSearchContent(composer, intValue);
            case 5:
                return ComposableSingletons$OrdersScreenKt.ordersIconContent(composer, intValue);
            // Ids 6 to 10 use payment screen content, and their order does not follow the function
            // names: 6 calls second, 7 third, 8 first, 9 fifth and 10 sixth.
            case 6:
                return ComposableSingletons$PaymentScreenKt.secondContent(composer, intValue);
            case 7:
                return ComposableSingletons$PaymentScreenKt.thirdContent(composer, intValue);
            case 8:
                return ComposableSingletons$PaymentScreenKt.firstContent(composer, intValue);
            case 9:
                return ComposableSingletons$PaymentScreenKt.fifthContent(composer, intValue);
            case 10:
                return ComposableSingletons$PaymentScreenKt.sixthContent(composer, intValue);
            // Ids 11 and 12 use preorder screen content.
            case 11:
                return ComposableSingletons$PreorderScreenKt.preorderTitleContent(composer, intValue);
            case 12:
                return ComposableSingletons$PreorderScreenKt.preorderIconContent(composer, intValue);
            // Ids 13 to 20 cover product screens in pairs: comments 13–14, detail 15–16, features
            // 17–18, questions 19–20. Within each pair the called functions are not in name order.
            case 13:
                return ComposableSingletons$ProductCommentsScreenKt.thirdContent(composer, intValue);
            case 14:
                return ComposableSingletons$ProductCommentsScreenKt.firstContent(composer, intValue);
            case 15:
                return ComposableSingletons$ProductDetailScreenKt.thirdContent(composer, intValue);
            case 16:
                return ComposableSingletons$ProductDetailScreenKt.secondContent(composer, intValue);
            case 17:
                return ComposableSingletons$ProductFeaturesScreenKt.firstContent(composer, intValue);
            case 18:
                return ComposableSingletons$ProductFeaturesScreenKt.secondContent(composer, intValue);
            case 19:
                return ComposableSingletons$ProductQuestionsScreenKt.thirdContent(composer, intValue);
            case 20:
                return ComposableSingletons$ProductQuestionsScreenKt.firstContent(composer, intValue);
            // Ids 21 to 24 use send-comment content and 25 to 28 use send-question content, again
            // not in name order.
            case 21:
                return ComposableSingletons$SendCommentScreenKt.secondContent(composer, intValue);
            case 22:
                return ComposableSingletons$SendCommentScreenKt.fourthContent(composer, intValue);
            case 23:
                return ComposableSingletons$SendCommentScreenKt.firstContent(composer, intValue);
            case 24:
                return ComposableSingletons$SendCommentScreenKt.thirdContent(composer, intValue);
            case 25:
                return ComposableSingletons$SendQuestionScreenKt.secondContent(composer, intValue);
            case 26:
                return ComposableSingletons$SendQuestionScreenKt.firstContent(composer, intValue);
            case 27:
                return ComposableSingletons$SendQuestionScreenKt.fourthContent(composer, intValue);
            case 28:
                return ComposableSingletons$SendQuestionScreenKt.thirdContent(composer, intValue);
            // Any id outside 0–28 shows the edit profile title. A new id needs its own case above
            // this line, or it will show that title.
            default:
                return ComposableSingletons$EditProfileScreenKt.EditProfileTitle(composer, intValue);
        }
    }
}
