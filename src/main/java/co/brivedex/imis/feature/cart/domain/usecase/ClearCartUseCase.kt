/*
 * Empties the cart by calling CartRepository.clear and returns its result unchanged.
 */
package co.brivedex.imis.feature.cart.domain.usecase

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.cart.domain.repository.CartRepository

class ClearCartUseCase(private val cartRepository: CartRepository) {
    suspend operator fun invoke(): AppResult<Unit> = cartRepository.clear()
}
