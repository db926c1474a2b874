/*
 * Passes on the repository's flow of the cart's summed item count, adding nothing of its own.
 */
package co.brivedex.imis.feature.cart.domain.usecase

import co.brivedex.imis.feature.cart.domain.repository.CartRepository
import kotlinx.coroutines.flow.Flow

class ObserveCartCountUseCase(private val cartRepository: CartRepository) {
    operator fun invoke(): Flow<Int> = cartRepository.observeCartCount()
}
