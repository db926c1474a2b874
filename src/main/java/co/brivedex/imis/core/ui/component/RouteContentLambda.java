/*
 * Packs the leading arguments of one route or screen function into an object whose two-argument
 * invoke calls that function later. The kind, fixed at construction, picks which of fifteen
 * targets runs. first and second hold that target's first two arguments, and flags and changed
 * follow them unchanged, ahead of the pair supplied at call time. Each case casts first and second
 * to the types its target expects, so whoever constructs the object must pair kind with matching
 * objects.
 */
package co.brivedex.imis.core.ui.component;

import app.ui.functional.a_2;
import app.ui.functional.e_2;

import co.brivedex.imis.feature.home.presentation.ClubBarcodeScannerViewModel;
import co.brivedex.imis.feature.home.ui.club.ClubBarcodeScannerRouteKt;
import co.brivedex.imis.feature.orders.domain.model.OrderItem;
import co.brivedex.imis.feature.orders.ui.OrderDetailScreenKt;
import co.brivedex.imis.feature.productdetail.domain.model.ProductComment;
import co.brivedex.imis.feature.productdetail.ui.ProductCommentsScreenKt;
import co.brivedex.imis.feature.profile.presentation.EditProfileViewModel;
import co.brivedex.imis.feature.profile.presentation.IntroduceViewModel;
import co.brivedex.imis.feature.profile.presentation.Referral;
import co.brivedex.imis.feature.profile.ui.EditProfileRouteKt;
import co.brivedex.imis.feature.profile.ui.IntroduceRouteKt;
import co.brivedex.imis.feature.profile.ui.ProfileScreenKt;
import co.brivedex.imis.feature.support.presentation.AboutViewModel;
import co.brivedex.imis.feature.support.presentation.ChatViewModel;
import co.brivedex.imis.feature.support.presentation.ContactUsUiState;
import co.brivedex.imis.feature.support.presentation.ContactUsViewModel;
import co.brivedex.imis.feature.support.presentation.FaqsViewModel;
import co.brivedex.imis.feature.support.presentation.RulesViewModel;
import co.brivedex.imis.feature.support.ui.AboutRouteKt;
import co.brivedex.imis.feature.support.ui.ChatRouteKt;
import co.brivedex.imis.feature.support.ui.ContactUsRouteKt;
import co.brivedex.imis.feature.support.ui.FaqsRouteKt;
import co.brivedex.imis.feature.support.ui.RulesRouteKt;
import co.brivedex.imis.feature.wallet.presentation.WalletViewModel;
import co.brivedex.imis.feature.wallet.ui.WalletRouteKt;

import g2.n_2;

import java.util.List;

import z2.k0_2;

// Recompose lambdas for route and screen composables, dispatched by kind.
public final class RouteContentLambda implements e_2 {
    /**
     * Selects the case in invoke; 0 to 13 name specific targets, and every other value, including
     * negatives, falls to the wallet route.
     */
    public final int kind;
    /**
     * Cast to a_2 for cases 1, 4, 6, 8, 9, 10, 12, 13 and the default, and to s2.r_2 for cases 0,
     * 2, 3, 5, 7 and 11.
     */
    public final Object first;
    /**
     * The view model, state or data object the target takes; its required type changes with kind,
     * for example a List for case 7 and an OrderItem for case 2.
     */
    public final Object second;
    /**
     * Stored from the constructor's lane argument and forwarded as the third argument of every
     * target.
     */
    public final int flags;
    /**
     * Stored from serial and forwarded as the fourth argument, just before the two values given to
     * invoke.
     */
    public final int changed;

    /**
     * Generic form that takes both leading arguments as Object; nothing is checked here, so a
     * wrong type only surfaces as a ClassCastException once invoke runs.
     */
    public RouteContentLambda(Object first, Object second, int lane, int serial, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flags = lane;
        this.changed = serial;
    }

    /**
     * Typed form for the cases whose first argument is an s2.r_2; the parameters come in reverse
     * order, with second before edge, but edge is still stored in first.
     */
    public RouteContentLambda(Object second, s2.r_2 edge, int lane, int serial, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = edge;
        this.flags = lane;
        this.changed = serial;
    }

