/*
 * Captures a flag and two ints and, when invoked with a composer and a changed-bits Integer,
 * forwards all five to productDetailFlagContent and returns its result.
 */
package co.brivedex.imis.feature.productdetail.ui;

import bf.e_2;

import g2.n_2;

public final class ProductDetailFlagLambda implements e_2 {

    public final boolean enabled;
    public final int firstValue;
    public final int secondValue;

    /**
     * The constructor takes the first int before the flag.
     */
    public ProductDetailFlagLambda(int i, boolean z, int i2) {
        this.enabled = z;
        this.firstValue = i;
        this.secondValue = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n_2 composer = (n_2) obj;
        int changed = (Integer) obj2;
        return ProductDetailScreenKt.productDetailFlagContent(this.enabled, this.firstValue, this.secondValue, composer, changed);
    }
}
