/*
 * Replays one of six single-argument composable calls, passing the stored target, the stored
 * changed flags, and the composer argument and force value given to invoke. The general
 * constructor takes any lambdaId from its caller, while the modifier constructor fixes it at 4.
 * invoke casts target to the type that the chosen branch expects.
 */
package co.brivedex.imis.core.ui.component;

import bf.e_2;

import co.brivedex.imis.core.designsystem.theme.ImisThemeKt;
import co.brivedex.imis.feature.home.ui.club.ClubSectionKt;
import co.brivedex.imis.feature.markets.ui.MarketDetailRouteKt;

import f3.f_2;

import g2.n_2;

import java.util.List;

import me.z_2;

import org.maplibre.android.maps.MapView;

/* Recomposition callback for composables taking one argument plus their changed flags; lambdaId selects the target. */
public final class ComponentLambda implements e_2 {
    public final int lambdaId;
    public final Object target;
    public final int changed;

    /**
     * lambdaId is not range-checked. Any value outside 0 to 4 falls to the default branch, which
     * casts target to e_2, so a mismatched target only fails with ClassCastException when invoke
     * runs.
     */
    public ComponentLambda(int changed, int lambdaId, Object target) {
        this.lambdaId = lambdaId;
        this.target = target;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object forceArg) {
        switch (this.lambdaId) {
            case 0:
                ImisProductCardModel imisProductCardModel = (ImisProductCardModel) this.target;
                n_2 composer = (n_2) composerArg;
                int force = (Integer) forceArg;
                return ImisProductCardKt.restartImisProductCardSection(imisProductCardModel, this.changed, composer, force);
            case 1:
                MapView mapView = (MapView) this.target;
                n_2 composer2 = (n_2) composerArg;
                int force2 = (Integer) forceArg;
                return MapLibreMapLifecycleKt.restartMapLibreMapLifecycle(mapView, this.changed, composer2, force2);
            case 2:
                return ClubSectionKt.restartClubSectionItem((f_2) this.target, this.changed, (n_2) composerArg, (Integer) forceArg);
            case 3:
                return MarketDetailRouteKt.restartMarketDetailList((List) this.target, this.changed, (n_2) composerArg, (Integer) forceArg);
            case 4:
                // Unlike the other branches, this one does not pass forceArg. It hands n1.c_2.b
                // the composer, a value from g2.b_2.E(1) and changed, then returns z_2.a itself
                // rather than the callee's result.
                n1.c_2.b((s2.r_2) this.target, (n_2) composerArg, g2.b_2.E(1), this.changed);
                return z_2.a;
            default:
                return ImisThemeKt.restartImisTheme((e_2) this.target, this.changed, (n_2) composerArg, (Integer) forceArg);
        }
    }

    public ComponentLambda(s2.r_2 modifier, int ignored, int changed) {
        this.lambdaId = 4;
        this.target = modifier;
        this.changed = changed;
    }
}
