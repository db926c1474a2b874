/*
 * A two-argument callback that captures one object and an int index and picks its target by kind.
 * Kinds 0 to 3 and the default cast the captured object to the target's type and call it with
 * index and the two invoke arguments cast to n_2 and Integer. Kind 4 instead calls n1.c_2.b
 * directly and returns z_2.a.
 */
package co.brivedex.imis.core.ui.component;

import app.ui.functional.e_2;

import co.brivedex.imis.core.designsystem.theme.ImisThemeKt;
import co.brivedex.imis.feature.home.ui.club.ClubSectionKt;
import co.brivedex.imis.feature.markets.ui.MarketDetailRouteKt;

import f3.f_2;

import g2.n_2;

import java.util.List;

import me.z_2;

import org.maplibre.android.maps.MapView;

/**
 * Restart lambdas that capture one value and an int flag.
 */
public final class ScreenSlotLambda implements e_2 {
    public final int kind;
    public final Object captured;
    public final int index;

    /**
     * Parameter order is index, kind, captured. Captured must match the type that kind casts to,
     * or invoke throws ClassCastException.
     */
    public ScreenSlotLambda(int index, int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                return ImisProductCardKt.recomposeProductBadge((ImisProductCardModel) this.captured, this.index, (n_2) p1, (Integer) p2);
            case 1:
                return MapLibreMapLifecycleKt.recomposeMapLifecycle((MapView) this.captured, this.index, (n_2) p1, (Integer) p2);
            case 2:
                return ClubSectionKt.recomposeClubSectionItem((f_2) this.captured, this.index, (n_2) p1, (Integer) p2);
            case 3:
                return MarketDetailRouteKt.recomposeMarketProductList((List) this.captured, this.index, (n_2) p1, (Integer) p2);
            case 4:
                // Unlike the other branches, this one passes index last, puts g2.b_2.E(1) before
                // it, and does not use p2. It then returns z_2.a itself rather than the callee's
                // result.
                n1.c_2.b((s2.r_2) this.captured, (n_2) p1, g2.b_2.E(1), this.index);
                return z_2.a;
            default:
                // Kind 5 and every other unlisted value cast captured to e_2 and hand it, with
                // index, to reapplyImisTheme.
                return ImisThemeKt.reapplyImisTheme((e_2) this.captured, this.index, (n_2) p1, (Integer) p2);
        }
    }

    /**
     * Fixes kind to 4, so invoke always takes the n1.c_2.b branch. Only the third int is stored,
     * as index.
     */
    public ScreenSlotLambda(s2.r_2 modifier, int unused, int index) {
        this.kind = 4;
        this.captured = modifier;
        this.index = index;
    }
}
