/*
 * Captures a selection callback and an order. When invoked with no arguments, it passes both to
 * one of three OrdersScreenKt callbacks: the first for id 0, the second for id 1 and the third for
 * any other id. The same pair goes to every branch.
 */
package co.brivedex.imis.feature.orders.ui;

import co.brivedex.imis.feature.orders.domain.model.Order;

public final class OrderSelectionThunk implements bf.a_2 {
    public final int id;
    public final bf.c_2 onSelect;
    public final Order order;

    public OrderSelectionThunk(bf.c_2 onSelect, Order order, int i) {
        this.id = i;
        this.onSelect = onSelect;
        this.order = order;
    }

    @Override
    public final Object invoke() {
        int i = this.id;
        bf.c_2 onSelect = this.onSelect;
        Order order = this.order;
        switch (i) {
            case 0:
                return OrdersScreenKt.firstOrderCallback(onSelect, order);
            case 1:
                return OrdersScreenKt.secondOrderCallback(onSelect, order);
            default:
                return OrdersScreenKt.thirdOrderCallback(onSelect, order);
        }
    }
}
