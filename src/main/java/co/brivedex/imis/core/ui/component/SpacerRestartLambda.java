/*
 * Holds four values and, when its two-argument invoke is called, passes them plus both arguments
 * to one of two recompose functions chosen by kind. The fields are final, so one instance always
 * makes the same call.
 */
package co.brivedex.imis.core.ui.component;

import app.ui.functional.e_2;

import co.brivedex.imis.feature.cart.ui.CartScreenKt;

import g2.n_2;

/**
 * Restart lambdas for a sized element with a modifier in the variant sheet and the cart screen.
 */
public final class SpacerRestartLambda implements e_2 {
    /**
     * Only 0 is special; any other value, negative ones included, takes the default branch.
     */
    public final int kind;
    public final int first;
    public final s2.r_2 modifier;
    public final float weight;
    public final int second;

    /**
     * kind is last and weight first. 0 selects the variant sheet spacer, and any other value the
     * cart spacer; both get the same four values in this order.
     */
    public SpacerRestartLambda(float weight, s2.r_2 modifier, int first, int second, int kind) {
        this.kind = kind;
        this.weight = weight;
        this.modifier = modifier;
        this.first = first;
        this.second = second;
    }

    /**
     * p1 is cast to n_2 and p2 to Integer, so another type throws ClassCastException. For example,
     * kind 0 with weight 8f: invoke(a, 5) calls recomposeSheetSpacer(8f, modifier, first, second,
     * a, 5).
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                return ImisVariantSelectionSheetKt.recomposeSheetSpacer(this.weight, this.modifier, this.first, this.second, (n_2) p1, (Integer) p2);
            default:
                // Same argument order as the kind-0 call, with only the target function different.
                return CartScreenKt.recomposeCartSpacer(this.weight, this.modifier, this.first, this.second, (n_2) p1, (Integer) p2);
        }
    }
}
