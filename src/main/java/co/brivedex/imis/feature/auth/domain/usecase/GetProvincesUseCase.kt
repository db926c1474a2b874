package co.brivedex.imis.feature.auth.domain.usecase

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.auth.domain.model.Province
import co.brivedex.imis.feature.auth.domain.repository.AuthRepository

class GetProvincesUseCase(private val repository: AuthRepository) {
    suspend operator fun invoke(countryId: Int): AppResult<List<Province>> = repository.getProvinces(countryId)
}
