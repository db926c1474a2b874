/*
 * Holds the checkout choices as one immutable value behind a StateFlow, so each step reads the
 * latest choices and changes them only by copying.
 */
package co.brivedex.imis.core.datastore.checkout

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** What the user chose so far in the checkout's steps: the address, sending method, delivery time and note. */
data class CheckoutSession(
    val addressId: Int? = null,
    val sendingMethodId: Int? = null,
    val deliveryTime: String? = null,
    val note: String = "",
)

/** The checkout's choices, kept in memory for the whole flow (one per app); each step reads and changes them. */
class CheckoutSessionStore {
    private val _session = MutableStateFlow(CheckoutSession())
    val session: StateFlow<CheckoutSession> = _session.asStateFlow()

    /**
     * MutableStateFlow.update reruns change when another update lands first, so change must have
     * no side effects, e.g. { it.copy(note = text) }.
     */
    fun update(change: (CheckoutSession) -> CheckoutSession) = _session.update(change)
}
