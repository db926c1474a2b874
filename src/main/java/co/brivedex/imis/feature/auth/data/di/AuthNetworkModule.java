/*
 * Holds one shared instance whose provider method turns a supplied Retrofit into an AuthApi
 * implementation.
 */
package co.brivedex.imis.feature.auth.data.di;

import co.brivedex.imis.feature.auth.data.remote.AuthApi;

import retrofit2.Retrofit;

public final class AuthNetworkModule {
    public static final AuthNetworkModule INSTANCE = new AuthNetworkModule();

    /**
     * The private constructor keeps INSTANCE as the only object.
     */
    private AuthNetworkModule() {
    }

    /**
     * Retrofit builds the AuthApi implementation.
     */
    public final AuthApi provideAuthApi(Retrofit retrofit) {
        return retrofit.create(AuthApi.class);
    }
}
