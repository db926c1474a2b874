/*
 * Holds one shared instance whose only method asks the supplied Retrofit to build the
 * ProductDetailApi implementation, taking base URL, client and converters from that Retrofit.
 */
package co.brivedex.imis.feature.productdetail.data.di;

import co.brivedex.imis.feature.productdetail.data.remote.ProductDetailApi;

import retrofit2.Retrofit;

/** Supplies product detail network abstractions. */
public final class ProductDetailNetworkModule {

    public static final ProductDetailNetworkModule INSTANCE = new ProductDetailNetworkModule();

    private ProductDetailNetworkModule() {
    }

    public final ProductDetailApi provideProductDetailApi(Retrofit retrofit) {
        return retrofit.create(ProductDetailApi.class);
    }
}