    /**
     * s is cast to n_2 and s2 is unboxed from Integer, so a null s2 throws NullPointerException
     * and a non-Integer throws ClassCastException; the target's result is returned as is.
     */
    @Override
    public final Object invoke(Object s, Object s2) {
        switch (kind) {
            case 0: {
                s2.r_2 edge = (s2.r_2) first;
                k0_2 boxState = (k0_2) second;
                n_2 composer = (n_2) s;
                int changedBits = (Integer) s2;
                return LoadingBoxKt.a(edge, boxState, flags, changed, composer, changedBits);
            }
            case 1: {
                a_2 onBack = (a_2) first;
                ClubBarcodeScannerViewModel scanner = (ClubBarcodeScannerViewModel) second;
                n_2 composer = (n_2) s;
                int changedBits = (Integer) s2;
                return ClubBarcodeScannerRouteKt.a(onBack, scanner, flags, changed, composer, changedBits);
            }
            // Example: new RouteContentLambda(order, edge, 3, 0, 2) stores edge in first, order in
            // second, 3 in flags and 0 in changed, so invoke(composer, 5) calls
            // OrderDetailScreenKt.t(order, edge, 3, 0, composer, 5).
            case 2: {
                OrderItem order = (OrderItem) second;
                s2.r_2 edge = (s2.r_2) first;
                n_2 composer = (n_2) s;
                int changedBits = (Integer) s2;
                return OrderDetailScreenKt.t(order, edge, flags, changed, composer, changedBits);
            }
            case 3: {
                ProductComment expanded = (ProductComment) second;
                s2.r_2 edge = (s2.r_2) first;
                n_2 composer = (n_2) s;
                int changedBits = (Integer) s2;
                return ProductCommentsScreenKt.e(expanded, edge, flags, changed, composer, changedBits);
            }
            case 4: {
                a_2 onBack = (a_2) first;
                EditProfileViewModel editProfile = (EditProfileViewModel) second;
                n_2 composer = (n_2) s;
                int changedBits = (Integer) s2;
                return EditProfileRouteKt.a(onBack, editProfile, flags, changed, composer, changedBits);
            }
            case 5: {
                Referral referral = (Referral) second;
                s2.r_2 edge = (s2.r_2) first;
                n_2 composer = (n_2) s;
                int changedBits = (Integer) s2;
                // Cases 5 and 6 both go to IntroduceRouteKt, but to different functions: C takes a
                // Referral and y takes an IntroduceViewModel, so swapping the two kinds breaks the
                // casts.
                return IntroduceRouteKt.C(referral, edge, flags, changed, composer, changedBits);
            }
            case 6: {
                a_2 onBack = (a_2) first;
                IntroduceViewModel introduce = (IntroduceViewModel) second;
                n_2 composer = (n_2) s;
                int changedBits = (Integer) s2;
                return IntroduceRouteKt.y(onBack, introduce, flags, changed, composer, changedBits);
            }
            case 7: {
                List rows = (List) second;
                s2.r_2 edge = (s2.r_2) first;
                n_2 composer = (n_2) s;
                int changedBits = (Integer) s2;
                return ProfileScreenKt.x(rows, edge, flags, changed, composer, changedBits);
            }
            case 8: {
                a_2 onBack = (a_2) first;
                AboutViewModel about = (AboutViewModel) second;
                n_2 composer = (n_2) s;
                int changedBits = (Integer) s2;
                return AboutRouteKt.a(onBack, about, flags, changed, composer, changedBits);
            }
            case 9: {
                a_2 onBack = (a_2) first;
                ChatViewModel chat = (ChatViewModel) second;
                n_2 composer = (n_2) s;
                int changedBits = (Integer) s2;
                return ChatRouteKt.b(onBack, chat, flags, changed, composer, changedBits);
            }
            case 10: {
                a_2 onBack = (a_2) first;
                ContactUsViewModel contact = (ContactUsViewModel) second;
                n_2 composer = (n_2) s;
                int changedBits = (Integer) s2;
                return ContactUsRouteKt.e(onBack, contact, flags, changed, composer, changedBits);
            }
            case 11: {
                ContactUsUiState state = (ContactUsUiState) second;
                s2.r_2 edge = (s2.r_2) first;
                n_2 composer = (n_2) s;
                int changedBits = (Integer) s2;
                // Like cases 5 and 6, cases 10 and 11 share ContactUsRouteKt but call e with a
                // view model and h with a ContactUsUiState.
                return ContactUsRouteKt.h(state, edge, flags, changed, composer, changedBits);
            }
            case 12: {
                a_2 onBack = (a_2) first;
                FaqsViewModel faqs = (FaqsViewModel) second;
                n_2 composer = (n_2) s;
                int changedBits = (Integer) s2;
                return FaqsRouteKt.a(onBack, faqs, flags, changed, composer, changedBits);
            }
            case 13: {
                a_2 onBack = (a_2) first;
                RulesViewModel rules = (RulesViewModel) second;
                n_2 composer = (n_2) s;
                int changedBits = (Integer) s2;
                return RulesRouteKt.a(onBack, rules, flags, changed, composer, changedBits);
            }
            // Reached for kind 14 and for any value not listed above, so an out-of-range kind
            // renders the wallet route instead of failing.
            default: {
                a_2 onBack = (a_2) first;
                WalletViewModel wallet = (WalletViewModel) second;
                n_2 composer = (n_2) s;
                int changedBits = (Integer) s2;
                return WalletRouteKt.a(onBack, wallet, flags, changed, composer, changedBits);
            }
        }
    }
}
