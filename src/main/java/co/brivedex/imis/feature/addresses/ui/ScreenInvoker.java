/*
 * Wraps one single-argument callback as a two-argument function, with caseIndex choosing which
 * screen helper gets the callback together with both arguments. Cases 0 and 2 pass an object and
 * an Integer to content functions. Case 1 forwards two Longs, and case 3 forwards an int and a
 * String. Any other index calls the delegate directly. caseIndex is final, so an instance takes
 * the same branch on every call.
 */
package co.brivedex.imis.feature.addresses.ui;

import co.brivedex.imis.feature.catalog.ui.CatalogScreenKt;
import co.brivedex.imis.feature.home.ui.club.ClubBarcodeScannerScreenKt;
import co.brivedex.imis.feature.productdetail.ui.ProductDetailScreenKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Shared two-argument lambda; {@code caseIndex} selects which screen callback runs. */
public final class ScreenInvoker implements Function2 {
    public final int caseIndex;
    public final Function1 delegate;

    public ScreenInvoker(Function1 delegate, int caseIndex) {
        this.caseIndex = caseIndex;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // The casts are unchecked, so arguments that do not fit the chosen case throw
        // ClassCastException here.
        switch (this.caseIndex) {
            case 0: {
                g2.n_2 composer = (g2.n_2) o;
                int changed = (Integer) o2;
                return AddressesScreenKt.addressesContent(delegate, composer, changed);
            }
            case 1: {
                Long l = (Long) o;
                Long l2 = (Long) o2;
                return CatalogScreenKt.onCatalogSelection(delegate, l, l2);
            }
            case 2: {
                g2.n_2 composer = (g2.n_2) o;
                int changed = (Integer) o2;
                return ClubBarcodeScannerScreenKt.clubBarcodeScannerContent(delegate, composer, changed);
            }
            case 3: {
                int value = (Integer) o;
                String s = (String) o2;
                return ProductDetailScreenKt.onProductDetailItemSelected(delegate, value, s);
            }
            // Only the first argument reaches the delegate; the second is unboxed and then
            // dropped.
            default: {
                h1.k_2 p0 = (h1.k_2) o;
                ((Integer) o2).intValue();
                return (h1.b_2) delegate.invoke(p0);
            }
        }
    }
}
