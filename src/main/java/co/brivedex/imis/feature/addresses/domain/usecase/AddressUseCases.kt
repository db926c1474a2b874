/*
 * Wraps each AddressRepository call in a use case that passes it through unchanged; the invoke
 * operators let view models call an instance like a function, as AddressesViewModel does with
 * getAddresses() and deleteAddress(addressId).
 */
package co.brivedex.imis.feature.addresses.domain.usecase

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.model.address.Address
import co.brivedex.imis.feature.addresses.domain.model.SaveAddressParams
import co.brivedex.imis.feature.addresses.domain.repository.AddressRepository

class GetAddressesUseCase(private val repository: AddressRepository) {
    suspend operator fun invoke(): AppResult<List<Address>> = repository.getAddresses()
}

/**
 * A null addressId in params makes this a create.
 */
class SaveAddressUseCase(private val repository: AddressRepository) {
    suspend operator fun invoke(params: SaveAddressParams): AppResult<Unit> = repository.saveAddress(params)
}

class DeleteAddressUseCase(private val repository: AddressRepository) {
    suspend operator fun invoke(addressId: Int): AppResult<Unit> = repository.deleteAddress(addressId)
}
