package co.brivedex.imis.feature.orders.data.di;

import co.brivedex.imis.feature.orders.data.remote.OrderApi;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;

import hh.s0_2;

/**
 * Holds no state. The private constructor keeps INSTANCE as the only instance.
 */
public final class OrderNetworkModule {
    public static final int $stable = 0;
    public static final OrderNetworkModule INSTANCE = new OrderNetworkModule();

    private OrderNetworkModule() {
    }

    public final OrderApi provideOrderApi(s0_2 retrofit) {
        // The cast throws ClassCastException if u1_2.g returns anything that is not an OrderApi.
        return (OrderApi) u1_2.g(retrofit, "retrofit", OrderApi.class, "create(...)");
    }
}
