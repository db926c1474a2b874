package co.brivedex.imis.feature.preorder.data.di;

import co.brivedex.imis.feature.preorder.data.remote.PreorderApi;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;

import hh.s0_2;

public final class PreorderNetworkModule {

    public static final int $stable = 0;

    public static final PreorderNetworkModule INSTANCE = new PreorderNetworkModule();

    private PreorderNetworkModule() {
    }

    /**
     * Passes retrofit to u1_2.g and casts the result, so a returned object that is not a
     * PreorderApi fails here.
     */
    public final PreorderApi providePreorderApi(s0_2 retrofit) {
        Object o;
        o = u1_2.g(retrofit, "retrofit", PreorderApi.class, "create(...)");
        return (PreorderApi) o;
    }
}
