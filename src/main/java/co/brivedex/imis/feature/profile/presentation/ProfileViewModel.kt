/*
 * Holds the profile tab's state in one StateFlow and sends error texts through a buffered channel.
 * Menu rows from the config are collected from init for the view model's whole life. The user is
 * read on demand by load, replaced by photo uploads and cleared by logout. Every update uses copy
 * inside update, so the config collector and a running request each change only their own fields.
 */
package co.brivedex.imis.feature.profile.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.config.domain.ObserveAppConfigUseCase
import co.brivedex.imis.core.datastore.session.SessionLocalDataSource
import co.brivedex.imis.feature.auth.domain.usecase.LogoutUseCase
import co.brivedex.imis.feature.profile.domain.repository.ProfileRepository
import co.brivedex.imis.feature.profile.domain.usecase.GetProfileUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

/** The profile tab: the logged-in user (none for a guest), the config's menu, photo and logout. */
class ProfileViewModel(
    private val getProfile: GetProfileUseCase,
    private val repository: ProfileRepository,
    private val logout: LogoutUseCase,
    private val sessionLocalDataSource: SessionLocalDataSource,
    observeAppConfig: ObserveAppConfigUseCase,
) : ViewModel() {
    private val _state = MutableStateFlow(ProfileUiState())
    val state: StateFlow<ProfileUiState> = _state.asStateFlow()

    /** Error texts for the user, each shown once. */
    private val _messages = Channel<String>(Channel.BUFFERED)
    /**
     * receiveAsFlow gives each message to a single collector. A message sent while nothing
     * collects waits in the buffer.
     */
    val messages: Flow<String> = _messages.receiveAsFlow()

    init {
        viewModelScope.launch {
            // A null config, or one without profile items, leaves the menu empty; a missing title
            // becomes an empty string.
            observeAppConfig().collect { config ->
                val items = config?.profileItems.orEmpty().map { ProfileMenuEntry(it.type, it.title.orEmpty()) }
                _state.update { it.copy(menuItems = items) }
            }
        }
    }

    /** Reads the user again (after an edit, a login); a guest has none. */
    fun load() {
        // Without an access token the user is a guest. No request is made, and any user shown
        // before is cleared.
        if (sessionLocalDataSource.currentAccessToken() == null) {
            _state.update { it.copy(user = null, isLoading = false) }
            return
        }
        viewModelScope.launch {
            // A user already shown stays on screen while it is read again.
            _state.update { it.copy(isLoading = it.user == null) }
            when (val result = getProfile()) {
                is AppResult.Success -> _state.update { it.copy(user = result.data, isLoading = false) }
                is AppResult.Failure -> {
                    _state.update { it.copy(isLoading = false) }
                    // A failure without a message shows nothing. The user already shown is kept.
                    result.error.message?.let { _messages.send(it) }
                }
            }
        }
    }

    fun onEvent(event: ProfileUiEvent) {
        when (event) {
            is ProfileUiEvent.UpdatePhoto -> uploadPhoto(event.part)
            // The user is cleared once logout returns; nothing logout returns is read.
            ProfileUiEvent.Logout -> viewModelScope.launch {
                logout()
                _state.update { it.copy(user = null) }
            }
            // The route opens the login screen.
            ProfileUiEvent.Login -> Unit
        }
    }

    private fun uploadPhoto(part: MultipartBody.Part) {
        viewModelScope.launch {
            // The flag is set before the request and cleared on both outcomes. On success the
            // server's user, carrying the new photo, replaces the whole user.
            _state.update { it.copy(isUploadingPhoto = true) }
            when (val result = repository.uploadPhoto(part)) {
                is AppResult.Success -> _state.update { it.copy(user = result.data, isUploadingPhoto = false) }
                is AppResult.Failure -> {
                    _state.update { it.copy(isUploadingPhoto = false) }
                    result.error.message?.let { _messages.send(it) }
                }
            }
        }
    }
}
