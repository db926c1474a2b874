/*
 * A no-argument callback that loads an order through the stored view model. Id 0 goes through
 * OrderDetailRouteKt and any other id through OrderTrackingRouteKt.
 */
package co.brivedex.imis.feature.orders.ui;

import co.brivedex.imis.feature.orders.presentation.OrderDetailViewModel;

public final class OrderRouteThunk implements bf.a_2 {
    public final int id;
    public final OrderDetailViewModel viewModel;
    public final int orderId;

    /**
     * The first int is the order id and the second picks the branch. Swapping them still compiles,
     * but loads the wrong order.
     */
    public OrderRouteThunk(OrderDetailViewModel orderDetailViewModel, int i, int i2) {
        this.id = i2;
        this.viewModel = orderDetailViewModel;
        this.orderId = i;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return OrderDetailRouteKt.loadOrder(this.viewModel, this.orderId);
            default:
                return OrderTrackingRouteKt.loadOrder(this.viewModel, this.orderId);
        }
    }
}
