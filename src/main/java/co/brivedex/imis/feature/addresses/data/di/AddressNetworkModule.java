/*
 * Builds the address endpoint interface from a Retrofit instance the caller supplies, through one
 * shared instance that cannot be constructed elsewhere.
 */
package co.brivedex.imis.feature.addresses.data.di;

import co.brivedex.imis.feature.addresses.data.remote.AddressApi;

import retrofit2.Retrofit;

public final class AddressNetworkModule {
    public static final AddressNetworkModule INSTANCE = new AddressNetworkModule();

    private AddressNetworkModule() {
        // no instances
    }

    public final AddressApi provideAddressApi(Retrofit retrofit) {
        return retrofit.create(AddressApi.class);
    }
}
