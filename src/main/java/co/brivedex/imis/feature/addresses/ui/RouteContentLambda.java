/*
 * Holds the arguments of one of four screen functions and calls that function later through the
 * two-argument invoke(Object, Object), whose arguments are cast to g2.n_2 and Integer and appended
 * after the stored ones. Each constructor fixes $switching_field at 0, 1, 2 or 3 and fills the
 * shared fields, so the constructor used decides both which function runs and how each field is
 * read. invoke() casts every field back to the type that constructor accepted and calls
 * addressFieldsRestart, catalogSectionRestart, orderDetailRestart or chatContentRestart, passing
 * the two booleans and two ints from the fields unchanged.
 */
package co.brivedex.imis.feature.addresses.ui;

import co.brivedex.imis.core.config.domain.AdditionalInvoiceCost;
import co.brivedex.imis.feature.catalog.ui.CatalogScreenKt;
import co.brivedex.imis.feature.orders.domain.model.Order;
import co.brivedex.imis.feature.orders.ui.OrderDetailScreenKt;
import co.brivedex.imis.feature.support.ui.ChatScreenKt;

import g1.x;

import java.util.List;

import s2.r_2;

public final class RouteContentLambda implements bf.e_2 {
    /**
     * Typed Object because the constructors store different types here; invoke() casts each field
     * back per case, so a constructor and its case must agree on every field's type or a
     * ClassCastException results.
     */
    public final Object $callbackA;
    /**
     * Declared as me.e_2, so the bf.c_2 or bf.a_2 value each constructor passes must be assignable
     * to it; invoke() casts it back to that narrower type.
     */
    public final me.e_2 $callbackB;
    public final Object $listOrCallback;
    public final Object $primaryArg;
    public final Object $secondaryArg;
    public final Object $stateHolder;
    // Selects which screen function invoke() forwards to.
    public final int $switching_field;
    public final boolean $flagOne;
    public final boolean $flagTwo;
    /**
     * Both ints go, in this order, right before the composer argument in every case.
     */
    public final int $pushScope;
    public final int $refreshClip;

    /**
     * Sets case 0; $callbackA receives a String here, and invoke() casts it back to String for
     * addressFieldsRestart.
     */
    public RouteContentLambda(String primaryArg, String secondaryArg, List listOrCallback, bf.c_2 callbackB, boolean flagOne, boolean flagTwo, String callbackA, r_2 stateHolder, int pushScope, int refreshClip) {
        this.$switching_field = 0;
        this.$primaryArg = primaryArg;
        this.$secondaryArg = secondaryArg;
        this.$listOrCallback = listOrCallback;
        this.$callbackB = callbackB;
        this.$flagOne = flagOne;
        this.$flagTwo = flagTwo;
        this.$callbackA = callbackA;
        this.$stateHolder = stateHolder;
        this.$pushScope = pushScope;
        this.$refreshClip = refreshClip;
    }

    /**
     * Sets case 1; both list parameters are stored, listOrCallback then secondaryArg, and
     * catalogSectionRestart receives them in that order, with $callbackA and $stateHolder holding
     * bf.a_2 callbacks.
     */
    public RouteContentLambda(String primaryArg, List listOrCallback, List secondaryArg, boolean flagOne, boolean flagTwo, bf.c_2 callbackB, bf.a_2 callbackA, bf.a_2 stateHolder, int pushScope, int refreshClip) {
        this.$switching_field = 1;
        this.$primaryArg = primaryArg;
        this.$listOrCallback = listOrCallback;
        this.$secondaryArg = secondaryArg;
        this.$flagOne = flagOne;
        this.$flagTwo = flagTwo;
        this.$callbackB = callbackB;
        this.$callbackA = callbackA;
        this.$stateHolder = stateHolder;
        this.$pushScope = pushScope;
        this.$refreshClip = refreshClip;
    }

    /**
     * Sets case 2; here $listOrCallback holds a third bf.a_2 callback rather than a List.
     */
    public RouteContentLambda(Order primaryArg, AdditionalInvoiceCost secondaryArg, boolean flagOne, boolean flagTwo, bf.a_2 callbackA, bf.a_2 listOrCallback, bf.a_2 callbackB, r_2 stateHolder, int pushScope, int refreshClip) {
        this.$switching_field = 2;
        this.$primaryArg = primaryArg;
        this.$secondaryArg = secondaryArg;
        this.$flagOne = flagOne;
        this.$flagTwo = flagTwo;
        this.$callbackA = callbackA;
        this.$listOrCallback = listOrCallback;
        this.$callbackB = callbackB;
        this.$stateHolder = stateHolder;
        this.$pushScope = pushScope;
        this.$refreshClip = refreshClip;
    }

