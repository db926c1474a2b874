/*
 * Routes a one-argument callback to one of two handlers by a fixed index. Index 0 treats the
 * argument as a Boolean and passes it to onPermissionResult with the flag and the holder cast to
 * AddressMapPickerViewModel. Any other index casts the argument to f0_2 and the holder to b0_2,
 * then calls navigateToCatalogTab. The holder's required type therefore depends on switchIndex,
 * and a mismatch surfaces as ClassCastException at invoke time, not at construction.
 */
package co.brivedex.imis.feature.addresses.ui;

import app.ui.functional.OneArgFunction;

import co.brivedex.imis.feature.addresses.presentation.AddressMapPickerViewModel;
import co.brivedex.imis.navigation.graph.HomeCatalogNavGraphKt;

import j6.b0_2;
import j6.f0_2;

/** One-argument callback that passes a captured flag and value to the handler selected by {@code switchIndex}. */
public final class AddressMapPickerLambda implements OneArgFunction {
    public final int switchIndex;
    public final boolean enabled;
    public final Object holder;

    public AddressMapPickerLambda(boolean enabled, Object holder, int switchIndex) {
        this.switchIndex = switchIndex;
        this.enabled = enabled;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object argument) {
        Object navigateToCatalogTab;
        Object result;
        boolean booleanValue;
        int i = this.switchIndex;
        Object holder = this.holder;
        boolean enabled = this.enabled;
        switch (i) {
            case 0:
                // A null argument throws NullPointerException here, because the Boolean is unboxed
                // before the handler is called.
                booleanValue = ((Boolean) argument).booleanValue();
                result = AddressMapPickerRouteKt.onPermissionResult(enabled, (AddressMapPickerViewModel) holder, booleanValue);
                return result;
            default:
                f0_2 entry = (f0_2) argument;
                navigateToCatalogTab = HomeCatalogNavGraphKt.navigateToCatalogTab(enabled, (b0_2) holder, entry);
                return navigateToCatalogTab;
        }
    }
}
