/*
 * Domain contract for the profile. Reading, updating and photo upload each answer with an
 * AppResult of the domain User, so callers never handle DTOs or raw responses.
 * companyRepresentative is a plain Int, so every update carries it.
 */
package co.brivedex.imis.feature.profile.domain.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.model.user.User
import okhttp3.MultipartBody

interface ProfileRepository {
    /**
     * ProfileViewModel calls this only when a session access token exists.
     */
    suspend fun getProfile(): AppResult<User>

    /** Null fields are left out, so their stored values stay. Gives the user as stored. */
    suspend fun updateProfile(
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
    ): AppResult<User>

    /** Gives the user with the new photo. */
    suspend fun uploadPhoto(photo: MultipartBody.Part): AppResult<User>
}
