/*
 * Forwards the map library's style-loaded callback to a static handler, together with the context,
 * host layout and map captured at construction: kind 0 goes to NeshanMapPickerHost.c and any other
 * kind to NeshanMarkersMapHost.c.
 */
package co.brivedex.imis.core.ui.component;

import android.content.Context;
import android.widget.FrameLayout;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;

public final class StyleLoadedAdapter implements Style.OnStyleLoaded {
    public final int kind;
    public final Context context;
    public final FrameLayout layout;
    public final MapLibreMap map;

    public StyleLoadedAdapter(Context context, FrameLayout layout, MapLibreMap map, int kind) {
        this.kind = kind;
        this.context = context;
        this.layout = layout;
        this.map = map;
    }

    @Override
    public final void onStyleLoaded(Style style) {
        // The layout is cast to the host type that kind selects, so a mismatched pair throws
        // ClassCastException only once the style finishes loading.
        switch (kind) {
            case 0: {
                NeshanMapPickerHost picker = (NeshanMapPickerHost) layout;
                MapLibreMap map = this.map;
                NeshanMapPickerHost.c(context, picker, map, style);
                return;
            }
            default: {
                NeshanMarkersMapHost picker = (NeshanMarkersMapHost) layout;
                MapLibreMap map = this.map;
                NeshanMarkersMapHost.c(context, picker, map, style);
            }
        }
    }
}
