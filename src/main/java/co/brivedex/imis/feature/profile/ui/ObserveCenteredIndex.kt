package co.brivedex.imis.feature.profile.ui

import androidx.compose.foundation.lazy.LazyListState

import androidx.compose.runtime.Composable

import androidx.compose.runtime.LaunchedEffect

import androidx.compose.runtime.snapshotFlow

import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Observes the wheel scroll state.
 *
 * Each time scrolling stops, the first visible item index, clamped to the
 * item range, is passed to [onIndexChanged].
 */
@Composable
private fun observeCenteredIndex(
    listState: LazyListState,
    items: List<String>,
    onIndexChanged: (Int) -> Unit,
) {
    // A new onIndexChanged lambda on recomposition restarts this effect, as does a change to
    // listState or items.
    LaunchedEffect(listState, items, onIndexChanged) {
        // snapshotFlow emits the current value first, so an idle list reports its index once at
        // launch.
        ScrollFilterFlow(
            snapshotFlow { listState.isScrollInProgress }.distinctUntilChanged(),
        ).collect(
            ScrollIndexCollector(
                listState = listState,
                items = items,
                onIndexChanged = onIndexChanged,
            ),
        )
    }
}
