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

/** A question's text; sending needs a non-blank text. */
data class SendQuestionUiState(
    val text: String = "",
    val isSending: Boolean = false,
) {
    val canSend: Boolean get() = text.isNotBlank() && !isSending
}

class SendQuestionViewModel(
    private val productDetailRepository: ProductDetailRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(SendQuestionUiState())
    val state: StateFlow<SendQuestionUiState> = _state.asStateFlow()

    private val _effect = Channel<SendUiEffect>(Channel.BUFFERED)
    val effect: Flow<SendUiEffect> = _effect.receiveAsFlow()

    fun onTextChange(text: String) = _state.update { it.copy(text = text) }

    fun send(productId: Int) {
        val current = _state.value
        if (!current.canSend) return
        _state.update { it.copy(isSending = true) }
        viewModelScope.launch {
            val result = productDetailRepository.sendQuestion(productId, current.text.trim())
            _state.update { it.copy(isSending = false) }
            _effect.send(
                when (result) {
                    is AppResult.Success -> SendUiEffect.Sent(result.data)
                    is AppResult.Failure -> SendUiEffect.Failed(result.error.message ?: "ثبت پرسش ناموفق بود")
                },
            )
        }
    }
}
