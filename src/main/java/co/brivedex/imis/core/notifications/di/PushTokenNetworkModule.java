package co.brivedex.imis.core.notifications.di;

import co.brivedex.imis.core.notifications.data.PushTokenApi;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;

import hh.s0_2;

public final class PushTokenNetworkModule {
    /**
     * The only instance; the constructor is private.
     */
    public static final PushTokenNetworkModule INSTANCE = new PushTokenNetworkModule();

    private PushTokenNetworkModule() {
    }

    /**
     * The result is cast to PushTokenApi, so any other type throws ClassCastException here.
     */
    public final PushTokenApi providePushTokenApi(s0_2 retrofit) {
        return (PushTokenApi) u1_2.g(retrofit, "retrofit", PushTokenApi.class, "create(...)");
    }
}
