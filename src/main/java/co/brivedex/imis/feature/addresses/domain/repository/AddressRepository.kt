/*
 * Defines the address operations the use cases depend on; DefaultAddressRepository implements
 * them, and every outcome comes back as an AppResult.
 */
package co.brivedex.imis.feature.addresses.domain.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.model.address.Address
import co.brivedex.imis.feature.addresses.domain.model.SaveAddressParams

interface AddressRepository {
    suspend fun getAddresses(): AppResult<List<Address>>

    suspend fun saveAddress(params: SaveAddressParams): AppResult<Unit>

    suspend fun deleteAddress(addressId: Int): AppResult<Unit>
}
