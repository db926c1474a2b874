/*
 * Resolves the currency unit label shown beside prices from a value read through the composer.
 * currencyUnitLabel passes that value through kf.q_2.T. When the resulting string is empty, it
 * substitutes the common_currency_unit resource, so an empty value, like the one
 * defaultCurrencyUnit returns, still shows the shared label.
 */
package co.brivedex.imis.core.ui.component;

import c8.a_2;

import co.brivedex.imis.core.designsystem.R;

import app.barcode.parcel.w0_2;

import g2.n_2;
import g2.w1_2;

public final class CurrencyUnitKt {

    private static final w1_2 LocalCurrencyUnit = new g2.c0_2(new a_2(16));

    private static final String LocalCurrencyUnit$lambda$0() {
        return "";
    }

    public static final w1_2 getLocalCurrencyUnit() {
        return LocalCurrencyUnit;
    }

    public static String defaultCurrencyUnit() {
        return (String) LocalCurrencyUnit$lambda$0();
    }

    public static final String currencyUnitLabel(n_2 composer, int changed) {
        w1_2 currencyLocal = LocalCurrencyUnit;
        g2.s_2 composerImpl = (g2.s_2) composer;
        String string = kf.q_2.T((String) composerImpl.k(currencyLocal)).toString();
        composerImpl.b0(-2110499722);
        // Falls back to the default unit label when none is provided.
        if (string.length() == 0) {
            string = w0_2.c(composerImpl, R.string.common_currency_unit);
        }
        composerImpl.q(false);
        return string;
    }
}
