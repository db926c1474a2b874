/*
 * Carries an order and an additional invoice cost into one of two OrderDetailScreenKt calls,
 * picked by id. Id 0 calls invoiceCostContent with an s_2 scope, and any other id calls
 * invoiceCostSection with a g1.c_2 scope. Both branches pass the same order and cost, so only the
 * scope type and the target function differ.
 */
package co.brivedex.imis.feature.orders.ui;

import bf.f_2;

import co.brivedex.imis.core.config.domain.AdditionalInvoiceCost;
import co.brivedex.imis.feature.orders.domain.model.Order;

import e1.s_2;

import g2.n_2;

public final class OrderInvoiceCostLambda implements f_2 {
    public final int id;
    public final Order order;
    public final AdditionalInvoiceCost cost;

    /**
     * The id is the last argument, after the order and the cost.
     */
    public OrderInvoiceCostLambda(Order order, AdditionalInvoiceCost additionalInvoiceCost, int i) {
        this.id = i;
        this.order = order;
        this.cost = additionalInvoiceCost;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.id;
        Order order = this.order;
        AdditionalInvoiceCost additionalInvoiceCost = this.cost;
        switch (i) {
            case 0:
                s_2 scope = (s_2) obj;
                n_2 composer = (n_2) obj2;
                int intValue = ((Integer) obj3).intValue();
                return OrderDetailScreenKt.invoiceCostContent(order, additionalInvoiceCost, scope, composer, intValue);
            // Every nonzero id lands here, and the first argument must then be a g1.c_2.
            default:
                g1.c_2 sectionScope = (g1.c_2) obj;
                n_2 composer2 = (n_2) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                return OrderDetailScreenKt.invoiceCostSection(order, additionalInvoiceCost, sectionScope, composer2, intValue2);
        }
    }
}
