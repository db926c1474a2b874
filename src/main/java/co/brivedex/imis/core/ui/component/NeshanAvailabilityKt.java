package co.brivedex.imis.core.ui.component;

import g2.w1_2;

public final class NeshanAvailabilityKt {
    private static final w1_2 LocalNeshanEnabled;
    private static final w1_2 LocalCartAddressMapActive;

    static {
        // The ints 13 and 14 are the only thing telling FeatureProviderSupplier which local it
        // backs. Swapping them swaps what the two locals provide.
        FeatureProviderSupplier neshanEnabledSupplier = new FeatureProviderSupplier(13);
        LocalNeshanEnabled = new g2.c0_2(neshanEnabledSupplier);
        FeatureProviderSupplier cartAddressMapSupplier = new FeatureProviderSupplier(14);
        LocalCartAddressMapActive = new g2.c0_2(cartAddressMapSupplier);
    }

    /**
     * Whether the Neshan map stack is enabled. Defaults to {@code false}.
     */
    public static final w1_2 getLocalNeshanEnabled() {
        return LocalNeshanEnabled;
    }

    /**
     * Kept private. neshanEnabledDefault exposes the same value to static callers.
     */
    private static final boolean defaultNeshanEnabled() {
        return false;
    }

    // Static accessor for the default factory.
    public static boolean neshanEnabledDefault() {
        return defaultNeshanEnabled();
    }

    /**
     * Whether the cart/address map is active. Defaults to {@code true}.
     */
    public static final w1_2 getLocalCartAddressMapActive() {
        return LocalCartAddressMapActive;
    }

    private static final boolean defaultCartAddressMapActive() {
        return true;
    }

    // Static accessor for the default factory.
    public static boolean cartAddressMapActiveDefault() {
        return defaultCartAddressMapActive();
    }
}
