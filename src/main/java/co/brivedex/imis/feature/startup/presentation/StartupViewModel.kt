/*
 * Runs the startup sequence behind a single state flow. load() marks Loading and refreshes the
 * config, then turns whatever config the repository now holds into a destination or a failure.
 */
package co.brivedex.imis.feature.startup.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.config.domain.AppConfigRepository
import co.brivedex.imis.core.config.domain.ResolveStartupDestinationUseCase
import co.brivedex.imis.core.datastore.session.SessionLocalDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Loads the config and asks [resolveStartupDestination] where the app starts. A failed load falls
 * back to the cached config, which goes through the same checks; with no config at all the load
 * has failed and can be retried.
 */
class StartupViewModel(
    private val appConfigRepository: AppConfigRepository,
    private val resolveStartupDestination: ResolveStartupDestinationUseCase,
    private val sessionLocalDataSource: SessionLocalDataSource,
) : ViewModel() {

    private val _state = MutableStateFlow<StartupState>(StartupState.Loading)
    val state: StateFlow<StartupState> = _state.asStateFlow()

    init {
        load()
    }

    fun load() {
        // Reset before launching, so a retry from Failed shows the loading page at once.
        _state.value = StartupState.Loading
        viewModelScope.launch {
            val result = appConfigRepository.refresh()
            // Read after the refresh whatever its outcome; the refresh result matters only when
            // this is null.
            val config = appConfigRepository.config.value
            _state.value = when {
                // The session counts as authenticated only when the stored token is neither null
                // nor blank, and the token is read once per load.
                config != null -> StartupState.Ready(
                    resolveStartupDestination(
                        config = config,
                        isAuthenticated = !sessionLocalDataSource.currentAccessToken().isNullOrBlank(),
                    )
                )
                // No config after a failed refresh gives the failure's message; a refresh that did
                // not fail but left no config gives Failed(null), which is shown without a
                // message.
                result is AppResult.Failure -> StartupState.Failed(result.error.message)
                else -> StartupState.Failed(null)
            }
        }
    }
}
