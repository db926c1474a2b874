/*
 * Captures the arguments of one of three composable calls so that invoke can replay that call with
 * a new composer argument and force value. Each constructor fixes lambdaId, and invoke switches on
 * it. It casts the shared fields back to the types that constructor stored, then forwards them in
 * the callee's own parameter order to a primary button, a product detail action button or a market
 * detail value row.
 */
package co.brivedex.imis.core.ui.component;

import bf.a_2;
import bf.e_2;

import co.brivedex.imis.feature.markets.ui.MarketDetailRouteKt;
import co.brivedex.imis.feature.productdetail.ui.ProductDetailScreenKt;

import g2.n_2;

/* Recomposition callback for button-like composables; lambdaId selects the target. */
public final class ButtonLambda implements e_2 {
    /**
     * Set only by the constructors to 0, 1 or 2; invoke sends any value other than 0 or 1 to the
     * id 2 branch.
     */
    public final int lambdaId;
    public final int number;
    /**
     * Holds a String for ids 0 and 1 and a Float for id 2, so the cast in invoke must match
     * lambdaId or it throws ClassCastException.
     */
    public final Object value;
    public final boolean enabled;
    public final boolean loading;
    public final a_2 onClick;
    /**
     * Holds an s2.r_2 modifier for ids 0 and 1, but a second a_2 action for id 2.
     */
    public final Object modifierOrAction;
    public final int flags;

    /**
     * Selects id 0. It differs from the id 1 constructor only in parameter order: String, a_2,
     * s2.r_2, then the booleans, instead of String, the booleans, a_2, s2.r_2. Overload resolution
     * uses that order to pick between them.
     */
    public ButtonLambda(String text, a_2 onClick, s2.r_2 modifier, boolean enabled, boolean loading, int number, int flags) {
        this.lambdaId = 0;
        this.value = text;
        this.onClick = onClick;
        this.modifierOrAction = modifier;
        this.enabled = enabled;
        this.loading = loading;
        this.number = number;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object forceArg) {
        switch (this.lambdaId) {
            case 0:
                String text = (String) this.value;
                s2.r_2 modifier = (s2.r_2) this.modifierOrAction;
                n_2 composer = (n_2) composerArg;
                // This unboxing cast throws before the callee runs if forceArg is null or not an
                // Integer.
                int force = (Integer) forceArg;
                return PrimaryButtonKt.restartPrimaryButton(text, this.onClick, modifier, this.enabled, this.loading, this.number, this.flags, composer, force);
            case 1:
                String text2 = (String) this.value;
                s2.r_2 modifier2 = (s2.r_2) this.modifierOrAction;
                n_2 composer2 = (n_2) composerArg;
                int force2 = (Integer) forceArg;
                return ProductDetailScreenKt.restartProductDetailActionButton(text2, this.onClick, modifier2, this.enabled, this.loading, this.number, this.flags, composer2, force2);
            default:
                Float floatValue = (Float) this.value;
                a_2 secondAction = (a_2) this.modifierOrAction;
                n_2 composer3 = (n_2) composerArg;
                int force3 = (Integer) forceArg;
                // Here number goes first and the two actions follow the booleans, matching the
                // value row's parameter order rather than the button order.
                return MarketDetailRouteKt.restartMarketDetailValueRow(this.number, floatValue, this.enabled, this.loading, this.onClick, secondAction, this.flags, composer3, force3);
        }
    }

    public ButtonLambda(String text, boolean enabled, boolean loading, a_2 onClick, s2.r_2 modifier, int number, int flags) {
        this.lambdaId = 1;
        this.value = text;
        this.enabled = enabled;
        this.loading = loading;
        this.onClick = onClick;
        this.modifierOrAction = modifier;
        this.number = number;
        this.flags = flags;
    }

    public ButtonLambda(int number, Float value, boolean enabled, boolean loading, a_2 onClick, a_2 secondAction, int flags) {
        this.lambdaId = 2;
        this.number = number;
        this.value = value;
        this.enabled = enabled;
        this.loading = loading;
        this.onClick = onClick;
        this.modifierOrAction = secondAction;
        this.flags = flags;
    }
}
