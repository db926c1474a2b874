/*
 * Passes on the repository's flow of cart lines unchanged. In DefaultCartRepository, each
 * collection by a logged-in user starts its own fetch.
 */
package co.brivedex.imis.feature.cart.domain.usecase

import co.brivedex.imis.feature.cart.domain.model.CartItem
import co.brivedex.imis.feature.cart.domain.repository.CartRepository
import kotlinx.coroutines.flow.Flow

class ObserveCartItemsUseCase(private val cartRepository: CartRepository) {
    operator fun invoke(): Flow<List<CartItem>> = cartRepository.observeCartItems()
}
