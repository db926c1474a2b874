/*
 * Use case for saving the edit-profile form. It adds no logic and hands every field to the
 * repository in the same order.
 */
package co.brivedex.imis.feature.profile.domain.usecase

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.model.user.User
import co.brivedex.imis.feature.profile.domain.repository.ProfileRepository

/** Null fields keep their stored values; [companyRepresentative] is 1 or 0. */
class UpdateProfileUseCase(private val repository: ProfileRepository) {
    /**
     * Arguments are passed by position. Adding or reordering a parameter here or in the repository
     * must keep both lists aligned, or two values of the same type, such as two strings, swap
     * without any error.
     */
    suspend operator fun invoke(
        firstName: String?,
        lastName: String?,
        email: String?,
        nationalCode: String?,
        gender: String?,
        birthDate: String?,
        provinceId: Int?,
        cityId: Int?,
        companyName: String?,
        companyPhone: String?,
        companyRepresentative: Int,
        registerNumber: String?,
        economyCode: String?,
    ): AppResult<User> = repository.updateProfile(
        firstName, lastName, email, nationalCode, gender, birthDate, provinceId, cityId,
        companyName, companyPhone, companyRepresentative, registerNumber, economyCode,
    )
}
