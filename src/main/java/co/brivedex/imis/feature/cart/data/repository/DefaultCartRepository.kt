/*
 * Keeps one in-memory copy of the server cart and refreshes it from each cart call's answer.
 * observeCartItems switches on the stored access token: with no token it emits an empty list, and
 * with one it fetches the cart and then follows the shared items flow. Fetches, count changes and
 * clears all pass through keep. keep numbers each request and decides under a lock whether its
 * answer may overwrite the copy.
 */
package co.brivedex.imis.feature.cart.data.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.datastore.session.SessionLocalDataSource
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.cart.data.remote.CartApi
import co.brivedex.imis.feature.cart.data.remote.CartItemDto
import co.brivedex.imis.feature.cart.data.remote.CartItemRequestDto
import co.brivedex.imis.feature.cart.data.remote.toDomain
import co.brivedex.imis.feature.cart.domain.model.CartItem
import co.brivedex.imis.feature.cart.domain.repository.CartRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import retrofit2.Response

/**
 * The cart is the server's, kept per user; this holds the last copy it sent. Each new observer
 * of a logged-in session fetches it again, and a change replaces it with the server's answer. An
 * answer never replaces the answer to a change sent after its request.
 * Logged out, the cart is empty. The count is the number of items (the lines' counts summed).
 */
class DefaultCartRepository(
    private val api: CartApi,
    private val safeApiCaller: SafeApiCaller,
    private val sessionLocalDataSource: SessionLocalDataSource,
) : CartRepository {
    private val items = MutableStateFlow<List<CartItem>>(emptyList())
    /**
     * Numbers every request, fetches and changes alike, in the order it was sent. It is read and
     * written only inside synchronized(this).
     */
    private var requestsSent = 0
    /**
     * The number of the newest change whose answer was stored. Any answer numbered at or below it
     * is dropped.
     */
    private var lastChangeKept = 0

    override fun observeCartCount(): Flow<Int> = observeCartItems().map { lines -> lines.sumOf { it.count } }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun observeCartItems(): Flow<List<CartItem>> =
        sessionLocalDataSource.accessToken.flatMapLatest { token ->
            if (token.isNullOrBlank()) {
                flowOf(emptyList())
            } else {
                // onStart runs getCart before items reaches the new collector, so each collector
                // starts a fresh fetch. keep's result is ignored here, so a failed fetch leaves
                // the last copy in place.
                items.onStart { keep(isChange = false) { api.getCart() } }
            }
        }

    override suspend fun setItemCount(productId: Int, varietyId: Int?, count: Int): AppResult<Unit> =
        keep { api.setItemCount(CartItemRequestDto(productId, varietyId, count)) }

    override suspend fun clear(): AppResult<Unit> = keep { api.clearCart() }

    private suspend fun keep(
        isChange: Boolean = true,
        call: suspend () -> Response<ApiEnvelope<List<CartItemDto>>>,
    ): AppResult<Unit> {
        val request = synchronized(this) { ++requestsSent }
        return safeApiCaller.envelope(call).map { lines ->
            synchronized(this) {
                // Example: change 3 is sent, then fetch 4, then change 5. Change 5 answers first
                // and sets the mark to 5. When the answers to 3 and 4 arrive, both are dropped
                // because neither is above 5.
                if (request > lastChangeKept) {
                    // Only changes raise the mark, so a fetch's answer never blocks a later
                    // change's answer.
                    if (isChange) lastChangeKept = request
                    items.value = lines.mapNotNull { it.toDomain() }
                }
            }
        }
    }
}
