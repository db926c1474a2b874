/*
 * Holds the text and rate of a comment being written, sends them once through the injected suspend
 * function, and reports the outcome as a one-off effect. The UI pushes edits through onTextChange
 * and onRateChange, then calls send. State comes back through state, and each result arrives once
 * through effect. While a send runs, isSending makes canSend false, so a second send call returns
 * at once.
 */
package co.brivedex.imis.feature.productdetail.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.productdetail.domain.repository.ProductDetailRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** A comment's text and rate (1 to 5, 5 at first); sending needs a non-blank text. */
data class SendCommentUiState(
    val text: String = "",
    val rate: Int = 5,
    val isSending: Boolean = false,
) {
    val canSend: Boolean get() = text.isNotBlank() && !isSending
}

/** Sent: the server's message (blank when it gave none); Failed: the reason. */
sealed interface SendUiEffect {
    data class Sent(val message: String) : SendUiEffect
    data class Failed(val message: String) : SendUiEffect
}

/**
 * Sends a comment on the thing [sendComment] is for (a product here; a market's subclass too), or,
 * through [SendQuestionViewModel], a question, which leaves the rate out. [failedMessage] shows
 * when the server gives no reason.
 */
open class SendCommentViewModel(
    private val sendComment: suspend (id: Int, text: String, rate: Int) -> AppResult<String>,
    private val failedMessage: String = "ثبت نظر ناموفق بود",
) : ViewModel() {
    /**
     * Product comments: the repository's sendComment becomes the send function, with the default
     * failure message.
     */
    constructor(productDetailRepository: ProductDetailRepository) : this(productDetailRepository::sendComment)

    private val _state = MutableStateFlow(SendCommentUiState())
    val state: StateFlow<SendCommentUiState> = _state.asStateFlow()

    /**
     * Buffered, so an effect sent while no screen is collecting waits until one does;
     * receiveAsFlow hands each effect to a single collector.
     */
    private val _effect = Channel<SendUiEffect>(Channel.BUFFERED)
    val effect: Flow<SendUiEffect> = _effect.receiveAsFlow()

    fun onTextChange(text: String) = _state.update { it.copy(text = text) }

    /**
     * Out-of-range rates are clamped: 0 becomes 1 and 9 becomes 5.
     */
    fun onRateChange(rate: Int) = _state.update { it.copy(rate = rate.coerceIn(1, 5)) }

    fun send(id: Int) {
        // This snapshot is what gets sent; text typed after this point is not included.
        val current = _state.value
        if (!current.canSend) return
        _state.update { it.copy(isSending = true) }
        viewModelScope.launch {
            // Text is trimmed only here, so the field keeps what the user typed; "  hi " is sent
            // as "hi".
            val result = sendComment(id, current.text.trim(), current.rate)
            // isSending is cleared before the effect goes out, on success and failure alike.
            _state.update { it.copy(isSending = false) }
            // A failure whose error has no message falls back to failedMessage.
            _effect.send(
                when (result) {
                    is AppResult.Success -> SendUiEffect.Sent(result.data)
                    is AppResult.Failure -> SendUiEffect.Failed(result.error.message ?: failedMessage)
                },
            )
        }
    }
}
