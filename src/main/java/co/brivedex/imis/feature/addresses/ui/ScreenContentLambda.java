/*
 * Wraps one of twenty-nine screen body functions as a two-argument composable, chosen by an index
 * fixed at construction. The three captured objects are stored untyped and cast in invoke to
 * whatever the selected target takes, so their meaning changes with the index. Most targets take
 * an item or UI state, a callback and a NavigationActions, while four route cases take two
 * callbacks and a view model. The two int fields pass through untouched ahead of the cast first
 * argument and the per-call int. Construction checks nothing, so a mismatch between the index and
 * the stored objects appears only as a ClassCastException when invoke runs.
 */
package co.brivedex.imis.feature.addresses.ui;

import androidx.lifecycle.w0_2;

import app.ui.content.FormState;
import app.ui.functional.ComposableLambda2;
import app.ui.functional.OneArgFunction;
import app.ui.functional.ZeroArgFunction;

import co.brivedex.imis.core.model.address.Address;
import co.brivedex.imis.core.model.market.Market;
import co.brivedex.imis.feature.addresses.presentation.AddressFormUiState;
import co.brivedex.imis.feature.blog.domain.model.BlogCategory;
import co.brivedex.imis.feature.blog.domain.model.BlogPost;
import co.brivedex.imis.feature.blog.ui.BlogScreenKt;
import co.brivedex.imis.feature.cart.domain.model.CartItem;
import co.brivedex.imis.feature.cart.presentation.CartUiState;
import co.brivedex.imis.feature.cart.ui.CartScreenKt;
import co.brivedex.imis.feature.catalog.domain.model.Brand;
import co.brivedex.imis.feature.catalog.domain.model.Category;
import co.brivedex.imis.feature.catalog.presentation.BrandsViewModel;
import co.brivedex.imis.feature.catalog.ui.BrandsRouteKt;
import co.brivedex.imis.feature.catalog.ui.CategoriesScreenKt;
import co.brivedex.imis.feature.checkout.ui.CheckoutScreenKt;
import co.brivedex.imis.feature.gifts.presentation.GiftsViewModel;
import co.brivedex.imis.feature.gifts.ui.GiftsRouteKt;
import co.brivedex.imis.feature.home.domain.model.HomeBrand;
import co.brivedex.imis.feature.home.domain.model.HomeMarket;
import co.brivedex.imis.feature.home.domain.model.HomeQuickItem;
import co.brivedex.imis.feature.home.presentation.HomeUiState;
import co.brivedex.imis.feature.home.ui.HomeScreenKt;
import co.brivedex.imis.feature.markets.presentation.MarketsLocationViewModel;
import co.brivedex.imis.feature.markets.ui.MarketsLocationRouteKt;
import co.brivedex.imis.feature.notifications.presentation.NotificationsViewModel;
import co.brivedex.imis.feature.notifications.ui.NotificationsRouteKt;
import co.brivedex.imis.feature.orders.domain.model.Order;
import co.brivedex.imis.feature.orders.ui.OrderTrackingRouteKt;
import co.brivedex.imis.feature.payment.presentation.PaymentUiState;
import co.brivedex.imis.feature.payment.ui.PaymentResultScreenKt;
import co.brivedex.imis.feature.preorder.presentation.PreorderViewModel;
import co.brivedex.imis.feature.preorder.ui.PreorderRouteKt;
import co.brivedex.imis.feature.profile.ui.EditProfileScreenKt;
import co.brivedex.imis.feature.search.ui.SearchScreenKt;
import co.brivedex.imis.feature.startup.presentation.StartupState;
import co.brivedex.imis.feature.startup.ui.StartupScreenKt;
import co.brivedex.imis.feature.support.presentation.ChatPendingAttachment;
import co.brivedex.imis.feature.support.presentation.ContactUsUiState;
import co.brivedex.imis.feature.support.ui.ChatScreenKt;
import co.brivedex.imis.feature.support.ui.ContactUsRouteKt;
import co.brivedex.imis.feature.survey.domain.model.SurveyCategory;
import co.brivedex.imis.feature.survey.presentation.SurveyListViewModel;
import co.brivedex.imis.feature.survey.ui.SurveyListRouteKt;
import co.brivedex.imis.feature.survey.ui.SurveyListScreenKt;

import g2.n_2;

import java.util.List;

import search.SearchQuery;

import navigation.NavigationActions;

