/*
 * Holds one shared instance whose only method has the supplied Retrofit build the PaymentApi
 * implementation, so its base URL and converters come from that Retrofit.
 */
package co.brivedex.imis.feature.payment.data.di;

import co.brivedex.imis.feature.payment.data.remote.PaymentApi;

import retrofit2.Retrofit;

/** Supplies payment network abstractions. */
public final class PaymentNetworkModule {

    public static final PaymentNetworkModule INSTANCE = new PaymentNetworkModule();

    private PaymentNetworkModule() {
    }

    public final PaymentApi providePaymentApi(Retrofit retrofit) {
        return retrofit.create(PaymentApi.class);
    }
}
