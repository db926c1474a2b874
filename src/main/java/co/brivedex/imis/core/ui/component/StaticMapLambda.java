/*
 * Captures a static map's coordinates, label, modifier, zoom, sizes, title, subtitle and two
 * flags. On invoke it forwards all twelve values, followed by its two arguments cast to n_2 and
 * Integer, to one of two map functions. Kind chooses between them, and both receive the same
 * argument list.
 */
package co.brivedex.imis.core.ui.component;

import app.ui.functional.e_2;

import g2.n_2;

/**
 * Restart lambdas for the Neshan static map composables.
 */
public final class StaticMapLambda implements e_2 {
    public final int kind;
    public final double latitude;
    public final double longitude;
    public final s2.r_2 modifier;
    public final String label;
    public final float zoom;
    public final int size;
    public final boolean flagB;
    public final boolean flagA;
    public final int width;
    public final int padding;
    public final String title;
    public final String subtitle;

    /**
     * Apart from the trailing kind, the parameters are in exactly the order invoke forwards them.
     * Reordering here without changing both calls would shift values between same-typed neighbours
     * such as latitude and longitude, title and subtitle, or the two booleans.
     */
    public StaticMapLambda(double latitude, double longitude, String label, s2.r_2 modifier, float zoom, int width, String title, String subtitle, boolean flagA, boolean flagB, int size, int padding, int kind) {
        this.kind = kind;
        this.latitude = latitude;
        this.longitude = longitude;
        this.label = label;
        this.modifier = modifier;
        this.zoom = zoom;
        this.width = width;
        this.title = title;
        this.subtitle = subtitle;
        this.flagA = flagA;
        this.flagB = flagB;
        this.size = size;
        this.padding = padding;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                // Kind 0 renders the full static map, and every other value goes to
                // recomposeStaticMapImage with the identical argument list.
                return NeshanStaticMapKt.recomposeStaticMap(this.latitude, this.longitude, this.label, this.modifier, this.zoom, this.width, this.title, this.subtitle, this.flagA, this.flagB, this.size, this.padding, (n_2) p1, (Integer) p2);
            default:
                return NeshanStaticMapKt.recomposeStaticMapImage(this.latitude, this.longitude, this.label, this.modifier, this.zoom, this.width, this.title, this.subtitle, this.flagA, this.flagB, this.size, this.padding, (n_2) p1, (Integer) p2);
        }
    }
}
