/*
 * Turns a suspend fetch that returns AppResult into a StateFlow of LoadState, and draws that
 * state. LoadViewModel sets Loading, runs fetch in viewModelScope and maps the result through
 * toLoadState. A screen collects state and passes it to LoadStateContent, with onRetry wired to
 * load(), which starts the cycle again.
 */
package co.brivedex.imis.core.ui.state

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.ui.component.ErrorView
import co.brivedex.imis.core.ui.component.LoadingBox
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Data a screen loads from the server: still loading, loaded, or failed. */
sealed interface LoadState<out T> {
    /**
     * A single shared object, so the when in LoadStateContent matches it by equality.
     */
    data object Loading : LoadState<Nothing>

    data class Loaded<T>(val data: T) : LoadState<T>

    /** message is the server's text for the user, null when it sent none. */
    data class Failed(val message: String?) : LoadState<Nothing>
}

/** The result of a load as a screen shows it: its data, or the server's message for the failure. */
fun <T> AppResult<T>.toLoadState(): LoadState<T> = when (this) {
    is AppResult.Success -> LoadState.Loaded(data)
    is AppResult.Failure -> LoadState.Failed(error.message)
}

/** Loads its screen's data with [fetch] when created, and again on [load] (retry). */
open class LoadViewModel<T>(private val fetch: suspend () -> AppResult<T>) : ViewModel() {
    /**
     * Starts at Loading, so the first collected value already shows the progress indicator before
     * fetch returns.
     */
    private val _state = MutableStateFlow<LoadState<T>>(LoadState.Loading)
    /**
     * A read-only view: only load() changes the value.
     */
    val state: StateFlow<LoadState<T>> = _state.asStateFlow()

    init {
        // load() runs during construction, so fetch can start before a subclass's initialisers
        // have run. It should rely only on what it captured.
        load()
    }

    fun load() {
        // Loading is set first so a retry shows the indicator instead of the old error. Two load()
        // calls run two fetches, and whichever finishes last sets the state.
        _state.value = LoadState.Loading
        viewModelScope.launch {
            _state.value = fetch().toLoadState()
        }
    }
}

/** A progress indicator while loading, the error with a retry button, else [content]. */
@Composable
fun <T> LoadStateContent(
    state: LoadState<T>,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier.fillMaxSize(),
    content: @Composable (T) -> Unit,
) {
    // A Failed state with a null message shows the generic load-failed string instead.
    when (state) {
        // The modifier goes only to the loading and error views. content receives just the data
        // and places itself.
        LoadState.Loading -> LoadingBox(modifier)
        is LoadState.Failed -> ErrorView(state.message ?: stringResource(R.string.error_load_failed), onRetry, modifier)
        is LoadState.Loaded -> content(state.data)
    }
}
