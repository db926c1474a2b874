/*
 * Captures up to four values and, when invoked with three arguments, forwards them with the
 * captured values to one of seven content functions chosen by kind. Constructors either fix kind
 * to 0 or 3 or take it from the caller, and each places its parameters in first to fourth where
 * the matching case reads them back. The third argument must be an Integer, which every branch
 * unboxes, and kind 6 or any value outside 0 to 5 reaches the chat content.
 */
package co.brivedex.imis.feature.addresses.ui;

import android.content.Context;

import co.brivedex.imis.core.model.address.Address;
import co.brivedex.imis.feature.addresses.presentation.AddressFormUiState;
import co.brivedex.imis.feature.catalog.presentation.BrandsViewModel;
import co.brivedex.imis.feature.catalog.ui.BrandsRouteKt;
import co.brivedex.imis.feature.catalog.ui.CatalogScreenKt;
import co.brivedex.imis.feature.checkout.ui.CheckoutScreenKt;
import co.brivedex.imis.feature.profile.ui.IntroduceRouteKt;
import co.brivedex.imis.feature.support.ui.ChatScreenKt;

import e1.n0_2;
import e1.p_2;
import e1.s_2;

import g1.x;

import g2.d1_2;
import g2.w2_2;

import java.util.List;

/**
 * Scoped composable content shared by several screens; {@code kind} selects which screen's
 * content is invoked with the captured arguments.
 */
public final class ScreenStateInvoker implements bf.f_2 {

    public final int kind;

    /**
     * Declared before first, but every constructor sets both; case 3 passes second ahead of first.
     */
    public final Object second;

    public final Object first;

    public final Object third;

    public final Object fourth;

    /**
     * Fixes kind 3, storing the two callbacks in second and first in the same order that case 3
     * passes them on.
     */
    public ScreenStateInvoker(bf.e_2 secondArg, bf.a_2 firstArg, String thirdArg, d1_2 fourthArg) {
        this.kind = 3;
        this.second = secondArg;
        this.first = firstArg;
        this.third = thirdArg;
        this.fourth = fourthArg;
    }

    /**
     * Caller-chosen kind for layouts with a bf.c_2 in fourth; cases 2, 4 and the default read this
     * shape, and case 4 casts third to Integer, so only an Integer or null may be stored there.
     */
    public ScreenStateInvoker(Object firstArg, Object secondArg, Object thirdArg, bf.c_2 fourthArg, int i) {
        this.kind = i;
        this.first = firstArg;
        this.second = secondArg;
        this.third = thirdArg;
        this.fourth = fourthArg;
    }

    /**
     * Fixes kind 0; the parameters land in first, fourth, second and third, which is the order
     * case 0 passes them on.
     */
    public ScreenStateInvoker(AddressFormUiState firstArg, bf.c_2 fourthArg, bf.e_2 secondArg, String thirdArg) {
        this.kind = 0;
        this.first = firstArg;
        this.fourth = fourthArg;
        this.second = secondArg;
        this.third = thirdArg;
    }

    /**
     * Caller-chosen kind with the String in third and the bf.a_2 in second; cases 1 and 5 read
     * this shape.
     */
    public ScreenStateInvoker(Object firstArg, String thirdArg, Object fourthArg, bf.a_2 secondArg, int i) {
        this.kind = i;
        this.first = firstArg;
        this.third = thirdArg;
        this.fourth = fourthArg;
        this.second = secondArg;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // A kind that does not match its constructor's layout fails with ClassCastException at the
        // first cast that disagrees.
        switch (this.kind) {
            case 0:
                return AddressFormScreenKt.addressFormContent((AddressFormUiState) this.first, (bf.c_2) this.fourth, (bf.e_2) this.second, (String) this.third, (n0_2) obj, (g2.n_2) obj2, ((Integer) obj3).intValue());
            case 1:
                return AddressesScreenKt.addressItemContent((Address) this.first, (String) this.third, (bf.a_2) this.fourth, (bf.a_2) this.second, (s_2) obj, (g2.n_2) obj2, ((Integer) obj3).intValue());
            case 2:
                return BrandsRouteKt.brandsContent((BrandsViewModel) this.first, (x) this.second, (w2_2) this.third, (bf.c_2) this.fourth, (n0_2) obj, (g2.n_2) obj2, ((Integer) obj3).intValue());
            case 3:
                return CatalogScreenKt.catalogContent((bf.e_2) this.second, (bf.a_2) this.first, (String) this.third, (d1_2) this.fourth, (s_2) obj, (g2.n_2) obj2, ((Integer) obj3).intValue());
            case 4:
                return CheckoutScreenKt.checkoutItemsContent((List) this.first, (bf.a_2) this.second, (Integer) this.third, (bf.c_2) this.fourth, (s_2) obj, (g2.n_2) obj2, ((Integer) obj3).intValue());
            case 5:
                return IntroduceRouteKt.introduceContent((bf.a_2) this.first, (String) this.third, (Context) this.fourth, (bf.a_2) this.second, (s_2) obj, (g2.n_2) obj2, ((Integer) obj3).intValue());
            default:
                return ChatScreenKt.chatContent((x) this.first, (List) this.second, (String) this.third, (bf.c_2) this.fourth, (p_2) obj, (g2.n_2) obj2, ((Integer) obj3).intValue());
        }
    }
}
