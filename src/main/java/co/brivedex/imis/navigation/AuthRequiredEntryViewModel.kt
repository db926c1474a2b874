/*
 * Turns the stored access token into the logged-in flag that AuthRequiredRoute reads.
 */
package co.brivedex.imis.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.datastore.session.SessionLocalDataSource
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** Whether a screen behind login may show: a non-blank stored access token counts as logged in. */
class AuthRequiredEntryViewModel(sessionLocalDataSource: SessionLocalDataSource) : ViewModel() {
    /**
     * Eager sharing starts at creation, and the first value is read from the current token, so the
     * flag is right before the flow emits.
     */
    val isLoggedIn: StateFlow<Boolean> = sessionLocalDataSource.accessToken
        .map { !it.isNullOrBlank() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, !sessionLocalDataSource.currentAccessToken().isNullOrBlank())
}
