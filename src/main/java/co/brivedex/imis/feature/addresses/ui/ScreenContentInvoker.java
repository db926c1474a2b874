/*
 * Holds up to seven captured arguments plus two int values. When invoked with two arguments, it
 * forwards them, together with the captured values, to one of several screen restart functions
 * chosen by kind. The constructors either fix kind to 1, 4 or 7 or take it from the caller, and
 * each stores its parameters in the slots that the matching switch case later reads. The second
 * invoke argument must be an Integer, because every branch unboxes or dereferences it: a null
 * throws NullPointerException and a non-Integer throws ClassCastException. Every kind outside 0 to
 * 6 reaches the default branch.
 */
package co.brivedex.imis.feature.addresses.ui;

import c2.ka_2;

import co.brivedex.imis.feature.addresses.presentation.AddressFormUiState;
import co.brivedex.imis.feature.addresses.presentation.AddressFormViewModel;
import co.brivedex.imis.feature.catalog.presentation.CategoriesUiState;
import co.brivedex.imis.feature.catalog.ui.CategoriesScreenKt;
import co.brivedex.imis.feature.markets.presentation.MarketsLocationUiEffect;
import co.brivedex.imis.feature.markets.presentation.MarketsLocationUiState;
import co.brivedex.imis.feature.markets.ui.MarketsLocationScreenKt;
import co.brivedex.imis.feature.search.presentation.SearchUiState;
import co.brivedex.imis.feature.search.presentation.SearchViewModel;
import co.brivedex.imis.feature.search.ui.SearchRouteKt;
import co.brivedex.imis.feature.search.ui.SearchScreenKt;

import java.util.List;

import me.z_2;

import s2.r_2;

/**
 * Recomposition callback shared by several screens; {@code kind} selects which screen is re-invoked
 * with the captured arguments.
 */
public final class ScreenContentInvoker implements bf.e_2 {

    /**
     * Picks the switch branch in invoke and must agree with the types stored in the slots, or the
     * casts there throw ClassCastException.
     */
    public final int kind;

    public final Object first;

    public final Object second;

    public final me.e_2 third;

    public final me.e_2 fourth;

    public final Object fifth;

    public final Object sixth;

    public final Object seventh;

    /**
     * Passed unchanged to the restart functions in cases 0 to 6; the default branch sets its
     * lowest bit first.
     */
    public final int flagA;

    public final int flagB;

    /**
     * General form for kinds the caller picks; cases 0, 3 and 5 read all seven slots from this
     * layout by position.
     */
    public ScreenContentInvoker(Object firstArg, Object secondArg, bf.a_2 thirdArg, bf.a_2 fourthArg, me.e_2 fifthArg, Object sixthArg, Object seventhArg, int flagAArg, int flagBArg, int kindArg) {
        this.kind = kindArg;
        this.first = firstArg;
        this.second = secondArg;
        this.third = thirdArg;
        this.fourth = fourthArg;
        this.fifth = fifthArg;
        this.sixth = sixthArg;
        this.seventh = seventhArg;
        this.flagA = flagAArg;
        this.flagB = flagBArg;
    }

    /**
     * Fixes kind 1; the fourth-slot callback arrives before the third-slot one, and case 1 reads
     * them back in that same order, so the slot names do not follow the call order.
     */
    public ScreenContentInvoker(r_2 firstArg, AddressFormUiState secondArg, bf.c_2 fourthArg, bf.a_2 thirdArg, bf.e_2 fifthArg, String sixthArg, ka_2 seventhArg, int flagAArg, int flagBArg) {
        this.kind = 1;
        this.first = firstArg;
        this.second = secondArg;
        this.fourth = fourthArg;
        this.third = thirdArg;
        this.fifth = fifthArg;
        this.sixth = sixthArg;
        this.seventh = seventhArg;
        this.flagA = flagAArg;
        this.flagB = flagBArg;
    }

    /**
     * Fixes kind 7, which has no case of its own and is served by the default branch; sixth holds
     * the String that the default call takes second.
     */
    public ScreenContentInvoker(p8.a_2 firstArg, String sixthArg, r_2 secondArg, bf.c_2 thirdArg, bf.c_2 fourthArg, s2.e_2 fifthArg, p3.k_2 seventhArg, int flagAArg, int flagBArg) {
        this.kind = 7;
        this.first = firstArg;
        this.sixth = sixthArg;
        this.second = secondArg;
        this.third = thirdArg;
        this.fourth = fourthArg;
        this.fifth = fifthArg;
        this.seventh = seventhArg;
        this.flagA = flagAArg;
        this.flagB = flagBArg;
    }

