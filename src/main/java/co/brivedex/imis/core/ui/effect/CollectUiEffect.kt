/*
 * Runs one collector per effects flow for as long as the call stays in composition, always handing
 * each item to the latest onEffect.
 */
package co.brivedex.imis.core.ui.effect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.flow.Flow

/** Collects a screen's one-off effects while it is in the composition, handing each to [onEffect]. */
@Composable
fun <T> CollectUiEffect(effects: Flow<T>, onEffect: suspend (T) -> Unit) {
    // Refreshed on every recomposition without restarting the effect, so a new lambda takes over
    // while collection continues.
    val handler by rememberUpdatedState(onEffect)
    // Keyed on the flow only. A different flow cancels the old collection and starts a new one,
    // and leaving composition cancels it.
    LaunchedEffect(effects) {
        // handler is a suspend call and is awaited, so the next effect is not taken until the
        // current one returns.
        effects.collect { handler(it) }
    }
}
