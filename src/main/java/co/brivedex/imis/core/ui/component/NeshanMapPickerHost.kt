/*
 * Connects the address picker's map to an optional renderer taken from LocalMapPickerRenderer.
 * NeshanMapPickerHost asks the renderer for a map once and fills itself with the map's view. It
 * keeps the last point, whether code set it through setPoint or a drag reported it.
 * BindMapLibreLifecycle forwards the screen's lifecycle events to that same map.
 */
package co.brivedex.imis.core.ui.component

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/** A map the user drags under a fixed pin: the map's centre is the point picked. */
interface MapPickerMap {
    val view: View

    /** Centres the map on a point, with a camera animation when [animate]. */
    fun moveTo(lat: Double, lng: Double, animate: Boolean)

    /** The screen's lifecycle events (start, resume, pause, stop, destroy), for the map's view. */
    fun onLifecycleEvent(event: Lifecycle.Event) {}
}

/** Makes the picker's map, which reports each point the user drags it to through onMoved. */
fun interface MapPickerRenderer {
    fun create(context: Context, onMoved: (lat: Double, lng: Double) -> Unit): MapPickerMap
}

/**
 * The map renderer (MapLibre with Neshan's tiles) is not on the class path here, so by default
 * there is none: the picker then shows no map and keeps the point it was given.
 */
val LocalMapPickerRenderer = staticCompositionLocalOf<MapPickerRenderer?> { null }

/** The picker's map view: it keeps the picked point and hears where the map is dragged. */
class NeshanMapPickerHost(context: Context, renderer: MapPickerRenderer?) : FrameLayout(context) {
    /**
     * Declared before mapView, so it already exists if create reports a point during construction.
     * It stays null until setPoint is called or a drag arrives.
     */
    private var point: Pair<Double, Double>? = null
    private var onPointChanged: (Double, Double) -> Unit = { _, _ -> }

    /** The map, null without a renderer. */
    val mapView: MapPickerMap? = renderer?.create(context) { lat, lng ->
        point = lat to lng
        // Reads onPointChanged at call time, so a listener set after construction still gets the
        // drags that follow.
        onPointChanged(lat, lng)
    }?.also { addView(it.view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    fun setOnPointChanged(listener: (Double, Double) -> Unit) {
        onPointChanged = listener
    }

    fun setPoint(lat: Double, lng: Double, animate: Boolean) {
        point = lat to lng
        // Records the point even when there is no map. The listener is not called from here.
        mapView?.moveTo(lat, lng, animate)
    }

    fun currentPoint(): Pair<Double, Double>? = point
}

/** Passes the screen's lifecycle events to [map] while it is shown. */
@Composable
fun BindMapLibreLifecycle(map: MapPickerMap) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle, map) {
        val observer = LifecycleEventObserver { _, event -> map.onLifecycleEvent(event) }
        // addObserver brings a new observer up to the lifecycle's current state, so a map bound to
        // an already resumed screen gets its create, start and resume events at once.
        lifecycle.addObserver(observer)
        // Runs when the call leaves composition or when lifecycle or map changes. After that the
        // old map gets no more events.
        onDispose { lifecycle.removeObserver(observer) }
    }
}
