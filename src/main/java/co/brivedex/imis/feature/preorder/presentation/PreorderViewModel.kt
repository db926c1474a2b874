package co.brivedex.imis.feature.preorder.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.model.product.Product
import co.brivedex.imis.feature.preorder.domain.repository.PreorderRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

data class PreorderUiState(
    val isLoading: Boolean = true,
    val products: List<Product> = emptyList(),
    val error: String? = null,
)

class PreorderViewModel(
    private val preorderRepository: PreorderRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(PreorderUiState())
    val state: StateFlow<PreorderUiState> = _state.asStateFlow()

    init {
        load()
    }

    fun load() {
        _state.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            when (val result = preorderRepository.getPreorderProducts()) {
                is AppResult.Success -> _state.update { PreorderUiState(isLoading = false, products = result.data) }
                is AppResult.Failure -> _state.update {
                    it.copy(isLoading = false, error = result.error.message ?: "دریافت کالاهای پیش‌سفارش ناموفق بود")
                }
            }
        }
    }
}
