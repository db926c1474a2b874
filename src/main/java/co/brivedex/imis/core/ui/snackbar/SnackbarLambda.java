/*
 * Holds the arguments for either the snackbar composable or the barcode scanner content, so invoke
 * can call it again with the composer argument and force value. The two constructors set lambdaId
 * to 0 or 1 and store different payload types in one shared field. invoke relies on that pairing
 * when it casts payload back.
 */
package co.brivedex.imis.core.ui.snackbar;

import bf.c_2;
import bf.e_2;

import c2.ka_2;

import co.brivedex.imis.feature.home.ui.club.ClubBarcodeScannerScreenKt;

import g2.n_2;

import s2.r_2;

/* Recomposition callback for the snackbar and the barcode scanner content; lambdaId selects the target. */
public final class SnackbarLambda implements e_2 {
    public final int lambdaId;
    /**
     * A ka_2 when lambdaId is 0 and a c_2 otherwise; the cast in invoke depends on this.
     */
    public final Object payload;
    public final r_2 modifier;
    public final boolean enabled;
    public final boolean visible;
    public final int changed;
    public final int defaults;

    public SnackbarLambda(ka_2 snackbarData, r_2 modifier, boolean enabled, boolean visible, int changed, int defaults) {
        this.lambdaId = 0;
        this.payload = snackbarData;
        this.modifier = modifier;
        this.enabled = enabled;
        this.visible = visible;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object forceArg) {
        switch (this.lambdaId) {
            case 0:
                ka_2 snackbarData = (ka_2) this.payload;
                n_2 composer = (n_2) composerArg;
                int force = (Integer) forceArg;
                return ImisSnackbarKt.restartImisSnackbar(snackbarData, this.modifier, this.enabled, this.visible, this.changed, this.defaults, composer, force);
            // Only the second constructor sets a lambdaId other than 0, so this branch always
            // finds a c_2 payload.
            default:
                c_2 callback = (c_2) this.payload;
                n_2 composer2 = (n_2) composerArg;
                int force2 = (Integer) forceArg;
                // The scanner takes enabled and visible before the callback and modifier, the
                // reverse of the snackbar's order, and the second constructor lists its parameters
                // the same way.
                return ClubBarcodeScannerScreenKt.restartClubBarcodeScannerContent(this.enabled, this.visible, callback, this.modifier, this.changed, this.defaults, composer2, force2);
        }
    }

    public SnackbarLambda(boolean enabled, boolean visible, c_2 callback, r_2 modifier, int changed, int defaults) {
        this.lambdaId = 1;
        this.enabled = enabled;
        this.visible = visible;
        this.payload = callback;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }
}
