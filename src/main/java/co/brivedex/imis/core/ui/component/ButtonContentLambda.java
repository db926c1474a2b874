/*
 * Holds the argument list for three different two-argument callbacks and picks among them by a
 * kind that only the constructors set. The constructor taking String and then a_2 gives kind 0,
 * the one taking String and then two booleans gives kind 1, and the Float constructor gives kind
 * 2. invoke passes the captured fields in the order each target wants, then appends its own two
 * arguments cast to n_2 and Integer.
 */
package co.brivedex.imis.core.ui.component;

import app.ui.functional.a_2;
import app.ui.functional.e_2;

import co.brivedex.imis.feature.markets.ui.MarketDetailRouteKt;
import co.brivedex.imis.feature.productdetail.ui.ProductDetailScreenKt;

import g2.n_2;

/**
 * Restart lambdas for the primary button, the variety chip content and the market detail row.
 */
public final class ButtonContentLambda implements e_2 {
    public final int kind;
    /**
     * Kinds 0 and 1 store an s2.r_2 here. Kind 2 stores a second a_2. invoke casts it to match the
     * kind.
     */
    public final Object context;
    /**
     * Kinds 0 and 1 store a String here and kind 2 stores a Float, so the cast in invoke depends
     * on the kind.
     */
    public final Object text;
    public final boolean flag;
    public final a_2 action;
    public final boolean enabled;
    public final int index;
    public final int count;

    /**
     * The a_2 comes before the s2.r_2 and both booleans, which sets kind 0 and so the primary
     * button target.
     */
    public ButtonContentLambda(String text, a_2 action, s2.r_2 modifier, boolean enabled, boolean flag, int index, int count) {
        this.kind = 0;
        this.text = text;
        this.action = action;
        this.context = modifier;
        this.enabled = enabled;
        this.flag = flag;
        this.index = index;
        this.count = count;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                return PrimaryButtonKt.recomposePrimaryButton((String) this.text, action, (s2.r_2) context, enabled, flag, index, count, (n_2) p1, (Integer) p2);
            case 1:
                return ProductDetailScreenKt.varietyChipContent((String) this.text, action, (s2.r_2) context, enabled, flag, index, count, (n_2) p1, (Integer) p2);
            default:
                // Kind 2 passes index first and the Float second, and puts context, cast to a_2,
                // after action. This order is unlike kinds 0 and 1, so fields must not be
                // reordered without checking each target.
                return MarketDetailRouteKt.recomposeMarketRatingRow(index, (Float) this.text, enabled, flag, action, (a_2) context, count, (n_2) p1, (Integer) p2);
        }
    }

    public ButtonContentLambda(int index, Float value, boolean enabled, boolean flag, a_2 action, a_2 secondaryAction, int count) {
        this.kind = 2;
        this.index = index;
        this.text = value;
        this.enabled = enabled;
        this.flag = flag;
        this.action = action;
        this.context = secondaryAction;
        this.count = count;
    }

    /**
     * The parameter types match the kind 0 constructor, only in a different order: the booleans
     * come before the a_2 here. Java picks a constructor by argument order, so swapping arguments
     * at a call site silently switches the target from the primary button to the variety chip.
     */
    public ButtonContentLambda(String text, boolean enabled, boolean flag, a_2 action, s2.r_2 modifier, int index, int count) {
        this.kind = 1;
        this.text = text;
        this.enabled = enabled;
        this.flag = flag;
        this.action = action;
        this.context = modifier;
        this.index = index;
        this.count = count;
    }
}
