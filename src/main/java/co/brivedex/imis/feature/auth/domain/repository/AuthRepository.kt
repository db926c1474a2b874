/*
 * The data contract of the auth feature, which the use cases call one to one. Every network
 * operation returns an AppResult, so a failure comes back as a value the caller matches on.
 */
package co.brivedex.imis.feature.auth.domain.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.auth.domain.model.City
import co.brivedex.imis.feature.auth.domain.model.Country
import co.brivedex.imis.feature.auth.domain.model.Province
import co.brivedex.imis.feature.auth.domain.model.SendOtpResult

/** Login by a code sent to the mobile number, registration of a new user, regions, logout. */
interface AuthRepository {
    /**
     * AuthViewModel reads the result's isNewUser to decide whether login goes on to registration.
     */
    suspend fun sendOtp(mobile: String): AppResult<SendOtpResult>

    /** Stores the session tokens on success. */
    suspend fun verifyOtp(mobile: String, otp: String, pushId: String): AppResult<Unit>

    /**
     * Every profile field is nullable at this level, so deciding which fields are required is left
     * to the caller. AuthViewModel passes null for birthDate, cityId and provinceId.
     */
    suspend fun registerUser(
        firstName: String?,
        lastName: String?,
        nationalCode: String?,
        birthDate: String?,
        cityId: Int?,
        provinceId: Int?,
        companyName: String?,
        companyPhone: String?,
        isCompanyRepresentative: Boolean,
    ): AppResult<Unit>

    suspend fun getCountries(): AppResult<List<Country>>

    suspend fun getProvinces(countryId: Int): AppResult<List<Province>>

    suspend fun getCities(provinceId: Int): AppResult<List<City>>

    /** Clears the local session; no network call. */
    suspend fun logout()
}
