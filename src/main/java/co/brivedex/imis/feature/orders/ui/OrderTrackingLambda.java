/*
 * Its two constructors fix the id, so no caller picks it directly. The constructor taking a d1_2
 * state sets id 0, which renders OrderTrackingRouteKt.orderStatusCard. The constructor taking a
 * String sets id 1, which renders OrdersScreenKt.orderItemContent. The extra field holds that
 * state or string and is cast back in each branch; the casts hold only because each constructor
 * pairs its id with the matching type.
 */
package co.brivedex.imis.feature.orders.ui;

import bf.f_2;

import co.brivedex.imis.feature.orders.domain.model.Order;

import e1.s_2;

import g2.d1_2;
import g2.n_2;

public final class OrderTrackingLambda implements f_2 {
    public final int id;
    public final long value;
    public final Order order;
    public final bf.a_2 action;
    public final Object extra;

    /**
     * Sets id 0 and stores the state in extra, where the first branch expects a d1_2.
     */
    public OrderTrackingLambda(long j, Order order, bf.a_2 action, d1_2 state) {
        this.id = 0;
        this.value = j;
        this.order = order;
        this.action = action;
        this.extra = state;
    }

    /**
     * Takes its arguments in a different order (action, order, long, string) from the other
     * constructor. It sets id 1 and stores the string in extra.
     */
    public OrderTrackingLambda(bf.a_2 action, Order order, long j, String str) {
        this.id = 1;
        this.action = action;
        this.order = order;
        this.value = j;
        this.extra = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.id;
        long j = this.value;
        Order order = this.order;
        bf.a_2 action = this.action;
        Object extra = this.extra;
        switch (i) {
            case 0:
                d1_2 state = (d1_2) extra;
                s_2 scope = (s_2) obj;
                n_2 composer = (n_2) obj2;
                int intValue = ((Integer) obj3).intValue();
                return OrderTrackingRouteKt.orderStatusCard(j, order, action, state, scope, composer, intValue);
            // Only id 1 reaches this branch, since the constructors set no other id. The cast to
            // String matches what the second constructor stored.
            default:
                String str = (String) extra;
                s_2 scope2 = (s_2) obj;
                n_2 composer2 = (n_2) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                return OrdersScreenKt.orderItemContent(action, order, j, str, scope2, composer2, intValue2);
        }
    }
}
