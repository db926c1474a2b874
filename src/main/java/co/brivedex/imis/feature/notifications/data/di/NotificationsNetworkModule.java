package co.brivedex.imis.feature.notifications.data.di;

import co.brivedex.imis.feature.notifications.data.remote.NotificationsApi;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;

import hh.s0_2;

/**
 * Holds no state. The private constructor keeps INSTANCE as the only instance.
 */
public final class NotificationsNetworkModule {
    public static final int $stable = 0;
    public static final NotificationsNetworkModule INSTANCE = new NotificationsNetworkModule();

    private NotificationsNetworkModule() {
    }

    public final NotificationsApi provideNotificationsApi(s0_2 retrofit) {
        // The cast throws ClassCastException if u1_2.g returns anything that is not a
        // NotificationsApi.
        return (NotificationsApi) u1_2.g(retrofit, "retrofit", NotificationsApi.class, "create(...)");
    }
}
