/*
 * Passes the nine registration fields to AuthRepository.registerUser in the same order and returns
 * its result. Nulls pass through as given, and the trimming and blank-to-null conversion happen
 * before this call, in AuthViewModel.
 */
package co.brivedex.imis.feature.auth.domain.usecase

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.auth.domain.repository.AuthRepository

class RegisterUserUseCase(private val repository: AuthRepository) {
    suspend operator fun invoke(
        firstName: String?,
        lastName: String?,
        nationalCode: String?,
        birthDate: String?,
        cityId: Int?,
        provinceId: Int?,
        companyName: String?,
        companyPhone: String?,
        isCompanyRepresentative: Boolean,
    ): AppResult<Unit> = repository.registerUser(
        firstName, lastName, nationalCode, birthDate, cityId, provinceId, companyName, companyPhone,
        isCompanyRepresentative,
    )
}
