/*
 * Holds one shared instance whose only method asks the supplied Retrofit to build the PreorderApi
 * implementation, so its configuration comes from that Retrofit.
 */
package co.brivedex.imis.feature.preorder.data.di;

import co.brivedex.imis.feature.preorder.data.remote.PreorderApi;

import retrofit2.Retrofit;

public final class PreorderNetworkModule {

    public static final PreorderNetworkModule INSTANCE = new PreorderNetworkModule();

    private PreorderNetworkModule() {
    }

    public final PreorderApi providePreorderApi(Retrofit retrofit) {
        return retrofit.create(PreorderApi.class);
    }
}
