/*
 * Backs the contact-us form. The subject options come from the observed app config, and the chosen
 * subject and the message text live in one state flow. send() posts them through SupportRepository
 * and reports the outcome once through a buffered effect channel: Sent with the server's text, or
 * ShowError with the failure's message.
 */
package co.brivedex.imis.feature.support.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.config.domain.ObserveAppConfigUseCase
import co.brivedex.imis.feature.support.domain.repository.SupportRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** subjects come from the app config; subject is the chosen one, the first until the user picks. */
data class ContactUsUiState(
    val subjects: List<String> = emptyList(),
    val subject: String = "",
    val message: String = "",
    val isSending: Boolean = false,
)

sealed interface ContactUsUiEffect {
    /** message is the server's text for the user, blank when it sent none. */
    data class Sent(val message: String) : ContactUsUiEffect

    /**
     * message is null when the failure carried no text.
     */
    data class ShowError(val message: String?) : ContactUsUiEffect
}

/** The contact-us form: a subject from the config's list and a message, sent to the server. */
class ContactUsViewModel(
    observeAppConfig: ObserveAppConfigUseCase,
    private val repository: SupportRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(ContactUsUiState())
    val state: StateFlow<ContactUsUiState> = _state.asStateFlow()

    private val _effect = Channel<ContactUsUiEffect>(Channel.BUFFERED)
    val effect: Flow<ContactUsUiEffect> = _effect.receiveAsFlow()

    init {
        viewModelScope.launch {
            observeAppConfig().collect { config ->
                val subjects = config?.contactUsSubjects.orEmpty().filter { it.isNotBlank() }
                // Blank subjects are dropped. A subject already set, by the user or by an earlier
                // config, is kept even if a new config no longer lists it. Only an empty subject
                // takes the first one, and it stays empty when the list is empty. For example,
                // subjects ["Orders", "Bugs"] with nothing picked select "Orders".
                _state.update { it.copy(subjects = subjects, subject = it.subject.ifEmpty { subjects.firstOrNull().orEmpty() }) }
            }
        }
    }

    fun onSubjectSelected(subject: String) {
        _state.update { it.copy(subject = subject) }
    }

    fun onMessageChanged(message: String) {
        _state.update { it.copy(message = message) }
    }

    /** The screen refuses a blank message before it gets here; the form is cleared once sent. */
    fun send() {
        // A snapshot: the request uses the subject and message as they were at the tap, even if
        // they are edited while sending.
        val current = _state.value
        // Guards against repeated taps and a blank message here as well; the subject may still be
        // empty.
        if (current.isSending || current.message.isBlank()) return
        _state.update { it.copy(isSending = true) }
        viewModelScope.launch {
            // The message is trimmed, while the subject is sent as stored.
            when (val result = repository.sendContactMessage(current.subject, current.message.trim())) {
                is AppResult.Success -> {
                    // Only the message is cleared; the subject stays selected for another message.
                    _state.update { it.copy(isSending = false, message = "") }
                    _effect.send(ContactUsUiEffect.Sent(result.data))
                }
                is AppResult.Failure -> {
                    // The typed message is kept when sending fails.
                    _state.update { it.copy(isSending = false) }
                    _effect.send(ContactUsUiEffect.ShowError(result.error.message))
                }
            }
        }
    }
}
