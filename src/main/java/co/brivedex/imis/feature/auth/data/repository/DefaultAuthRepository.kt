/*
 * Turns auth API responses into domain results and keeps the local session in step with them. Each
 * remote call goes through safeApiCaller, which returns an AppResult. A Success payload is mapped
 * to domain models, with null text or lists replaced by empty ones. A Failure is passed back
 * unchanged. verifyOtp stores the received tokens only on success, and logout clears only local
 * state: the stored tokens, then the push registration cache.
 */
package co.brivedex.imis.feature.auth.data.repository

import co.brivedex.imis.core.common.result.AppError
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.common.result.NetworkErrorType
import co.brivedex.imis.core.datastore.session.AuthTokens
import co.brivedex.imis.core.datastore.session.SessionLocalDataSource
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.core.network.config.NetworkConfig
import co.brivedex.imis.core.notifications.PushTokenRegistrar
import co.brivedex.imis.feature.auth.data.remote.AuthApi
import co.brivedex.imis.feature.auth.data.remote.dto.SendOtpRequestDto
import co.brivedex.imis.feature.auth.data.remote.dto.VerifyOtpRequestDto
import co.brivedex.imis.feature.auth.domain.model.City
import co.brivedex.imis.feature.auth.domain.model.Country
import co.brivedex.imis.feature.auth.domain.model.Province
import co.brivedex.imis.feature.auth.domain.model.SendOtpResult
import co.brivedex.imis.feature.auth.domain.repository.AuthRepository

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Default implementation of [AuthRepository].
 * Calls the auth API and stores the received session tokens.
 *
 * @param api The auth web endpoint service.
 * @param safeApiCaller Wraps API calls into [AppResult]s.
 * @param sessionLocalDataSource Local storage of the session tokens.
 * @param pushTokenRegistrar Push token registration, cleared on logout.
 * @param networkConfig Configuration providing app name and version.
 */
