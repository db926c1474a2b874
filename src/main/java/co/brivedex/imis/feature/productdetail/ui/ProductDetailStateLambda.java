/*
 * Wraps one ProductDetailUiState so a two-argument callback can render it; switchIndex chooses
 * between two content functions that receive the same state, composer and changed bits.
 */
package co.brivedex.imis.feature.productdetail.ui;

import bf.e_2;

import co.brivedex.imis.feature.productdetail.presentation.ProductDetailUiState;

import g2.n_2;

public final class ProductDetailStateLambda implements e_2 {

    public final int switchIndex;
    public final ProductDetailUiState state;

    public ProductDetailStateLambda(ProductDetailUiState productDetailUiState, int i) {
        this.switchIndex = i;
        this.state = productDetailUiState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.switchIndex;
        n_2 composer = (n_2) obj;
        int changed = (Integer) obj2;
        switch (i) {
            case 0:
                return ProductDetailScreenKt.productDetailStateContent1(this.state, composer, changed);
            // Any switchIndex other than 0, such as 1 or -5, runs productDetailStateContent2.
            default:
                return ProductDetailScreenKt.productDetailStateContent2(this.state, composer, changed);
        }
    }
}
