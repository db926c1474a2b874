/*
 * Stores up to four captured values, a flags int and a case number, and on invoke calls one screen
 * or content function chosen by that case number. Each constructor either fixes the case number or
 * takes it from the caller. It places its arguments into the four slots in the order its case
 * reads them, so a slot's meaning depends on the case. The first invoke argument is always cast to
 * g2.n_2. Cases 1 to 7 return the callee's result, while 0, 8 and the default return me.z_2.a.
 */
package app.ui.content;

import android.content.Intent;

import co.brivedex.imis.MainActivityKt;
import co.brivedex.imis.core.config.domain.SortOption;
import co.brivedex.imis.feature.cart.ui.CartScreenKt;
import co.brivedex.imis.feature.catalog.ui.CatalogScreenKt;
import co.brivedex.imis.feature.checkout.ui.CheckoutScreenKt;
import co.brivedex.imis.feature.orders.presentation.OrderDetailViewModel;
import co.brivedex.imis.feature.orders.ui.OrderTrackingRouteKt;
import co.brivedex.imis.feature.preorder.presentation.PreorderUiState;
import co.brivedex.imis.feature.preorder.ui.PreorderScreenKt;
import co.brivedex.imis.feature.support.ui.ChatScreenKt;

import app.ui.content.l_2;

import app.ui.content.oc_2;

import java.util.List;

/** Two-argument lambda whose body is chosen by caseIndex. */
public final class DeferredScreenCall implements bf.e_2 {
    /**
     * Slots A to D hold different kinds of value per case; for example, in case 1 slot A holds the
     * back callback and slot D the Intent.
     */
    public final Object capturedA;
    public final Object capturedB;
    public final Object capturedC;
    public final Object capturedD;
    /**
     * Passed unchanged to the screen calls in cases 1 to 7. Cases 0 and 8 OR it with 1 before
     * calling g2.b_2.E, and the default applies E first and then ORs 1 onto the result.
     */
    public final int flags;
    /**
     * Cases 0 to 8 have their own branches; any other value, including the 9 set by one
     * constructor, runs the default, which expects slot D to be an o2.c_2.
     */
    public final int caseIndex;

    /**
     * Case 1: the language tag goes in B, onTopBack in A, onTrackOpen in C and the Intent in D, so
     * invoke can pass B, A, C, D to MainActivityKt.f.
     */
    public DeferredScreenCall(String languageTag, bf.a_2 onTopBack, bf.c_2 onTrackOpen, Intent deepLink, int flags) {
        this.caseIndex = 1;
        this.capturedB = languageTag;
        this.capturedA = onTopBack;
        this.capturedC = onTrackOpen;
        this.capturedD = deepLink;
        this.flags = flags;
    }

    /**
     * The caller supplies caseIndex, and this layout fits cases 3, 4 and 6, which read slots in
     * the order B, C, D, A.
     */
    public DeferredScreenCall(Object first, Object second, bf.c_2 onSelect, bf.a_2 onBack, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.capturedB = first;
        this.capturedC = second;
        this.capturedD = onSelect;
        this.capturedA = onBack;
        this.flags = flags;
    }

    /**
     * Case 9 has no branch of its own, so invoke runs the default, calling content.g with the
     * receiver from A and the values from B and C.
     */
    public DeferredScreenCall(o2.c_2 content, u1.b_2 receiver, Object first, Object second, int flags) {
        this.caseIndex = 9;
        this.capturedD = content;
        this.capturedA = receiver;
        this.capturedB = first;
        this.capturedC = second;
        this.flags = flags;
    }

    /**
     * Case 8: detail goes in A, firstContent in D, config in B and secondContent in C, so invoke
     * can pass A, D, B, C to d2.a0_2.b in that order.
     */
    public DeferredScreenCall(s4.x detail, o2.c_2 firstContent, oc_2 config, o2.c_2 secondContent, int flags) {
        this.caseIndex = 8;
        this.capturedA = detail;
        this.capturedD = firstContent;
        this.capturedB = config;
        this.capturedC = secondContent;
        this.flags = flags;
    }

    /**
     * This layout fits case 0 and case 7, both of which read slots in the order A, B, C, D.
     */
    public DeferredScreenCall(bf.a_2 onClick, Object first, Object second, me.e_2 content, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.capturedA = onClick;
        this.capturedB = first;
        this.capturedC = second;
        this.capturedD = content;
        this.flags = flags;
    }

