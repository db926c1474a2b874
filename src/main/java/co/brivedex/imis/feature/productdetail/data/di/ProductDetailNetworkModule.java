package co.brivedex.imis.feature.productdetail.data.di;

import co.brivedex.imis.feature.productdetail.data.remote.ProductDetailApi;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u1_2;

import hh.s0_2;

/** Supplies product detail network abstractions. */
public final class ProductDetailNetworkModule {

    public static final int $stable = 0;

    public static final ProductDetailNetworkModule INSTANCE = new ProductDetailNetworkModule();

    private ProductDetailNetworkModule() {
    }

    /**
     * Passes retrofit to u1_2.g and casts the result, so a returned object that is not a
     * ProductDetailApi fails at this cast.
     */
    public final ProductDetailApi provideProductDetailApi(s0_2 retrofit) {
        Object o;
        o = u1_2.g(retrofit, "retrofit", ProductDetailApi.class, "create(...)");
        return (ProductDetailApi) o;
    }
}
