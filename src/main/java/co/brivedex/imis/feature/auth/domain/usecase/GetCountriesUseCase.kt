/*
 * Calls AuthRepository.getCountries and returns its AppResult unchanged, adding no checks, mapping
 * or caching.
 */
package co.brivedex.imis.feature.auth.domain.usecase

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.auth.domain.model.Country
import co.brivedex.imis.feature.auth.domain.repository.AuthRepository

class GetCountriesUseCase(private val repository: AuthRepository) {
    suspend operator fun invoke(): AppResult<List<Country>> = repository.getCountries()
}
