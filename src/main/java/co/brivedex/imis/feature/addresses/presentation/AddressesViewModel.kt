/*
 * Shows the user's address list through LoadViewModel, which receives the get use case as its
 * loader, and deletes addresses on request.
 */
package co.brivedex.imis.feature.addresses.presentation

import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.model.address.Address
import co.brivedex.imis.core.ui.state.LoadViewModel
import co.brivedex.imis.feature.addresses.domain.usecase.DeleteAddressUseCase
import co.brivedex.imis.feature.addresses.domain.usecase.GetAddressesUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/** The user's addresses; a deleted one leaves the list once the server has removed it. */
class AddressesViewModel(
    getAddresses: GetAddressesUseCase,
    private val deleteAddress: DeleteAddressUseCase,
) : LoadViewModel<List<Address>>({ getAddresses() }) {
    /** Error texts for the user, each shown once. */
    private val _messages = Channel<String>(Channel.BUFFERED)
    // receiveAsFlow hands each message to only one collector, so a message is not shown twice.
    val messages: Flow<String> = _messages.receiveAsFlow()

    fun delete(addressId: Int) {
        viewModelScope.launch {
            // On success the list is fetched again with load(); a failure with a null message
            // sends nothing.
            when (val result = deleteAddress(addressId)) {
                is AppResult.Success -> load()
                is AppResult.Failure -> result.error.message?.let { _messages.send(it) }
            }
        }
    }
}
