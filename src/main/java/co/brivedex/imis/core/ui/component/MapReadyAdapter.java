/*
 * Bridges the map library's ready callback to one of two host layouts: kind 0 hands the map to
 * NeshanMapPickerHost.a, and any other kind hands it to NeshanMarkersMapHost.a, passing along the
 * layout and context stored at construction.
 */
package co.brivedex.imis.core.ui.component;

import android.content.Context;
import android.widget.FrameLayout;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.OnMapReadyCallback;

public final class MapReadyAdapter implements OnMapReadyCallback {
    public final int kind;
    public final Context context;
    public final FrameLayout layout;

    public MapReadyAdapter(FrameLayout layout, Context context, int kind) {
        this.kind = kind;
        this.layout = layout;
        this.context = context;
    }

    @Override
    public final void onMapReady(MapLibreMap map) {
        // The layout must really be the host type that kind selects, or the cast throws
        // ClassCastException when the map becomes ready.
        switch (kind) {
            case 0:
                NeshanMapPickerHost.a((NeshanMapPickerHost) layout, context, map);
                return;
            default:
                NeshanMarkersMapHost.a((NeshanMarkersMapHost) layout, context, map);
        }
    }
}
