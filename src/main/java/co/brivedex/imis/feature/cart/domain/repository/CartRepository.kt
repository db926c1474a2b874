/*
 * The contract the cart screens and controls use. Counts and lines are flows that keep emitting.
 * Changes are suspend calls whose AppResult reports only success or failure. In
 * DefaultCartRepository the new cart itself arrives through the flows.
 */
package co.brivedex.imis.feature.cart.domain.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.cart.domain.model.CartItem
import kotlinx.coroutines.flow.Flow

interface CartRepository {
    /** The number of items in the cart, updated as it changes. */
    fun observeCartCount(): Flow<Int>

    /** The cart's lines, as the server keeps them for the logged-in user; empty when logged out. */
    fun observeCartItems(): Flow<List<CartItem>>

    /** Sets how many of a product (or of one of its varieties) are in the cart; 0 removes the line. */
    suspend fun setItemCount(productId: Int, varietyId: Int?, count: Int): AppResult<Unit>

    /** Empties the cart (after an order is paid). */
    suspend fun clear(): AppResult<Unit>
}