    /**
     * Fixes kind 4; the two lists go into first and second, with the String in sixth, as case 4
     * reads them.
     */
    public ScreenContentInvoker(List firstArg, String sixthArg, List secondArg, bf.c_2 fifthArg, bf.a_2 thirdArg, bf.a_2 fourthArg, r_2 seventhArg, int flagAArg, int flagBArg) {
        this.kind = 4;
        this.first = firstArg;
        this.sixth = sixthArg;
        this.second = secondArg;
        this.fifth = fifthArg;
        this.third = thirdArg;
        this.fourth = fourthArg;
        this.seventh = seventhArg;
        this.flagA = flagAArg;
        this.flagB = flagBArg;
    }

    /**
     * Caller-chosen kind for layouts with an o6.b_2 in second and a callback in sixth; cases 2 and
     * 6 read this shape.
     */
    public ScreenContentInvoker(Object firstArg, o6.b_2 secondArg, Object fifthArg, bf.c_2 sixthArg, bf.a_2 thirdArg, bf.a_2 fourthArg, r_2 seventhArg, int flagAArg, int flagBArg, int kindArg) {
        this.kind = kindArg;
        this.first = firstArg;
        this.second = secondArg;
        this.fifth = fifthArg;
        this.sixth = sixthArg;
        this.third = thirdArg;
        this.fourth = fourthArg;
        this.seventh = seventhArg;
        this.flagA = flagAArg;
        this.flagB = flagBArg;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // For example, an instance built by the kind-7 constructor skips cases 0 to 6 and reaches
        // the default, as would one given kind 9 through a general constructor.
        switch (this.kind) {
            case 0:
                return AddressFormRouteKt.addressFormRouteRestart((Integer) this.first, (j6.j) this.second, (bf.a_2) this.third, (bf.a_2) this.fourth, (bf.e_2) this.fifth, (String) this.sixth, (AddressFormViewModel) this.seventh, this.flagA, this.flagB, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 1:
                return AddressFormScreenKt.addressFormScreenRestart((r_2) this.first, (AddressFormUiState) this.second, (bf.c_2) this.fourth, (bf.a_2) this.third, (bf.e_2) this.fifth, (String) this.sixth, (ka_2) this.seventh, this.flagA, this.flagB, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 2:
                return CategoriesScreenKt.categoriesScreenRestart((CategoriesUiState) this.first, (o6.b_2) this.second, (bf.c_2) this.fifth, (bf.c_2) this.sixth, (bf.a_2) this.third, (bf.a_2) this.fourth, (r_2) this.seventh, this.flagA, this.flagB, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 3:
                return MarketsLocationScreenKt.marketsLocationScreenRestart((MarketsLocationUiState) this.first, (bf.c_2) this.second, (bf.a_2) this.third, (bf.a_2) this.fourth, (bf.a_2) this.fifth, (MarketsLocationUiEffect.PanMap) this.sixth, (r_2) this.seventh, this.flagA, this.flagB, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 4:
                return MarketsLocationScreenKt.marketListRestart((List) this.first, (String) this.sixth, (List) this.second, (bf.c_2) this.fifth, (bf.a_2) this.third, (bf.a_2) this.fourth, (r_2) this.seventh, this.flagA, this.flagB, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 5:
                return SearchRouteKt.searchRouteRestart((bf.c_2) this.first, (bf.c_2) this.second, (bf.a_2) this.third, (bf.a_2) this.fourth, (bf.a_2) this.fifth, (bf.a_2) this.sixth, (SearchViewModel) this.seventh, this.flagA, this.flagB, (g2.n_2) obj, ((Integer) obj2).intValue());
            case 6:
                return SearchScreenKt.searchScreenRestart((SearchUiState) this.first, (o6.b_2) this.second, (o6.b_2) this.fifth, (bf.c_2) this.sixth, (bf.a_2) this.third, (bf.a_2) this.fourth, (r_2) this.seventh, this.flagA, this.flagB, (g2.n_2) obj, ((Integer) obj2).intValue());
            default:
                ((Integer) obj2).getClass();
                // Passes flagA with its lowest bit forced on, so 6 becomes 7 and 7 stays 7; flagB
                // goes through unchanged, and both pass through g2.b_2.E.
                o8.j.a((p8.a_2) this.first, (String) this.sixth, (r_2) this.second, (bf.c_2) this.third, (bf.c_2) this.fourth, (s2.e_2) this.fifth, (p3.k_2) this.seventh, (g2.n_2) obj, g2.b_2.E(this.flagA | 1), g2.b_2.E(this.flagB));
                // Unlike the other branches, this one returns z_2.a instead of the callee's
                // result.
                return z_2.a;
        }
    }
}
