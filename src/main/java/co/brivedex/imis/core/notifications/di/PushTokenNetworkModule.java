/*
 * Supplies the push-token API client by having the caller's Retrofit instance generate a
 * PushTokenApi implementation; the private constructor leaves INSTANCE as the one shared module
 * object.
 */
package co.brivedex.imis.core.notifications.di;

import co.brivedex.imis.core.notifications.data.PushTokenApi;

import retrofit2.Retrofit;

public final class PushTokenNetworkModule {
    public static final PushTokenNetworkModule INSTANCE = new PushTokenNetworkModule();

    private PushTokenNetworkModule() {
    }

    /**
     * Retrofit builds the PushTokenApi implementation.
     */
    public final PushTokenApi providePushTokenApi(Retrofit retrofit) {
        return retrofit.create(PushTokenApi.class);
    }
}
