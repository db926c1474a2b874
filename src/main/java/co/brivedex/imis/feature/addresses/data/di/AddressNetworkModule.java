package co.brivedex.imis.feature.addresses.data.di;

import co.brivedex.imis.feature.addresses.data.remote.AddressApi;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;

import hh.s0_2;

public final class AddressNetworkModule {
    public static final AddressNetworkModule INSTANCE = new AddressNetworkModule();
    public static final int $stable = 0;

    private AddressNetworkModule() {
        // no instances
    }

    /**
     * Returns the AddressApi built from the passed retrofit instance. The module is a stateless
     * singleton, so every caller shares INSTANCE.
     */
    public final AddressApi provideAddressApi(s0_2 retrofit) {
        // The cast throws ClassCastException if the returned object does not implement AddressApi.
        return (AddressApi) u1_2.g(retrofit, "retrofit", AddressApi.class, "create(...)");
    }
}
