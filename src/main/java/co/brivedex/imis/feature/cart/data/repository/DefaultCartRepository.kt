package co.brivedex.imis.feature.cart.data.repository

import co.brivedex.imis.feature.cart.domain.repository.CartRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The cart kept on the device. It holds only the item count until the cart's items join. */
class DefaultCartRepository : CartRepository {
    private val count = MutableStateFlow(0)

    override fun observeCartCount(): Flow<Int> = count.asStateFlow()
}
