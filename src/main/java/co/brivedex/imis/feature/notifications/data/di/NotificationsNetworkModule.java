/*
 * Turns a caller-supplied Retrofit instance into a NotificationsApi implementation through
 * Retrofit's create. Callers reach it only through the shared INSTANCE, because the constructor is
 * private.
 */
package co.brivedex.imis.feature.notifications.data.di;

import co.brivedex.imis.feature.notifications.data.remote.NotificationsApi;

import retrofit2.Retrofit;

public final class NotificationsNetworkModule {
    public static final NotificationsNetworkModule INSTANCE = new NotificationsNetworkModule();

    private NotificationsNetworkModule() {
    }

    public final NotificationsApi provideNotificationsApi(Retrofit retrofit) {
        return retrofit.create(NotificationsApi.class);
    }
}
