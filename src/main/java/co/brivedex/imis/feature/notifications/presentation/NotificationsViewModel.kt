package co.brivedex.imis.feature.notifications.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.notifications.domain.model.AppNotification
import co.brivedex.imis.feature.notifications.domain.repository.NotificationsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class NotificationsUiState(
    val isLoading: Boolean = true,
    val notifications: List<AppNotification> = emptyList(),
    val error: String? = null,
)

class NotificationsViewModel(
    private val notificationsRepository: NotificationsRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(NotificationsUiState())
    val state: StateFlow<NotificationsUiState> = _state.asStateFlow()

    init {
        load()
    }

    fun load() {
        _state.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            when (val result = notificationsRepository.getNotifications()) {
                is AppResult.Success -> _state.update { NotificationsUiState(isLoading = false, notifications = result.data) }
                is AppResult.Failure -> _state.update {
                    it.copy(isLoading = false, error = result.error.message ?: "دریافت اعلان‌ها ناموفق بود")
                }
            }
        }
    }
}