class DefaultAuthRepository(
    private val api: AuthApi,
    private val safeApiCaller: SafeApiCaller,
    private val sessionLocalDataSource: SessionLocalDataSource,
    private val pushTokenRegistrar: PushTokenRegistrar,
    private val networkConfig: NetworkConfig
) : AuthRepository {

    /** @see AuthRepository.getCountries */
    override suspend fun getCountries(): AppResult<List<Country>> {
        // A null countries list becomes an empty list, so Success never holds null; a missing
        // title or preNumber becomes an empty string, while flag is passed through as it is.
        return when (val result = safeApiCaller.envelope { api.getCountries() }) {
            is AppResult.Success -> AppResult.Success(
                result.data.countries?.map {
                    Country(
                        it.id,
                        it.title.orEmpty(),
                        it.preNumber.orEmpty(),
                        it.flag
                    )
                }.orEmpty()
            )
            is AppResult.Failure -> result
        }
    }

    /** @see AuthRepository.getProvinces */
    override suspend fun getProvinces(countryId: Int): AppResult<List<Province>> {
        // Uses the same mapping as getCountries: a null provinces list or a missing title becomes
        // empty.
        return when (val result = safeApiCaller.envelope { api.getProvinces(countryId) }) {
            is AppResult.Success -> AppResult.Success(
                result.data.provinces?.map { Province(it.id, it.title.orEmpty()) }.orEmpty()
            )
            is AppResult.Failure -> result
        }
    }

    /** @see AuthRepository.getCities */
    override suspend fun getCities(provinceId: Int): AppResult<List<City>> {
        return when (val result = safeApiCaller.envelope { api.getCities(provinceId) }) {
            is AppResult.Success -> AppResult.Success(
                result.data.cities?.map { City(it.id, it.title.orEmpty()) }.orEmpty()
            )
            is AppResult.Failure -> result
        }
    }

    /** @see AuthRepository.logout */
    override suspend fun logout() {
        // No network call is made; logging out only clears local state, in this order.
        sessionLocalDataSource.clear()
        pushTokenRegistrar.clearRegistrationCache()
    }

    override suspend fun registerUser(
        firstName: String?,
        lastName: String?,
        nationalCode: String?,
        birthDate: String?,
        cityId: Int?,
        provinceId: Int?,
        companyName: String?,
        companyPhone: String?,
        isCompanyRepresentative: Boolean
    ): AppResult<Unit> {
        // One media type is built once and reused for every part below.
        val textPlain = "text/plain".toMediaType()
        
        // Only the given values are sent as plain-text form parts
        val fields = buildMap<String, RequestBody> {
            // Null arguments add no entry at all rather than an empty value; for example, lastName
            // = null leaves no "last_name" key in the map.
            firstName?.let { put("first_name", it.toRequestBody(textPlain)) }
            lastName?.let { put("last_name", it.toRequestBody(textPlain)) }
            nationalCode?.let { put("national_code", it.toRequestBody(textPlain)) }
            birthDate?.let { put("birth_date", it.toRequestBody(textPlain)) }
            // Ids are sent as their decimal text, so cityId 12 becomes "12".
            cityId?.let { put("city_id", it.toString().toRequestBody(textPlain)) }
            provinceId?.let { put("province_id", it.toString().toRequestBody(textPlain)) }
            // "authenticated" is added on every call, whatever the arguments.
            put("authenticated", "1".toRequestBody(textPlain))
            // The flag is always sent, encoded as "1" for true and "0" for false.
            val isRepStr = if (isCompanyRepresentative) "1" else "0"
            put("company_representative", isRepStr.toRequestBody(textPlain))
            
            // When isCompanyRepresentative is false, any given companyName or companyPhone is
            // dropped.
            if (isCompanyRepresentative) {
                companyName?.let { put("company_name", it.toRequestBody(textPlain)) }
                companyPhone?.let { put("company_phone", it.toRequestBody(textPlain)) }
            }
        }
        
        // The response payload is discarded; a Success only reports that the update was accepted.
        return when (val result = safeApiCaller.envelope { api.updateUser(fields) }) {
            is AppResult.Success -> AppResult.Success(Unit)
            is AppResult.Failure -> result
        }
    }

    /** @see AuthRepository.sendOtp */
    override suspend fun sendOtp(mobile: String): AppResult<SendOtpResult> {
        // Uses body rather than envelope, so the response's own success flag has to be checked
        // here.
        return when (val body = safeApiCaller.body { api.sendOtp(SendOtpRequestDto(mobile)) }) {
            is AppResult.Failure -> body
            is AppResult.Success -> {
                // Only a success value of exactly 0 counts as failure; any other value takes the
                // success branch. The error message prefers userMessage, then message, then a
                // fixed fallback text, and the response status is kept.
                if (body.data.success == 0) {
                    AppResult.Failure(
                        AppError.Network(
                            type = NetworkErrorType.BadRequest,
                            message = body.data.userMessage ?: body.data.message ?: "درخواست ناموفق بود",
                            status = body.data.status
                        )
                    )
                } else {
                    // If results is null, every field except message is null. isNewUser is true
                    // only when newUser equals 1, false for any other value, and null when newUser
                    // or results is missing. message comes only from userMessage.
                    val result = SendOtpResult(
                        otp = body.data.results?.otp,
                        otpLength = body.data.results?.otpLength,
                        expiresAt = body.data.results?.expiresAt,
                        resendAfterSeconds = body.data.results?.resendAfterSeconds,
                        isNewUser = body.data.results?.newUser?.equals(1),
                        message = body.data.userMessage
                    )
                    AppResult.Success(result)
                }
            }
        }
    }

    /** @see AuthRepository.verifyOtp */
    override suspend fun verifyOtp(mobile: String, otp: String, pushId: String): AppResult<Unit> {
        // Besides mobile, otp and pushId, the request carries two fixed 0 values, the platform
        // "android", and the app version name and app name from networkConfig.
        val result = safeApiCaller.envelope {
            api.verifyOtp(
                VerifyOtpRequestDto(
                    mobile,
                    otp,
                    0,
                    0,
                    "android",
                    pushId,
                    networkConfig.appVersionName,
                    networkConfig.appName
                )
            )
        }
        
        // Tokens are saved before returning, so a caller that sees Success finds the session
        // already stored; a failure leaves any stored tokens untouched.
        if (result is AppResult.Success) {
            sessionLocalDataSource.saveTokens(
                AuthTokens(
                    token = result.data.token,
                    refreshToken = result.data.refreshToken
                )
            )
        }
        
        // The tokens are not returned; callers read the session from local storage instead.
        return when (result) {
            is AppResult.Success -> AppResult.Success(Unit)
            is AppResult.Failure -> result
        }
    }
}
