/*
 * Builds the OrderApi implementation from a Retrofit instance the caller supplies. Callers reach
 * it only through the single INSTANCE, because the constructor is private.
 */
package co.brivedex.imis.feature.orders.data.di;

import co.brivedex.imis.feature.orders.data.remote.OrderApi;

import retrofit2.Retrofit;

public final class OrderNetworkModule {
    public static final OrderNetworkModule INSTANCE = new OrderNetworkModule();

    private OrderNetworkModule() {
    }

    public final OrderApi provideOrderApi(Retrofit retrofit) {
        return retrofit.create(OrderApi.class);
    }
}
