/*
 * Holds the favorites-availability value that composables reach through getLocalFavoritesEnabled,
 * next to defaultFavoritesEnabled, which always returns true.
 */
package co.brivedex.imis.core.ui.component;

import c8.a_2;

import g2.w1_2;

public final class FavoritesAvailabilityKt {
    private static final w1_2 LocalFavoritesEnabled = new g2.c0_2(new a_2(17));

    private static final boolean LocalFavoritesEnabled$lambda$0() {
        return true;
    }

    public static final w1_2 getLocalFavoritesEnabled() {
        return LocalFavoritesEnabled;
    }

    public static boolean defaultFavoritesEnabled() {
        return LocalFavoritesEnabled$lambda$0();
    }
}
