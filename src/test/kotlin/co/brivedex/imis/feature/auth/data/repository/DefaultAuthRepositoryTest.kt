/*
 * Tests how DefaultAuthRepository maps API answers into AppResult values, using an in-memory
 * AuthApi whose answers the tests set and whose last multipart fields they read. The repository is
 * otherwise built from the app's own SafeApiCaller, envelope reader, error mapper, session store
 * and network config, and its push token API throws if called. Tests cover how sendOtp reads the
 * success and new-user flags, how region lists fill null values, and which fields registerUser
 * sends.
 */
package co.brivedex.imis.feature.auth.data.repository

import androidx.test.core.app.ApplicationProvider
import co.brivedex.imis.core.common.result.AppError
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.common.result.NetworkErrorType
import co.brivedex.imis.core.datastore.session.SessionLocalDataSource
import co.brivedex.imis.core.network.call.ApiEnvelopeReader
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.core.network.di.NetworkModule
import co.brivedex.imis.core.network.error.NetworkErrorMapper
import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.core.notifications.PushTokenRegistrar
import co.brivedex.imis.core.notifications.data.PushTokenApi
import co.brivedex.imis.core.notifications.data.PushTokenRequestDto
import co.brivedex.imis.di.AppNetworkConfigModule
import co.brivedex.imis.feature.auth.data.remote.AuthApi
import co.brivedex.imis.feature.auth.data.remote.dto.CitiesDto
import co.brivedex.imis.feature.auth.data.remote.dto.CountriesDto
import co.brivedex.imis.feature.auth.data.remote.dto.CountryDto
import co.brivedex.imis.feature.auth.data.remote.dto.ProvincesDto
import co.brivedex.imis.feature.auth.data.remote.dto.RegionDto
import co.brivedex.imis.feature.auth.data.remote.dto.SendOtpRequestDto
import co.brivedex.imis.feature.auth.data.remote.dto.SendOtpResponseDto
import co.brivedex.imis.feature.auth.data.remote.dto.SendOtpResultsDto
import co.brivedex.imis.feature.auth.data.remote.dto.VerifyOtpRequestDto
import co.brivedex.imis.feature.auth.domain.model.City
import co.brivedex.imis.feature.auth.domain.model.Country
import kotlinx.coroutines.test.runTest
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import okhttp3.RequestBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

/** The repository's mapping rules, over answers the stand-in never gives (success 0 with HTTP 200, nulls). */
@RunWith(RobolectricTestRunner::class)
class DefaultAuthRepositoryTest {
    private val api = object : AuthApi {
        // Reassigned before each sendOtp call in the test; every call returns it inside an HTTP
        // 200 response, so only the body's fields decide the result.
        var sendOtpAnswer = SendOtpResponseDto()
        // The multipart fields of the last updateUser call, keyed by field name and decoded to
        // text.
        var sentFields = emptyMap<String, String>()

        override suspend fun sendOtp(body: SendOtpRequestDto) = Response.success(sendOtpAnswer)
        override suspend fun verifyOtp(body: VerifyOtpRequestDto) = error("not called")
        override suspend fun updateUser(fields: Map<String, RequestBody>): Response<ApiEnvelope<JsonElement>> {
            // Each RequestBody is written into an okio Buffer and read back as UTF-8, so the
            // assertions compare plain strings.
            sentFields = fields.mapValues { (_, part) -> Buffer().also(part::writeTo).readUtf8() }
            // Always answers success 1 with null results, so the registration tests check only
            // what was sent.
            return Response.success(ApiEnvelope(success = 1, results = JsonNull))
        }
        // A country with id 98 and null for every other field, to show which defaults the
        // repository fills in.
        override suspend fun getCountries() =
            Response.success(ApiEnvelope(results = CountriesDto(listOf(CountryDto(98, null, null, null)))))
        // A null province list inside an otherwise successful envelope.
        override suspend fun getProvinces(countryId: Int) = Response.success(ApiEnvelope(results = ProvincesDto(null)))
        // City 7 with a null name.
        override suspend fun getCities(provinceId: Int) =
            Response.success(ApiEnvelope(results = CitiesDto(listOf(RegionDto(7, null)))))
    }

