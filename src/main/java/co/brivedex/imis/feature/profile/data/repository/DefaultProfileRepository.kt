/*
 * Implements the profile repository over the Retrofit API. Each call runs through the shared safe
 * caller's envelope handling, and a successful UserDto is turned into the domain User by the
 * private mapper at the end. Updates build a map of plain-text multipart parts, while the photo
 * part passes through unchanged. Every method answers with the user the server returns, so callers
 * replace their copy instead of merging edits themselves.
 */
package co.brivedex.imis.feature.profile.data.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.model.user.User
import co.brivedex.imis.core.model.user.UserGroup
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.profile.data.remote.ProfileApi
import co.brivedex.imis.feature.profile.data.remote.dto.UserDto
import co.brivedex.imis.feature.profile.domain.repository.ProfileRepository
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class DefaultProfileRepository(
    private val api: ProfileApi,
    private val safeApiCaller: SafeApiCaller,
) : ProfileRepository {
    override suspend fun getProfile(): AppResult<User> =
        safeApiCaller.envelope { api.getProfile() }.map { it.toUser() }

    override suspend fun updateProfile(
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
    ): AppResult<User> {
        // Every part is plain text, so the ids and the representative flag are turned into strings
        // before they are sent.
        val textPlain = "text/plain".toMediaType()
        val fields = buildMap<String, RequestBody> {
            // Pairs with a null value are skipped, so their keys are absent from the request and
            // the stored values stay. An empty string is not null and is sent.
            // companyRepresentative can't be null and is always sent. For example, provinceId 7
            // with email null gives a "province_id" part holding "7" and no "email" part.
            mapOf(
                "first_name" to firstName,
                "last_name" to lastName,
                "email" to email,
                "national_code" to nationalCode,
                "gender" to gender,
                "birth_date" to birthDate,
                "province_id" to provinceId?.toString(),
                "city_id" to cityId?.toString(),
                "company_name" to companyName,
                "company_phone" to companyPhone,
                "company_representative" to companyRepresentative.toString(),
                "register_number" to registerNumber,
                "economy_code" to economyCode,
            ).forEach { (name, value) -> value?.let { put(name, it.toRequestBody(textPlain)) } }
        }
        return safeApiCaller.envelope { api.updateProfile(fields) }.map { it.toUser() }
    }

    /**
     * The photo part is forwarded untouched, and the reply is mapped like the other calls.
     */
    override suspend fun uploadPhoto(photo: MultipartBody.Part): AppResult<User> =
        safeApiCaller.envelope { api.uploadPhoto(photo) }.map { it.toUser() }
}

/**
 * Maps the wire user to the domain one. A missing mobile becomes an empty string, the other
 * optional fields stay null, and groups without a name are dropped. So [{name:"a"}, {name:null}]
 * gives one UserGroup, and a null list gives an empty one.
 */
private fun UserDto.toUser() = User(
    mobile = mobile.orEmpty(),
    firstName = firstName,
    lastName = lastName,
    email = email,
    nationalCode = nationalCode,
    gender = gender,
    birthDate = birthDate,
    provinceId = provinceId,
    provinceName = provinceName,
    cityId = cityId,
    cityName = cityName,
    companyName = companyName,
    companyPhone = companyPhone,
    isCompanyRepresentative = companyRepresentative,
    registerNumber = registerNumber,
    economyCode = economyCode,
    referralCode = referralCode,
    imageUrl = imageUrl,
    userGroups = userGroups.orEmpty().mapNotNull { group -> group.name?.let(::UserGroup) },
)
