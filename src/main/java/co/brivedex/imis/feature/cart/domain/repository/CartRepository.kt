package co.brivedex.imis.feature.cart.domain.repository

import kotlinx.coroutines.flow.Flow

interface CartRepository {
    /** The number of items in the cart, updated as it changes. */
    fun observeCartCount(): Flow<Int>
}
