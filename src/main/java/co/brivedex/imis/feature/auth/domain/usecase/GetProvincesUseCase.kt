/*
 * Forwards to AuthRepository.getProvinces and returns its AppResult unchanged. When no country is
 * given it passes IRAN_COUNTRY_ID, so callers that only need Iran's provinces call it with no
 * arguments.
 */
package co.brivedex.imis.feature.auth.domain.usecase

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.auth.domain.model.Province
import co.brivedex.imis.feature.auth.domain.repository.AuthRepository

/** The provinces of a country; without one, of Iran, the country the profile and address forms serve. */
class GetProvincesUseCase(private val repository: AuthRepository) {
    suspend operator fun invoke(countryId: Int = IRAN_COUNTRY_ID): AppResult<List<Province>> = repository.getProvinces(countryId)

    companion object {
        /** Iran's id in the server's country list. */
        const val IRAN_COUNTRY_ID = 1
    }
}
