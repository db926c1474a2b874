package co.brivedex.imis.feature.auth.data.di;

import co.brivedex.imis.feature.auth.data.remote.AuthApi;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;

import retrofit2.Retrofit;

public final class AuthNetworkModule {
    public static final int $stable = 0;
    /**
     * The constructor is private, so INSTANCE is the only instance.
     */
    public static final AuthNetworkModule INSTANCE = new AuthNetworkModule();

    private AuthNetworkModule() {
    }

    /**
     * The result of u1_2.g is cast to AuthApi, so any other type throws ClassCastException.
     */
    public final AuthApi provideAuthApi(Retrofit retrofit) {
        return (AuthApi) u1_2.g(retrofit, "retrofit", AuthApi.class, "create(...)");
    }
}