    /**
     * Sets case 3, which invoke() reaches through its default branch.
     */
    public RouteContentLambda(List listOrCallback, boolean flagOne, String primaryArg, boolean flagTwo, x callbackA, String secondaryArg, bf.c_2 callbackB, r_2 stateHolder, int pushScope, int refreshClip) {
        this.$switching_field = 3;
        this.$listOrCallback = listOrCallback;
        this.$flagOne = flagOne;
        this.$primaryArg = primaryArg;
        this.$flagTwo = flagTwo;
        this.$callbackA = callbackA;
        this.$secondaryArg = secondaryArg;
        this.$callbackB = callbackB;
        this.$stateHolder = stateHolder;
        this.$pushScope = pushScope;
        this.$refreshClip = refreshClip;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.$switching_field) {
            case 0:
                {
                    String primaryArg = (String) this.$primaryArg;
                    String secondaryArg = (String) this.$secondaryArg;
                    List listOrCallback = (List) this.$listOrCallback;
                    bf.c_2 callbackB = (bf.c_2) this.$callbackB;
                    String callbackA = (String) this.$callbackA;
                    r_2 stateHolder = (r_2) this.$stateHolder;
                    g2.n_2 composer = (g2.n_2) composerArg;
                    int changed = (Integer) changedArg;
                    // For example, built with ("a", "b", list, cb, true, false, "c", holder, 5,
                    // 7), this calls addressFieldsRestart("a", "b", list, cb, true, false, "c",
                    // holder, 5, 7, composer, changed).
                    return AddressFormScreenKt.addressFieldsRestart(primaryArg, secondaryArg, listOrCallback, callbackB, this.$flagOne, this.$flagTwo, callbackA, stateHolder, this.$pushScope, this.$refreshClip, composer, changed);
                }
            case 1:
                {
                    String primaryArg = (String) this.$primaryArg;
                    List listOrCallback = (List) this.$listOrCallback;
                    List secondaryArg = (List) this.$secondaryArg;
                    bf.c_2 callbackB = (bf.c_2) this.$callbackB;
                    bf.a_2 callbackA = (bf.a_2) this.$callbackA;
                    bf.a_2 stateHolder = (bf.a_2) this.$stateHolder;
                    g2.n_2 composer = (g2.n_2) composerArg;
                    int changed = (Integer) changedArg;
                    return CatalogScreenKt.catalogSectionRestart(primaryArg, listOrCallback, secondaryArg, this.$flagOne, this.$flagTwo, callbackB, callbackA, stateHolder, this.$pushScope, this.$refreshClip, composer, changed);
                }
            case 2:
                {
                    Order order = (Order) this.$primaryArg;
                    AdditionalInvoiceCost additionalInvoiceCost = (AdditionalInvoiceCost) this.$secondaryArg;
                    bf.a_2 callbackA = (bf.a_2) this.$callbackA;
                    bf.a_2 listOrCallback = (bf.a_2) this.$listOrCallback;
                    bf.a_2 callbackB = (bf.a_2) this.$callbackB;
                    r_2 stateHolder = (r_2) this.$stateHolder;
                    g2.n_2 composer = (g2.n_2) composerArg;
                    int changed = (Integer) changedArg;
                    return OrderDetailScreenKt.orderDetailRestart(order, additionalInvoiceCost, this.$flagOne, this.$flagTwo, callbackA, listOrCallback, callbackB, stateHolder, this.$pushScope, this.$refreshClip, composer, changed);
                }
            default:
                {
                    List listOrCallback = (List) this.$listOrCallback;
                    String primaryArg = (String) this.$primaryArg;
                    x callbackA = (x) this.$callbackA;
                    String secondaryArg = (String) this.$secondaryArg;
                    bf.c_2 callbackB = (bf.c_2) this.$callbackB;
                    r_2 stateHolder = (r_2) this.$stateHolder;
                    g2.n_2 composer = (g2.n_2) composerArg;
                    int changed = (Integer) changedArg;
                    // The List comes first and the booleans sit between the strings, matching the
                    // parameter order of the fourth constructor rather than the field order.
                    return ChatScreenKt.chatContentRestart(listOrCallback, this.$flagOne, primaryArg, this.$flagTwo, callbackA, secondaryArg, callbackB, stateHolder, this.$pushScope, this.$refreshClip, composer, changed);
                }
        }
    }
}
