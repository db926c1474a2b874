package co.brivedex.imis.feature.profile.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters downstream delivery to scrolling stop events only.
 */
internal class ScrollFilterCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {

    /**
     * Forwards the emission only when scrolling has stopped.
     */
    override suspend fun emit(value: T) {
        // Values must be Boolean at runtime; any other type throws ClassCastException.
        val isScrolling = value as Boolean
        // Only false, meaning scrolling has stopped, is forwarded.
        if (!isScrolling) {
            downstream.emit(value)
        }
    }
}