    /**
     * Built once per test instance, since JUnit creates a new instance for every test, on the
     * Robolectric application context.
     */
    private val repository = run {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val mapper = NetworkErrorMapper(NetworkModule.provideJson())
        val caller = SafeApiCaller(ApiEnvelopeReader(mapper), mapper)
        DefaultAuthRepository(
            api, caller, SessionLocalDataSource(context),
            PushTokenRegistrar(context, object : PushTokenApi {
                override suspend fun registerPushToken(body: PushTokenRequestDto) = error("not called")
            }, caller),
            AppNetworkConfigModule.INSTANCE.provideNetworkConfig(),
        )
    }

    @Test
    fun sendOtpReadsSuccessZeroAsAFailureAndNewUserAsOne() = runTest {
        // success 0 inside an HTTP 200 body becomes a BadRequest network failure that carries the
        // body's message and its status, 429.
        api.sendOtpAnswer = SendOtpResponseDto(success = 0, status = 429, message = "too many")
        assertEquals(AppResult.Failure(AppError.Network(NetworkErrorType.BadRequest, "too many", 429)), repository.sendOtp("09121234567"))
        api.sendOtpAnswer = SendOtpResponseDto(success = 0)
        // With neither message nor status, the failure falls back to a fixed Persian message.
        assertEquals("درخواست ناموفق بود", (repository.sendOtp("09121234567") as AppResult.Failure).error.message)

        // newUser 1 reads as isNewUser true, and otpLength 5 and userMessage pass through to the
        // result unchanged.
        api.sendOtpAnswer = SendOtpResponseDto(success = 1, userMessage = "کد ارسال شد", results = SendOtpResultsDto(otpLength = 5, newUser = 1))
        val sent = (repository.sendOtp("09121234567") as AppResult.Success).data
        assertEquals(listOf(true, 5, "کد ارسال شد"), listOf(sent.isNewUser, sent.otpLength, sent.message))
        // success is left at the DTO's default, which the repository reads as success here;
        // newUser 0 gives false.
        api.sendOtpAnswer = SendOtpResponseDto(results = SendOtpResultsDto(newUser = 0))
        assertEquals(false, (repository.sendOtp("09121234567") as AppResult.Success).data.isNewUser)
    }

    @Test
    fun regionListsFillMissingValues() = runTest {
        // Null names become empty strings, while the fourth field stays null.
        assertEquals(AppResult.Success(listOf(Country(98, "", "", null))), repository.getCountries())
        // A null province list becomes an empty success, not a failure.
        assertEquals(AppResult.Success(emptyList<Any>()), repository.getProvinces(98))
        // A null city name becomes an empty string.
        assertEquals(AppResult.Success(listOf(City(7, ""))), repository.getCities(8))
    }

    @Test
    fun registerSendsOnlyGivenFieldsAndCompanyFieldsOnlyForARepresentative() = runTest {
        // Null arguments are left out and city 301 is sent as text. authenticated goes out as 1
        // and company_representative as 0. The company name is given but dropped, because
        // isCompanyRepresentative is false.
        repository.registerUser("سارا", null, null, null, 301, null, "پخش البرز", "021", isCompanyRepresentative = false)
        assertEquals(
            mapOf("first_name" to "سارا", "city_id" to "301", "authenticated" to "1", "company_representative" to "0"),
            api.sentFields,
        )
        // As a representative: province 8, the flag 1 and company_name are sent. The eighth
        // argument is null this time, so nothing is sent for it.
        repository.registerUser(null, null, null, null, null, 8, "پخش البرز", null, isCompanyRepresentative = true)
        assertEquals(
            mapOf("province_id" to "8", "authenticated" to "1", "company_representative" to "1", "company_name" to "پخش البرز"),
            api.sentFields,
        )
    }
}
