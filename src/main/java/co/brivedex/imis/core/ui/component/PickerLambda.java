/*
 * A two-argument callback with three targets chosen by kind. Kinds 0 and 1 treat both arguments as
 * Double values and pass them, after the two captured g2.a1_2 states, to the picked-location or
 * camera-location update. Any other kind renders the gift card from two captured Strings.
 */
package co.brivedex.imis.core.ui.component;

import app.ui.functional.e_2;

import g2.n_2;

/**
 * Two-argument lambdas for the map picker's coordinate callbacks and the gift card's recomposition.
 */
public final class PickerLambda implements e_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public PickerLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kinds 0 and 1 cast both arguments to Double, so any argument that is neither a Double nor
     * null throws ClassCastException. Other kinds cast them to n_2 and Integer instead.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                return NeshanMapPickerScreenKt.updatePickedLocation((g2.a1_2) this.first, (g2.a1_2) this.second, (Double) p1, (Double) p2);
            case 1:
                return NeshanMapPickerScreenKt.updateCameraLocation((g2.a1_2) this.first, (g2.a1_2) this.second, (Double) p1, (Double) p2);
            default:
                // For this branch, first and second must be Strings, forwarded in the same order
                // they were captured.
                return ImisGiftCardKt.recomposeGiftCard((String) this.first, (String) this.second, (n_2) p1, (Integer) p2);
        }
    }
}
