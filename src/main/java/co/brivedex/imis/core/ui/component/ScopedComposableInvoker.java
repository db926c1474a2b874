/*
 * Reruns one of three composables that take a single int, chosen by branch: 0 the variant sheet
 * item, 1 the notification permission effect, and any other value its content. invoke casts the
 * composer and unboxes the changed mask before forwarding them with value.
 */
package co.brivedex.imis.core.ui.component;

import bf.e_2;

import co.brivedex.imis.feature.home.ui.HomeNotificationPermissionEffectKt;

import g2.n_2;

public final class ScopedComposableInvoker implements e_2 {
    public final int branch;
    public final int value;

    public ScopedComposableInvoker(int value, int branch) {
        this.branch = branch;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        n_2 composer = (n_2) composerArg;
        int changed = ((Number) changedArg).intValue();
        switch (this.branch) {
            case 0:
                return ImisVariantSelectionSheetKt.restartVariantSheetItem(this.value, composer, changed);
            case 1:
                return HomeNotificationPermissionEffectKt.restartPermissionEffect(this.value, composer, changed);
            default:
                return HomeNotificationPermissionEffectKt.restartPermissionEffectContent(this.value, composer, changed);
        }
    }
}
