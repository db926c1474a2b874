/*
 * Captures three ints and an r_2 element and forwards them, with the composer and int arguments,
 * to one of three functions. Id 0 calls OrderStatusProgressKt.progressContent, id 1 calls
 * OrderTrackingRouteKt.trackingSteps and any other id calls IntroduceRouteKt.stepsContent.
 */
package co.brivedex.imis.feature.orders.ui;

import bf.e_2;

import co.brivedex.imis.feature.profile.ui.IntroduceRouteKt;

import g2.n_2;

import s2.r_2;

public final class OrderStepLambda implements e_2 {
    public final int id;
    public final int first;
    public final r_2 element;
    public final int second;
    public final int third;

    /**
     * Parameters arrive as first, second, third, id, element. The forwarded calls use the order
     * first, element, second, third, so the element always sits between the first and second ints.
     */
    public OrderStepLambda(int i, int i2, int i3, int i4, r_2 element) {
        this.id = i4;
        this.first = i;
        this.element = element;
        this.second = i2;
        this.third = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n_2 composer = (n_2) obj;
        // A null or non-Integer second argument throws before any branch runs.
        int intValue = ((Integer) obj2).intValue();
        switch (this.id) {
            case 0:
                return OrderStatusProgressKt.progressContent(this.first, this.element, this.second, this.third, composer, intValue);
            case 1:
                return OrderTrackingRouteKt.trackingSteps(this.first, this.element, this.second, this.third, composer, intValue);
            default:
                return IntroduceRouteKt.stepsContent(this.first, this.element, this.second, this.third, composer, intValue);
        }
    }
}
