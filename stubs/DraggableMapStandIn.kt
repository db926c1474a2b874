// Stands in for the map picker's renderer (MapLibre with Neshan's tiles), which cannot run here:
// a plain view that a test "drags" to a point, as a user pans the map under the picker's pin.
package co.brivedex.imis.stubs

import android.content.Context
import android.view.View
import co.brivedex.imis.core.ui.component.MapPickerMap
import co.brivedex.imis.core.ui.component.MapPickerRenderer

class DraggableMapStandIn : MapPickerRenderer {
    private val maps = mutableListOf<StandInMap>()

    /** Where the map made last is centred; null before the app moved it or a drag. */
    val centre: Pair<Double, Double>? get() = maps.lastOrNull()?.centre

    override fun create(context: Context, onMoved: (lat: Double, lng: Double) -> Unit): MapPickerMap =
        StandInMap(View(context), onMoved).also { maps += it }

    /** Drags the map made last so that (lat, lng) is under the pin; call it on the UI thread. */
    fun dragTo(lat: Double, lng: Double) {
        val map = maps.last()
        map.centre = lat to lng
        map.onMoved(lat, lng)
    }

    private class StandInMap(override val view: View, val onMoved: (Double, Double) -> Unit) : MapPickerMap {
        var centre: Pair<Double, Double>? = null

        /**
         * Ignores animate and sets the centre at once, where MapLibre's animateCamera moves the
         * camera over time.
         */
        override fun moveTo(lat: Double, lng: Double, animate: Boolean) {
            centre = lat to lng
        }
    }
}
