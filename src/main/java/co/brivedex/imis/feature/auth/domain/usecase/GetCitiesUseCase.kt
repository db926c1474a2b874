/*
 * Forwards a province id to AuthRepository.getCities and returns its AppResult unchanged, with no
 * checks or caching.
 */
package co.brivedex.imis.feature.auth.domain.usecase

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.auth.domain.model.City
import co.brivedex.imis.feature.auth.domain.repository.AuthRepository

class GetCitiesUseCase(private val repository: AuthRepository) {
    suspend operator fun invoke(provinceId: Int): AppResult<List<City>> = repository.getCities(provinceId)
}
