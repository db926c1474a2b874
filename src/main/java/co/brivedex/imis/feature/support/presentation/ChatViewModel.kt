/*
 * Holds the support chat screen's state: the conversation as a LoadState, the draft text and a
 * sending flag. load() fetches the whole conversation again. send() posts the trimmed draft: on
 * success it appends the server's copy to the list and clears the draft, and on failure it keeps
 * the draft and emits the reason on a one-shot channel.
 */
package co.brivedex.imis.feature.support.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.ui.state.LoadState
import co.brivedex.imis.core.ui.state.toLoadState
import co.brivedex.imis.feature.support.domain.model.ChatMessage
import co.brivedex.imis.feature.support.domain.repository.SupportRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class ChatUiState(
    val messages: LoadState<List<ChatMessage>> = LoadState.Loading,
    val input: String = "",
    val isSending: Boolean = false,
)

/** The user's chat with support: loads the conversation and sends what the user types. */
class ChatViewModel(private val repository: SupportRepository) : ViewModel() {
    private val _state = MutableStateFlow(ChatUiState())
    val state: StateFlow<ChatUiState> = _state.asStateFlow()

    /**
     * Buffered, so a failure reason sent while nothing is collecting waits instead of suspending
     * the send coroutine.
     */
    private val _sendFailed = Channel<String?>(Channel.BUFFERED)

    /** Why a message was not sent: the server's text, or null when it sent none. */
    val sendFailed: Flow<String?> = _sendFailed.receiveAsFlow()

    init {
        load()
    }

    fun load() {
        // Reset to Loading first, so a retry after an error shows progress; input and isSending
        // are left untouched.
        _state.update { it.copy(messages = LoadState.Loading) }
        viewModelScope.launch {
            val messages = repository.getChatMessages().toLoadState()
            _state.update { it.copy(messages = messages) }
        }
    }

    fun onInputChanged(text: String) {
        _state.update { it.copy(input = text) }
    }

    /** Sends the typed text; a blank text, or a second send while one is on its way, is ignored. */
    fun send() {
        // Reads the current state once, and the draft is trimmed, so "  hi " is sent as "hi".
        val text = _state.value.input.trim()
        // isSending blocks a double tap: the second call returns before making any request.
        if (text.isEmpty() || _state.value.isSending) return
        _state.update { it.copy(isSending = true) }
        viewModelScope.launch {
            when (val result = repository.sendChatMessage(text)) {
                is AppResult.Success -> _state.update { state ->
                    val shown = (state.messages as? LoadState.Loaded)?.data.orEmpty()
                    state.copy(messages = LoadState.Loaded(shown + result.data), input = "", isSending = false)
                }
                is AppResult.Failure -> {
                    // The draft stays in the field so the user can send it again.
                    _state.update { it.copy(isSending = false) }
                    _sendFailed.send(result.error.message)
                }
            }
        }
    }
}
