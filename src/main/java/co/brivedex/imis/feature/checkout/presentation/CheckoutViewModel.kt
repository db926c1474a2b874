/*
 * Backs the checkout steps. Cart items arrive as a flow, addresses are fetched on request, and the
 * sending methods and delivery times are parsed once from the cached app config. Every choice is
 * written to CheckoutSessionStore through update, and the screens read it back through session, so
 * the selections live in the store and not in the view model. loadAddresses also resets the
 * session's address when it no longer matches the loaded list. optionsChosen checks a session
 * against the parsed options.
 */
package co.brivedex.imis.feature.checkout.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.config.domain.AdditionalInvoiceCost
import co.brivedex.imis.core.config.domain.GetCachedAppConfigUseCase
import co.brivedex.imis.core.datastore.checkout.CheckoutSession
import co.brivedex.imis.core.datastore.checkout.CheckoutSessionStore
import co.brivedex.imis.core.model.address.Address
import co.brivedex.imis.core.ui.state.LoadState
import co.brivedex.imis.feature.addresses.domain.usecase.GetAddressesUseCase
import co.brivedex.imis.feature.cart.domain.model.CartItem
import co.brivedex.imis.feature.cart.domain.usecase.ObserveCartItemsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull

/** A sending method or a delivery time the config offers; [price] is the sending cost (0 if none). */
data class CheckoutOption(val id: Int, val title: String, val price: Long = 0L)

/**
 * The checkout's steps (items, address, sending method and delivery time, confirmation) over one
 * [CheckoutSessionStore]: the cart's items, the user's addresses, the config's sending methods and
 * delivery times (its `sending_method` / `delivery_intervals` JSON text) and its extra invoice cost.
 */
class CheckoutViewModel(
    observeCartItemsUseCase: ObserveCartItemsUseCase,
    private val getAddressesUseCase: GetAddressesUseCase,
    getCachedAppConfigUseCase: GetCachedAppConfigUseCase,
    private val store: CheckoutSessionStore,
) : ViewModel() {
    /**
     * The map only widens the type so that null can be the initial value: null means the cart has
     * not emitted yet, and an empty list means an empty cart. Upstream stays collected for 5
     * seconds after the last subscriber leaves.
     */
    val items: StateFlow<List<CartItem>?> =
        observeCartItemsUseCase().map<List<CartItem>, List<CartItem>?> { it }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    val session: StateFlow<CheckoutSession> = store.session

    private val _addresses = MutableStateFlow<LoadState<List<Address>>>(LoadState.Loading)
    val addresses: StateFlow<LoadState<List<Address>>> = _addresses.asStateFlow()

    /**
     * The config is read once when the view model is built. With no cached config, both option
     * lists are empty and the extra cost takes its defaults.
     */
    private val config = getCachedAppConfigUseCase()
    val sendingMethods: List<CheckoutOption> = parseOptions(config?.sendingMethodsJson)
    val deliveryTimes: List<CheckoutOption> = parseOptions(config?.deliveryIntervalsJson)
    val additionalCost: AdditionalInvoiceCost = config?.additionalInvoiceCost ?: AdditionalInvoiceCost()

    /** Loads the addresses again (a new one may have been added); the first is chosen when none is. */
    fun loadAddresses() {
        // Every call resets to Loading first, so the screens show loading again on each reload.
        viewModelScope.launch {
            _addresses.value = LoadState.Loading
            // On success, the session keeps its address if that address is still in the list;
            // otherwise it takes the first address, or null for an empty list. For example, a
            // chosen 7 with addresses [3, 5] becomes 3. A failure leaves the session unchanged.
            _addresses.value = when (val result = getAddressesUseCase()) {
                is AppResult.Success -> LoadState.Loaded(result.data).also { loaded ->
                    store.update { s -> if (loaded.data.any { it.id == s.addressId }) s else s.copy(addressId = loaded.data.firstOrNull()?.id) }
                }
                is AppResult.Failure -> LoadState.Failed(result.error.message)
            }
        }
    }

    fun selectAddress(id: Int) = store.update { it.copy(addressId = id) }

    fun selectSendingMethod(id: Int) = store.update { it.copy(sendingMethodId = id) }

    /**
     * The delivery time is stored by title, not by id, and later matched by title.
     */
    fun selectDeliveryTime(title: String) = store.update { it.copy(deliveryTime = title) }

    fun onNoteChange(note: String) = store.update { it.copy(note = note) }

    /** A sending method must be chosen, and a delivery time when the config offers any. */
    fun optionsChosen(session: CheckoutSession): Boolean =
        sendingMethods.any { it.id == session.sendingMethodId } &&
            (deliveryTimes.isEmpty() || deliveryTimes.any { it.title == session.deliveryTime })

    companion object {
        /** A JSON array of objects with id and title (and a price) or of plain titles; anything else gives no options. */
        fun parseOptions(json: String?): List<CheckoutOption> {
            // A null or malformed string, or JSON that is not an array, ends in an empty list,
            // because runCatching absorbs the parse exception and the cast gives null.
            val array = runCatching { Json.parseToJsonElement(json.orEmpty()) as? JsonArray }.getOrNull() ?: return emptyList()
            // Entries with no usable title are dropped, and ids default to the 1-based position.
            // For example, ["Post", {"title":"Courier","price":500}] gives (1, Post, 0) and (2,
            // Courier, 500).
            return array.mapIndexedNotNull { index, element ->
                when (element) {
                    is JsonPrimitive -> element.contentOrNull?.takeIf { it.isNotBlank() }?.let { CheckoutOption(index + 1, it) }
                    is JsonObject -> {
                        val title = (element["title"] as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() }
                        title?.let {
                            // A missing or non-integer id falls back to the position, and a
                            // missing or non-integer price falls back to 0.
                            CheckoutOption(
                                id = (element["id"] as? JsonPrimitive)?.intOrNull ?: (index + 1),
                                title = it,
                                price = (element["price"] as? JsonPrimitive)?.longOrNull ?: 0L,
                            )
                        }
                    }
                    else -> null
                }
            }
        }
    }
}
