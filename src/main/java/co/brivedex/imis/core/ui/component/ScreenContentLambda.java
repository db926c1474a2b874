/*
 * Defers a call to one of three functions that take the stored int plus the two call-time values:
 * kind 0 goes to ImisVariantSelectionSheetKt.m, kind 1 to HomeNotificationPermissionEffectKt.c,
 * and any other kind to HomeNotificationPermissionEffectKt.a.
 */
package co.brivedex.imis.core.ui.component;

import app.ui.functional.e_2;

import co.brivedex.imis.feature.home.ui.HomeNotificationPermissionEffectKt;

import g2.n_2;

// Composable content lambda taking one int argument, dispatched by kind.
public final class ScreenContentLambda implements e_2 {
    public final int kind;
    public final int value;

    public ScreenContentLambda(int code, int kind) {
        this.kind = kind;
        this.value = code;
    }

    @Override
    public final Object invoke(Object s, Object s2) {
        int kind = this.kind;
        n_2 composer = (n_2) s;
        // Unboxing throws NullPointerException if the second argument is null.
        int changedBits = (Integer) s2;
        switch (kind) {
            case 0:
                return ImisVariantSelectionSheetKt.m(value, composer, changedBits);
            case 1:
                return HomeNotificationPermissionEffectKt.c(value, composer, changedBits);
            default:
                return HomeNotificationPermissionEffectKt.a(value, composer, changedBits);
        }
    }
}
