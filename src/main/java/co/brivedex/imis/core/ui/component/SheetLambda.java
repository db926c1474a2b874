/*
 * Stores a size, a modifier and two flag words so invoke can re-run one of two spacer composables
 * with the composer argument and force value it receives. Both targets take the same arguments in
 * the same order, so only lambdaId decides which one is called.
 */
package co.brivedex.imis.core.ui.component;

import bf.e_2;

import co.brivedex.imis.feature.cart.ui.CartScreenKt;

import g2.n_2;

/* Recomposition callback for sized spacer composables; lambdaId selects the target. */
public final class SheetLambda implements e_2 {
    public final int lambdaId;
    public final float size;
    public final s2.r_2 modifier;
    public final int changed;
    public final int defaults;

    /**
     * The caller chooses lambdaId: 0 reaches the variant selection spacer, and every other value
     * reaches the cart spacer.
     */
    public SheetLambda(float size, s2.r_2 modifier, int changed, int defaults, int lambdaId) {
        this.lambdaId = lambdaId;
        this.size = size;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object forceArg) {
        switch (this.lambdaId) {
            case 0:
                n_2 composer = (n_2) composerArg;
                int force = (Integer) forceArg;
                return ImisVariantSelectionSheetKt.restartVariantSelectionSpacer(this.size, this.modifier, this.changed, this.defaults, composer, force);
            default:
                n_2 composer2 = (n_2) composerArg;
                int force2 = (Integer) forceArg;
                return CartScreenKt.restartCartSpacer(this.size, this.modifier, this.changed, this.defaults, composer2, force2);
        }
    }
}
