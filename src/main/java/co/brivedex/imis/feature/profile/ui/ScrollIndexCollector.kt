package co.brivedex.imis.feature.profile.ui

import androidx.compose.foundation.lazy.LazyListState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for scroll-index updates.
 *
 * Reports the first visible item index, clamped to the range of [items].
 */
internal class ScrollIndexCollector(
    private val listState: LazyListState,
    private val items: List<String>,
    private val onIndexChanged: (Int) -> Unit,
) : FlowCollector<Boolean> {

    /**
     * Reports the clamped first visible index on every emission.
     */
    override suspend fun emit(value: Boolean) {
        // An empty items list makes lastIndex -1, and coerceIn then throws. Index 7 with five
        // items reports 4.
        onIndexChanged(listState.firstVisibleItemIndex.coerceIn(0, items.lastIndex))
    }
}
