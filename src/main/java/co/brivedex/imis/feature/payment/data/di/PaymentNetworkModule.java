package co.brivedex.imis.feature.payment.data.di;

import co.brivedex.imis.feature.payment.data.remote.PaymentApi;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;

import hh.s0_2;

/** Supplies payment network abstractions. */
public final class PaymentNetworkModule {

    public static final int $stable = 0;

    public static final PaymentNetworkModule INSTANCE = new PaymentNetworkModule();

    private PaymentNetworkModule() {
    }

    /**
     * Passes retrofit to u1_2.g and casts the result, so the call fails at runtime if the returned
     * object is not a PaymentApi.
     */
    public final PaymentApi providePaymentApi(s0_2 retrofit) {
        Object o;
        o = u1_2.g(retrofit, "retrofit", PaymentApi.class, "create(...)");
        return (PaymentApi) o;
    }
}
