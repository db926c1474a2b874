/*
 * Carries either a Product or a String together with an id, a modifier and two int values. On
 * invoke it forwards them, with the composer and changed bits, to the product detail or wallet
 * content function and returns that function's result.
 */
package co.brivedex.imis.feature.productdetail.ui;

import bf.e_2;

import co.brivedex.imis.core.model.product.Product;
import co.brivedex.imis.feature.wallet.ui.WalletScreenKt;

import g2.n_2;

import s2.r_2;

public final class ProductOrWalletLambda implements e_2 {

    public final int switchIndex;
    public final long id;
    /**
     * A Product when switchIndex is 0 and a String otherwise; invoke casts it to match.
     */
    public final Object payload;
    public final r_2 modifier;
    public final int bits;
    public final int moreBits;

    public ProductOrWalletLambda(Product product, long j, r_2 r_2Var, int i, int i2) {
        this.switchIndex = 0;
        this.payload = product;
        this.id = j;
        this.modifier = r_2Var;
        this.bits = i;
        this.moreBits = i2;
    }

    /**
     * The id comes first here but second in the Product constructor, so argument order, along with
     * the types, tells the two apart.
     */
    public ProductOrWalletLambda(long j, String str, r_2 r_2Var, int i, int i2) {
        this.switchIndex = 1;
        this.id = j;
        this.payload = str;
        this.modifier = r_2Var;
        this.bits = i;
        this.moreBits = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switchIndex) {
            case 0:
                Product product = (Product) this.payload;
                n_2 productComposer = (n_2) obj;
                int productChanged = (Integer) obj2;
                return ProductDetailScreenKt.productContent(product, this.id, this.modifier, this.bits, this.moreBits, productComposer, productChanged);
            default:
                String str = (String) this.payload;
                n_2 walletComposer = (n_2) obj;
                int walletChanged = (Integer) obj2;
                return WalletScreenKt.walletContent(this.id, str, this.modifier, this.bits, this.moreBits, walletComposer, walletChanged);
        }
    }
}
