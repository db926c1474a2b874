package co.brivedex.imis.feature.orders.data.remote;

import co.brivedex.imis.core.network.model.ApiEnvelope;
import co.brivedex.imis.feature.orders.data.remote.dto.OrderCancellationRequestDto;
import co.brivedex.imis.feature.orders.data.remote.dto.OrderDetailResponseDto;
import co.brivedex.imis.feature.orders.data.remote.dto.OrderListRequestDto;
import co.brivedex.imis.feature.orders.data.remote.dto.OrderListResponseDto;
import co.brivedex.imis.feature.orders.data.remote.dto.OrderStatusesResponseDto;

import hh.q0_2;

import jh.a_2;
import jh.f_2;
import jh.o_2;
import jh.s_2;
import jh.w_2;

import me.z_2;

import mg.j0_2;

import qe.c_2;

/**
 * Each call takes a continuation as its last parameter and delivers a q0_2-wrapped result through
 * it.
 */
public interface OrderApi {
    @o_2("shop/orders/order-cancellation")
    Object cancelOrder(@a_2 OrderCancellationRequestDto request, c_2<? super q0_2<ApiEnvelope<z_2>>> continuation);

    /**
     * Unlike the other calls, the invoice comes back as a bare j0_2, not an ApiEnvelope.
     */
    @w_2
    @f_2("shop/orders/{order_id}/invoice/pdf")
    Object downloadInvoicePdf(@s_2("order_id") int orderId, c_2<? super q0_2<j0_2>> continuation);

    @f_2("shop/orders/{id}/view")
    Object getOrderById(@s_2("id") int id, c_2<? super q0_2<ApiEnvelope<OrderDetailResponseDto>>> continuation);

    @f_2("shop/orders/statuses")
    Object getOrderStatuses(c_2<? super q0_2<ApiEnvelope<OrderStatusesResponseDto>>> continuation);

    @o_2("shop/orders/list")
    Object getOrders(@a_2 OrderListRequestDto request, c_2<? super q0_2<ApiEnvelope<OrderListResponseDto>>> continuation);
}