    /**
     * Case 2: the language tag goes in B, onTopBack in C, onChatOpen in A and onTrackOpen in D,
     * matching CartScreenKt.a's argument order B, C, A, D.
     */
    public DeferredScreenCall(String languageTag, bf.c_2 onTopBack, bf.a_2 onChatOpen, bf.a_2 onTrackOpen, int flags) {
        this.caseIndex = 2;
        this.capturedB = languageTag;
        this.capturedC = onTopBack;
        this.capturedA = onChatOpen;
        this.capturedD = onTrackOpen;
        this.flags = flags;
    }

    /**
     * Case 5: the view model goes in B, onSelect in C, the state in D and onBack in A, and flags
     * becomes the second argument of OrderTrackingRouteKt.c.
     */
    public DeferredScreenCall(OrderDetailViewModel viewModel, int flags, bf.c_2 onSelect, g2.d1_2 state, bf.a_2 onBack) {
        this.caseIndex = 5;
        this.capturedB = viewModel;
        this.flags = flags;
        this.capturedC = onSelect;
        this.capturedD = state;
        this.capturedA = onBack;
    }

    @Override
    public Object invoke(Object generated0, Object generated1) {
        // In cases 1 to 7 the second argument is unboxed with intValue, so it must be a non-null
        // Integer; cases 0, 8 and the default never read it.
        switch (caseIndex) {
            case 0:
                // The call's result is discarded, and E receives flags with the low bit forced on,
                // so flags 4 becomes E(5).
                l_2.d((bf.a_2) capturedA, (s2.r_2) capturedB, (s4.r_2) capturedC,
                        (o2.c_2) capturedD, (g2.n_2) generated0, g2.b_2.E(flags | 1));
                // Returns the shared me.z_2.a instance instead of a result.
                return me.z_2.a;
            case 1:
                return MainActivityKt.f((String)capturedB, 
                        (bf.a_2) capturedA, 
                        (bf.c_2) capturedC, 
                        (android.content.Intent) capturedD, 
                        flags,
                        (g2.n_2) generated0, 
                        ((Integer)generated1).intValue());
            case 2:
                return CartScreenKt.a((String)capturedB, 
                        (bf.c_2)capturedC, 
                        (bf.a_2)capturedA, 
                        (bf.a_2)capturedD, 
                        flags,
                        (g2.n_2) generated0, 
                        ((Integer)generated1).intValue());
            case 3:
                return CatalogScreenKt.a((java.util.List)capturedB, 
                        (SortOption)capturedC, 
                        (bf.c_2)capturedD, 
                        (bf.a_2)capturedA, 
                        flags,
                        (g2.n_2) generated0, 
                        ((Integer)generated1).intValue());
            case 4:
                return CheckoutScreenKt.k((java.util.List)capturedB, 
                        (java.lang.Integer)capturedC, 
                        (bf.c_2)capturedD, 
                        (bf.a_2)capturedA, 
                        flags,
                        (g2.n_2) generated0, 
                        ((Integer)generated1).intValue());
            case 5:
                return OrderTrackingRouteKt.c((OrderDetailViewModel)capturedB, 
                        flags, 
                        (bf.c_2)capturedC, 
                        (g2.w2_2)capturedD, 
                        (bf.a_2)capturedA,
                        (g2.n_2) generated0, 
                        ((Integer)generated1).intValue());
            case 6:
                return PreorderScreenKt.b((o6.b_2)capturedB, 
                        (PreorderUiState)capturedC, 
                        (bf.c_2)capturedD, 
                        (bf.a_2)capturedA, 
                        flags,
                        (g2.n_2) generated0, 
                        ((Integer)generated1).intValue());
            case 7:
                return ChatScreenKt.l(
                        (bf.a_2)capturedA, 
                        (bf.a_2)capturedB, 
                        (bf.a_2)capturedC, 
                        (bf.a_2)capturedD, 
                        flags,
                        (g2.n_2) generated0, 
                        ((Integer)generated1).intValue());
            case 8:
                d2.a0_2.b((s4.x) capturedA, (o2.c_2) capturedD, (oc_2) capturedB,
                        (o2.c_2) capturedC, (g2.n_2) generated0, g2.b_2.E(flags | 1));
                return me.z_2.a;
            // E is applied to the raw flags before 1 is ORed in, so flags 4 gives E(4) | 1,
            // whereas cases 0 and 8 would compute E(5).
            default:
                ((o2.c_2) capturedD).g((u1.b_2) capturedA, capturedB, capturedC, (g2.n_2) generated0,
                        g2.b_2.E(flags) | 1);
                return me.z_2.a;
        }
    }
}
