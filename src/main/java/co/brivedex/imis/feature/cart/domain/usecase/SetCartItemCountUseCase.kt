/*
 * Forwards a line's new count to the repository unchanged. Callers clamp the count themselves, as
 * CartViewModel and ProductCartControls do.
 */
package co.brivedex.imis.feature.cart.domain.usecase

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.cart.domain.repository.CartRepository

class SetCartItemCountUseCase(private val cartRepository: CartRepository) {
    suspend operator fun invoke(productId: Int, varietyId: Int?, count: Int): AppResult<Unit> =
        cartRepository.setItemCount(productId, varietyId, count)
}
