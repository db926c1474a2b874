/*
 * A one-argument callback that picks one of three static functions by kind. It passes its two
 * captured objects followed by the invoke argument, which is cast to o8.g_2, Context or g2.i0_2
 * depending on the kind, and returns the target's result.
 */
package co.brivedex.imis.core.ui.component;

import android.content.Context;

import org.maplibre.android.maps.MapView;

/**
 * One-argument lambdas for image state changes, marker map creation and map lifecycle observation.
 */
public final class MapComposableLambda implements bf.c_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Kinds 0 and 1 need first to be a bf.c_2 and second a g2.d1_2. Any other kind needs an
     * androidx.lifecycle.v_2 and a MapView, or invoke throws ClassCastException.
     */
    public MapComposableLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                return ImisAsyncImageKt.onImageStateChanged((bf.c_2) this.first, (g2.d1_2) this.second, (o8.g_2) p1);
            case 1:
                // For kind 1 the single argument must be an Android Context, which is forwarded
                // last to build the markers map view.
                return NeshanMarkersMapKt.createMarkersMapView((bf.c_2) this.first, (g2.d1_2) this.second, (Context) p1);
            default:
                return MapLibreMapLifecycleKt.observeMapLifecycle((androidx.lifecycle.v_2) this.first, (MapView) this.second, (g2.i0_2) p1);
        }
    }
}
