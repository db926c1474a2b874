package co.brivedex.imis.feature.profile.ui

import kotlinx.coroutines.flow.Flow

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper that only forwards stop events.
 */
internal class ScrollFilterFlow(
    private val upstream: Flow<Boolean>,
) : Flow<Boolean> {

    /**
     * Collects upstream emissions through the filtering collector.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call wraps its own collector, so separate collections filter independently.
        upstream.collect(ScrollFilterCollector(collector))
    }
}
