/*
 * Bundles twenty-two no-argument actions, drawn from the support, survey and wallet screens and
 * the account, commerce and home-catalog navigation graphs, into one class. An integer fixed at
 * construction picks the action. Each instance always runs the same target: invoke() hands the
 * stored c_2 to the static function chosen by selector and returns that function's result
 * unchanged. Any c_2 can be the stored value, a NavRouteInvoker included.
 */
package co.brivedex.imis.feature.support.ui;

import app.ui.functional.a_2;
import app.ui.functional.c_2;

import co.brivedex.imis.feature.survey.ui.SurveyListScreenKt;
import co.brivedex.imis.feature.wallet.ui.WalletScreenKt;
import co.brivedex.imis.navigation.graph.AccountNavGraphKt;
import co.brivedex.imis.navigation.graph.CommerceNavGraphKt;
import co.brivedex.imis.navigation.graph.HomeCatalogNavGraphKt;

public final class ScreenLambda implements a_2 {

    /**
     * Picks the target in invoke(). Values 0 to 20 each have their own case, and every other value
     * falls to the default, negative ones included.
     */
    public final int selector;
    public final c_2 callback;

    /**
     * Arguments come as callback then selector, the reverse of the order the fields are declared
     * in.
     */
    public ScreenLambda(c_2 callback, int selector) {
        this.selector = selector;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        int current = this.selector;
        c_2 callback = this.callback;
        // Example: selector 7 calls WalletScreenKt.invokeRefresh(callback), while selector 21 and
        // selector 500 both reach invokeFavorites. An out-of-range value therefore still calls a
        // target instead of throwing.
        switch (current) {
            case 0:
                return SupportScreenKt.invokeBack(callback);
            case 1:
                return SupportScreenKt.invokeContact(callback);
            case 2:
                return SurveyListScreenKt.invokeBack(callback);
            case 3:
                return WalletScreenKt.invokeBack(callback);
            case 4:
                return WalletScreenKt.invokeCharge(callback);
            case 5:
                return WalletScreenKt.invokeWithdraw(callback);
            case 6:
                return WalletScreenKt.invokeTransactions(callback);
            case 7:
                return WalletScreenKt.invokeRefresh(callback);
            case 8:
                return WalletScreenKt.invokeDismiss(callback);
            case 9:
                return AccountNavGraphKt.invokeEditProfile(callback);
            case 10:
                return AccountNavGraphKt.invokeChangePassword(callback);
            case 11:
                return AccountNavGraphKt.invokeAddresses(callback);
            case 12:
                return AccountNavGraphKt.invokeSettings(callback);
            case 13:
                return AccountNavGraphKt.invokeAbout(callback);
            case 14:
                return AccountNavGraphKt.invokeLogout(callback);
            case 15:
                return CommerceNavGraphKt.invokeCart(callback);
            case 16:
                return CommerceNavGraphKt.invokeCheckout(callback);
            case 17:
                return HomeCatalogNavGraphKt.invokeNotifications(callback);
            case 18:
                return HomeCatalogNavGraphKt.invokeOrders(callback);
            case 19:
                return HomeCatalogNavGraphKt.invokeWallet(callback);
            case 20:
                return HomeCatalogNavGraphKt.invokeAddresses(callback);
            default:
                return HomeCatalogNavGraphKt.invokeFavorites(callback);
        }
    }
}
