/*
 * Wraps an order for one of two OrderDetailScreenKt renderers. Id 0 calls orderContent with an s_2
 * scope, and any other id calls orderSection with a g1.c_2 scope. The first argument's runtime
 * type must match the chosen branch, or the cast throws ClassCastException.
 */
package co.brivedex.imis.feature.orders.ui;

import bf.f_2;

import co.brivedex.imis.feature.orders.domain.model.Order;

import e1.s_2;

import g2.n_2;

public final class OrderSummaryLambda implements f_2 {
    public final int id;
    public final Order order;

    /**
     * The order comes first and the id second.
     */
    public OrderSummaryLambda(Order order, int i) {
        this.id = i;
        this.order = order;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.id;
        Order order = this.order;
        switch (i) {
            case 0:
                s_2 scope = (s_2) obj;
                n_2 composer = (n_2) obj2;
                int intValue = ((Integer) obj3).intValue();
                return OrderDetailScreenKt.orderContent(order, scope, composer, intValue);
            default:
                g1.c_2 sectionScope = (g1.c_2) obj;
                n_2 composer2 = (n_2) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                return OrderDetailScreenKt.orderSection(order, sectionScope, composer2, intValue2);
        }
    }
}
