/*
 * Implements AddressRepository over AddressApi. Every call goes through SafeApiCaller, and its
 * result is then mapped: list DTOs become Address models, and save or delete replies become Unit.
 */
package co.brivedex.imis.feature.addresses.data.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.model.address.Address
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.addresses.data.remote.AddressApi
import co.brivedex.imis.feature.addresses.data.remote.dto.SaveAddressRequestDto
import co.brivedex.imis.feature.addresses.domain.model.SaveAddressParams
import co.brivedex.imis.feature.addresses.domain.repository.AddressRepository

class DefaultAddressRepository(
    private val api: AddressApi,
    private val safeApiCaller: SafeApiCaller,
) : AddressRepository {
    /** Addresses without an id are dropped. */
    override suspend fun getAddresses(): AppResult<List<Address>> =
        safeApiCaller.envelope { api.getAddresses() }.map { list ->
            list.mapNotNull { dto ->
                Address(
                    id = dto.id ?: return@mapNotNull null,
                    title = dto.title.orEmpty(),
                    receiverName = dto.receiverName.orEmpty(),
                    receiverMobile = dto.receiverMobile.orEmpty(),
                    fullAddress = dto.fullAddress.orEmpty(),
                    postalCode = dto.postalCode,
                    province = dto.province.orEmpty(),
                    city = dto.city.orEmpty(),
                    lat = dto.lat,
                    lng = dto.lng,
                )
            }
        }

    /**
     * A null addressId posts a new address, and any other id updates that address in place; for
     * example, addressId 7 sends PUT user/addresses/7 with the same body.
     */
    override suspend fun saveAddress(params: SaveAddressParams): AppResult<Unit> {
        // The body is built by position, so the argument order must follow SaveAddressRequestDto's
        // constructor; title, receiverMobile and fullAddress are all String, so a swap would still
        // compile.
        val body = SaveAddressRequestDto(params.title, params.receiverMobile, params.cityId, params.fullAddress, params.postalCode, params.lat, params.lng)
        val id = params.addressId
        return safeApiCaller.unitEnvelopeWithMessage {
            if (id == null) api.addAddress(body) else api.updateAddress(id, body)
        }.map { }
    }

    /**
     * The trailing map with an empty lambda replaces the success value with Unit.
     */
    override suspend fun deleteAddress(addressId: Int): AppResult<Unit> =
        safeApiCaller.unitEnvelopeWithMessage { api.deleteAddress(addressId) }.map { }
}
