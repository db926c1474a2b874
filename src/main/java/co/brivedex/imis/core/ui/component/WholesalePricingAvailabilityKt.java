package co.brivedex.imis.core.ui.component;

import g2.w1_2;

public final class WholesalePricingAvailabilityKt {
    private static final w1_2 LocalWholesalePricing;
    private static final w1_2 LocalShowProductMarketTitle;
    private static final w1_2 LocalSingleShop;

    static {
        // Kinds 15, 16 and 17 continue after the 13 and 14 used in NeshanAvailabilityKt. Reusing a
        // number already taken would give two locals the same supplier kind.
        FeatureProviderSupplier wholesaleSupplier = new FeatureProviderSupplier(15);
        LocalWholesalePricing = new g2.c0_2(wholesaleSupplier);
        FeatureProviderSupplier marketTitleSupplier = new FeatureProviderSupplier(16);
        LocalShowProductMarketTitle = new g2.c0_2(marketTitleSupplier);
        FeatureProviderSupplier singleShopSupplier = new FeatureProviderSupplier(17);
        LocalSingleShop = new g2.c0_2(singleShopSupplier);
    }

    /**
     * Wholesale-pricing mode. Defaults to {@code false}.
     */
    public static final w1_2 getLocalWholesalePricing() {
        return LocalWholesalePricing;
    }

    private static final boolean defaultWholesalePricing() {
        return false;
    }

    // Static accessor for the default factory.
    public static boolean wholesalePricingDefault() {
        return defaultWholesalePricing();
    }

    /**
     * Whether the shop (market) title is shown with each product. Defaults to {@code false}.
     */
    public static final w1_2 getLocalShowProductMarketTitle() {
        return LocalShowProductMarketTitle;
    }

    private static final boolean defaultShowProductMarketTitle() {
        return false;
    }

    // Static accessor for the default factory.
    public static boolean showProductMarketTitleDefault() {
        return defaultShowProductMarketTitle();
    }

    /**
     * Single-shop mode. Defaults to {@code false} (multi-shop).
     */
    public static final w1_2 getLocalSingleShop() {
        return LocalSingleShop;
    }

    /**
     * All three defaults in this class are false. Changing one changes the value seen wherever its
     * local is read without a provided value.
     */
    private static final boolean defaultSingleShop() {
        return false;
    }

    // Static accessor for the default factory.
    public static boolean singleShopDefault() {
        return defaultSingleShop();
    }
}
