/*
 * Exposes the cart lines to the cart screen and forwards count changes to the server. Failure
 * messages go out through a one-shot channel.
 */
package co.brivedex.imis.feature.cart.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.cart.domain.model.CartItem
import co.brivedex.imis.feature.cart.domain.usecase.ObserveCartItemsUseCase
import co.brivedex.imis.feature.cart.domain.usecase.SetCartItemCountUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The cart's lines (null while loading); a count change or removal goes to the server, whose refusal is [errors]' text. */
class CartViewModel(
    observeCartItemsUseCase: ObserveCartItemsUseCase,
    private val setCartItemCountUseCase: SetCartItemCountUseCase,
) : ViewModel() {
    /**
     * The map widens the type to nullable so that the initial null can mean loading.
     * WhileSubscribed(5_000) keeps the upstream alive for five seconds after the last collector
     * leaves, so a quick return does not fetch again.
     */
    val items: StateFlow<List<CartItem>?> =
        observeCartItemsUseCase().map<List<CartItem>, List<CartItem>?> { it }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * Buffered, so a failure sent while nothing collects waits in the buffer. A null message
     * reaches the screen as null.
     */
    private val _errors = Channel<String?>(Channel.BUFFERED)
    val errors: Flow<String?> = _errors.receiveAsFlow()

    /** 0 removes the line. */
    fun setCount(item: CartItem, count: Int) {
        viewModelScope.launch {
            // A negative count is raised to 0, which removes the line.
            val result = setCartItemCountUseCase(item.productId, item.varietyId, count.coerceAtLeast(0))
            if (result is AppResult.Failure) _errors.send(result.error.message)
        }
    }
}