/** Two-argument composable body that forwards three captured values to the screen body selected by {@code switchIndex}. */
public final class ScreenContentLambda implements ComposableLambda2 {
    /**
     * Most targets take this first, as an item or UI state. In cases 7, 15, 19 and 27 it goes
     * second as a ZeroArgFunction. In case 10 it goes first as a ZeroArgFunction, and in case 16
     * it is cast to ComposableLambda2.
     */
    public final Object callback;
    /**
     * Passed unchanged as the fourth argument of every target; it is separate from the int unboxed
     * from invoke's second argument, which always goes last.
     */
    public final int changed;
    /**
     * Passed unchanged as the fifth argument of every target.
     */
    public final int defaultFlags;
    /**
     * Always the third argument. Most cases cast it to NavigationActions, cases 7, 10, 15, 16, 19
     * and 27 cast it to a view model, and case 0 casts it to FormState.
     */
    public final Object navigator;
    /**
     * Usually the second argument, as a OneArgFunction or ZeroArgFunction. It goes first in cases
     * 7, 15, 19 and 27, and is cast to String in case 10.
     */
    public final Object state;
    /**
     * Values 0 to 27 pick a named case; 28, negatives and anything larger all run the default.
     */
    public final int switchIndex;

    /**
     * Stores each argument in the field of the same name without checking its type, so the casts
     * in invoke are the first place a wrong type for the chosen index can fail.
     */
    public ScreenContentLambda(Object callback, Object state, Object navigator, int changed, int defaultFlags, int switchIndex) {
        this.switchIndex = switchIndex;
        this.callback = callback;
        this.state = state;
        this.navigator = navigator;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Every branch casts the first argument to n_2, unboxes the second and calls its target with
     * this shape: three captured objects in that target's order, changed, defaultFlags, the cast
     * first argument, then the unboxed int. It returns the target's result. A null second argument
     * throws NullPointerException on unboxing in every branch.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int intValue;
        int intValue2;
        int intValue3;
        int intValue4;
        int intValue5;
        int intValue6;
        int intValue7;
        int intValue8;
        int intValue9;
        int intValue10;
        int intValue11;
        int intValue12;
        int intValue13;
        int intValue14;
        int intValue15;
        int intValue16;
        int intValue17;
        int intValue18;
        int intValue19;
        int intValue20;
        int intValue21;
        int intValue22;
        int intValue23;
        int intValue24;
        int intValue25;
        int intValue26;
        int intValue27;
        int intValue28;
        int i = this.switchIndex;
        switch (i) {
            case 0:
                n_2 composer = (n_2) composerArg;
                intValue28 = ((Integer) changedArg).intValue();
                // Case 0 expects callback to be an AddressFormUiState and navigator a FormState,
                // unlike the NavigationActions that most cases expect.
                return AddressFormScreenKt.addressFormContent((AddressFormUiState) this.callback, (OneArgFunction) this.state, (FormState) this.navigator, this.changed, this.defaultFlags, composer, intValue28);
            case 1:
                n_2 composer2 = (n_2) composerArg;
                intValue27 = ((Integer) changedArg).intValue();
                return BlogScreenKt.blogListContent((List) this.callback, (OneArgFunction) this.state, (NavigationActions) this.navigator, this.changed, this.defaultFlags, composer2, intValue27);
            case 2:
                n_2 composer3 = (n_2) composerArg;
                intValue26 = ((Integer) changedArg).intValue();
                return BlogScreenKt.blogPostCard((BlogPost) this.callback, (ZeroArgFunction) this.state, (NavigationActions) this.navigator, this.changed, this.defaultFlags, composer3, intValue26);
            case 3:
                n_2 composer4 = (n_2) composerArg;
                intValue25 = ((Integer) changedArg).intValue();
                return BlogScreenKt.blogCategoryChip((BlogCategory) this.callback, (ZeroArgFunction) this.state, (NavigationActions) this.navigator, this.changed, this.defaultFlags, composer4, intValue25);
            case 4:
                n_2 composer5 = (n_2) composerArg;
                intValue24 = ((Integer) changedArg).intValue();
                return CartScreenKt.cartItemRow((CartItem) this.callback, (OneArgFunction) this.state, (NavigationActions) this.navigator, this.changed, this.defaultFlags, composer5, intValue24);
            case 5:
                n_2 composer6 = (n_2) composerArg;
                intValue23 = ((Integer) changedArg).intValue();
                return CartScreenKt.cartScreenContent((CartUiState) this.callback, (OneArgFunction) this.state, (NavigationActions) this.navigator, this.changed, this.defaultFlags, composer6, intValue23);
            case 6:
                n_2 composer7 = (n_2) composerArg;
                intValue22 = ((Integer) changedArg).intValue();
                return BrandsRouteKt.brandItem((Brand) this.callback, (ZeroArgFunction) this.state, (NavigationActions) this.navigator, this.changed, this.defaultFlags, composer7, intValue22);
            case 7:
                n_2 composer8 = (n_2) composerArg;
                intValue21 = ((Integer) changedArg).intValue();
                // Route cases 7, 15, 19 and 27 reverse the first two objects: state goes first as
                // a OneArgFunction and callback second as a ZeroArgFunction. This is the layout
                // the second constructor produces.
                return BrandsRouteKt.brandsRouteContent((OneArgFunction) this.state, (ZeroArgFunction) this.callback, (BrandsViewModel) this.navigator, this.changed, this.defaultFlags, composer8, intValue21);
            case 8:
                n_2 composer9 = (n_2) composerArg;
                intValue20 = ((Integer) changedArg).intValue();
                return CategoriesScreenKt.categoryItem((Category) this.callback, (ZeroArgFunction) this.state, (NavigationActions) this.navigator, this.changed, this.defaultFlags, composer9, intValue20);
            case 9:
                n_2 composer10 = (n_2) composerArg;
                intValue19 = ((Integer) changedArg).intValue();
                return CheckoutScreenKt.checkoutAddressCard((Address) this.callback, (ZeroArgFunction) this.state, (NavigationActions) this.navigator, this.changed, this.defaultFlags, composer10, intValue19);
            case 10:
                n_2 composer11 = (n_2) composerArg;
                intValue18 = ((Integer) changedArg).intValue();
                // The order differs again here: callback is a ZeroArgFunction passed first, state
                // a String passed second, and navigator a GiftsViewModel.
                return GiftsRouteKt.giftsRouteContent((ZeroArgFunction) this.callback, (String) this.state, (GiftsViewModel) this.navigator, this.changed, this.defaultFlags, composer11, intValue18);
            case 11:
                n_2 composer12 = (n_2) composerArg;
                intValue17 = ((Integer) changedArg).intValue();
                return HomeScreenKt.homeQuickItem((HomeQuickItem) this.callback, (ZeroArgFunction) this.state, (NavigationActions) this.navigator, this.changed, this.defaultFlags, composer12, intValue17);
            case 12:
                n_2 composer13 = (n_2) composerArg;
                intValue16 = ((Integer) changedArg).intValue();
                return HomeScreenKt.homeBrandItem((HomeBrand) this.callback, (ZeroArgFunction) this.state, (NavigationActions) this.navigator, this.changed, this.defaultFlags, composer13, intValue16);
            case 13:
                n_2 composer14 = (n_2) composerArg;
                intValue15 = ((Integer) changedArg).intValue();
                return HomeScreenKt.homeScreenContent((HomeUiState) this.callback, (OneArgFunction) this.state, (NavigationActions) this.navigator, this.changed, this.defaultFlags, composer14, intValue15);
            case 14:
                n_2 composer15 = (n_2) composerArg;
                intValue14 = ((Integer) changedArg).intValue();
                return HomeScreenKt.homeMarketItem((HomeMarket) this.callback, (ZeroArgFunction) this.state, (NavigationActions) this.navigator, this.changed, this.defaultFlags, composer15, intValue14);
            case 15:
                n_2 composer16 = (n_2) composerArg;
                intValue13 = ((Integer) changedArg).intValue();
                return MarketsLocationRouteKt.marketsLocationRouteContent((OneArgFunction) this.state, (ZeroArgFunction) this.callback, (MarketsLocationViewModel) this.navigator, this.changed, this.defaultFlags, composer16, intValue13);
            case 16:
                n_2 composer17 = (n_2) composerArg;
                intValue12 = ((Integer) changedArg).intValue();
                // callback must itself be a ComposableLambda2; another instance of this class
                // would satisfy the cast, since this class implements that interface.
                return NotificationsRouteKt.notificationsRouteContent((ComposableLambda2) this.callback, (ZeroArgFunction) this.state, (NotificationsViewModel) this.navigator, this.changed, this.defaultFlags, composer17, intValue12);
            case 17:
                n_2 composer18 = (n_2) composerArg;
                intValue11 = ((Integer) changedArg).intValue();
                return OrderTrackingRouteKt.orderTrackingContent((Order) this.callback, (ZeroArgFunction) this.state, (NavigationActions) this.navigator, this.changed, this.defaultFlags, composer18, intValue11);
            case 18:
                n_2 composer19 = (n_2) composerArg;
                intValue10 = ((Integer) changedArg).intValue();
                return PaymentResultScreenKt.paymentResultContent((PaymentUiState) this.callback, (ZeroArgFunction) this.state, (NavigationActions) this.navigator, this.changed, this.defaultFlags, composer19, intValue10);
            case 19:
                n_2 composer20 = (n_2) composerArg;
                intValue9 = ((Integer) changedArg).intValue();
                return PreorderRouteKt.preorderRouteContent((OneArgFunction) this.state, (ZeroArgFunction) this.callback, (PreorderViewModel) this.navigator, this.changed, this.defaultFlags, composer20, intValue9);
            case 20:
                n_2 composer21 = (n_2) composerArg;
                intValue8 = ((Integer) changedArg).intValue();
                // callback is cast to String here; a null callback passes the cast and reaches the
                // target as null.
                return EditProfileScreenKt.renderGenderSelector((String) this.callback, (OneArgFunction) this.state, (NavigationActions) this.navigator, this.changed, this.defaultFlags, composer21, intValue8);
            case 21:
                n_2 composer22 = (n_2) composerArg;
                intValue7 = ((Integer) changedArg).intValue();
                return SearchScreenKt.searchMarketItem((Market) this.callback, (ZeroArgFunction) this.state, (NavigationActions) this.navigator, this.changed, this.defaultFlags, composer22, intValue7);
            case 22:
                n_2 composer23 = (n_2) composerArg;
                intValue6 = ((Integer) changedArg).intValue();
                return SearchScreenKt.searchQueryContent((SearchQuery) this.callback, (OneArgFunction) this.state, (NavigationActions) this.navigator, this.changed, this.defaultFlags, composer23, intValue6);
            case 23:
                n_2 composer24 = (n_2) composerArg;
                intValue5 = ((Integer) changedArg).intValue();
                return StartupScreenKt.startupScreenContent((StartupState) this.callback, (OneArgFunction) this.state, (NavigationActions) this.navigator, this.changed, this.defaultFlags, composer24, intValue5);
            case 24:
                n_2 composer25 = (n_2) composerArg;
                intValue4 = ((Integer) changedArg).intValue();
                return StartupScreenKt.startupStatusContent((StartupState) this.callback, (ZeroArgFunction) this.state, (NavigationActions) this.navigator, this.changed, this.defaultFlags, composer25, intValue4);
            case 25:
                n_2 composer26 = (n_2) composerArg;
                intValue3 = ((Integer) changedArg).intValue();
                return ChatScreenKt.pendingAttachmentPreview((ChatPendingAttachment) this.callback, (ZeroArgFunction) this.state, (NavigationActions) this.navigator, this.changed, this.defaultFlags, composer26, intValue3);
            case 26:
                n_2 composer27 = (n_2) composerArg;
                intValue2 = ((Integer) changedArg).intValue();
                return ContactUsRouteKt.contactUsContent((ContactUsUiState) this.callback, (ZeroArgFunction) this.state, (NavigationActions) this.navigator, this.changed, this.defaultFlags, composer27, intValue2);
            case 27:
                n_2 composer28 = (n_2) composerArg;
                intValue = ((Integer) changedArg).intValue();
                return SurveyListRouteKt.surveyListRouteContent((OneArgFunction) this.state, (ZeroArgFunction) this.callback, (SurveyListViewModel) this.navigator, this.changed, this.defaultFlags, composer28, intValue);
            // Reached for index 28 and for any out-of-range value such as 40 or -1. Unless
            // callback is a SurveyCategory or null, the cast fails with ClassCastException.
            default:
                n_2 composer29 = (n_2) composerArg;
                intValue = ((Integer) changedArg).intValue();
                return SurveyListScreenKt.surveyCategoryItem((SurveyCategory) this.callback, (ZeroArgFunction) this.state, (NavigationActions) this.navigator, this.changed, this.defaultFlags, composer29, intValue);
        }
    }

    /**
     * The compiler picks this overload over the first when the static argument types are
     * OneArgFunction, ZeroArgFunction and w0_2. It stores its first argument in state and its
     * second in callback, the reverse of the first constructor, so the same values typed as Object
     * land in swapped fields. This order matches route cases 7, 15, 19 and 27, which read state
     * first and callback second.
     */
    public ScreenContentLambda(OneArgFunction state, ZeroArgFunction callback, w0_2 navigator, int changed, int defaultFlags, int switchIndex) {
        this.switchIndex = switchIndex;
        this.state = state;
        this.callback = callback;
        this.navigator = navigator;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }
}
