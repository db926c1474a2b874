/*
 * Carries the arguments of a row-style composable and reruns it when invoked with a composer and a
 * changed mask. The branch field picks the target: 0 reruns EmptyView, 1 the market detail row,
 * and any other value the order detail row; every target receives the same title, subtitle,
 * modifier and two flag values.
 */
package co.brivedex.imis.core.ui.component;

import bf.e_2;

import co.brivedex.imis.feature.markets.ui.MarketDetailRouteKt;
import co.brivedex.imis.feature.orders.ui.OrderDetailScreenKt;

import g2.n_2;

public final class RouteComposableInvoker implements e_2 {
    public final int branch;
    public final int extraFlags;
    public final int flags;
    public final s2.r_2 modifier;
    public final String subtitle;
    public final String title;

    public RouteComposableInvoker(String title, String subtitle, s2.r_2 modifier, int flags, int extraFlags, int branch) {
        this.branch = branch;
        this.title = title;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        n_2 composer = (n_2) composerArg;
        // The changed mask arrives boxed as an Object and is unboxed through Number; an argument
        // of another type fails with ClassCastException.
        int changed = ((Number) changedArg).intValue();
        switch (this.branch) {
            case 0:
                return EmptyViewKt.restartEmptyView(this.title, this.subtitle, this.modifier, this.flags, this.extraFlags, composer, changed);
            case 1:
                return MarketDetailRouteKt.restartMarketDetailRow(this.title, this.subtitle, this.modifier, this.flags, this.extraFlags, composer, changed);
            default:
                return OrderDetailScreenKt.restartOrderDetailRow(this.title, this.subtitle, this.modifier, this.flags, this.extraFlags, composer, changed);
        }
    }
}
