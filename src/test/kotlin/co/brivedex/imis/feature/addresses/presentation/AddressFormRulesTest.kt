/*
 * Tests that AddressFormViewModel keeps the cities of the latest selected province when city
 * answers arrive out of order. The region repository parks each getCities call on a
 * CompletableDeferred keyed by province id, so the test decides when answers return and in which
 * order. An unconfined Main dispatcher runs the view model's coroutines eagerly up to those
 * suspensions, and every dependency the rule does not touch is a proxy that throws if used.
 */
package co.brivedex.imis.feature.addresses.presentation

import androidx.test.core.app.ApplicationProvider
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.config.domain.AppConfig
import co.brivedex.imis.core.config.domain.AppConfigRepository
import co.brivedex.imis.core.config.domain.ObserveAppConfigUseCase
import co.brivedex.imis.core.location.DeviceLocationProvider
import co.brivedex.imis.feature.addresses.domain.usecase.GetAddressesUseCase
import co.brivedex.imis.feature.addresses.domain.usecase.SaveAddressUseCase
import co.brivedex.imis.feature.auth.domain.model.City
import co.brivedex.imis.feature.auth.domain.model.Province
import co.brivedex.imis.feature.auth.domain.model.Region
import co.brivedex.imis.feature.auth.domain.repository.AuthRepository
import co.brivedex.imis.feature.auth.domain.usecase.GetCitiesUseCase
import co.brivedex.imis.feature.auth.domain.usecase.GetProvincesUseCase
import java.lang.reflect.Proxy
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The address form's province rule, over a region repository whose answers the test releases. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class AddressFormRulesTest {
    /**
     * One deferred per province id, created by the first getCities call for that id; a repeated
     * call for the same id would await the same answer.
     */
    private val cityAnswers = mutableMapOf<Int, CompletableDeferred<AppResult<List<City>>>>()

    /**
     * A JDK dynamic proxy of interface T whose every method throws, so any use the test did not
     * expect fails it; T must be an interface.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("not called") } as T

    @Before
    fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun citiesOfAnEarlierProvinceAnsweringLastAreDropped() {
        // Delegating to the throwing proxy leaves only getProvinces and getCities callable.
        val regions = object : AuthRepository by unused() {
            override suspend fun getProvinces(countryId: Int) = AppResult.Success(emptyList<Province>())
            override suspend fun getCities(provinceId: Int) = cityAnswers.getOrPut(provinceId) { CompletableDeferred() }.await()
        }
        val configs = object : AppConfigRepository by unused() { override val config = MutableStateFlow<AppConfig?>(null) }
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val vm = AddressFormViewModel(
            context, GetAddressesUseCase(unused()), GetProvincesUseCase(regions), GetCitiesUseCase(regions), SaveAddressUseCase(unused()),
            DeviceLocationProvider(context), unused(), "", "", ObserveAppConfigUseCase(configs),
        )
        // Province 8 is chosen first and province 4 second; each selection requests its cities and
        // suspends on its own deferred.
        vm.onEvent(AddressFormUiEvent.ProvinceSelected(8, "تهران"))
        vm.onEvent(AddressFormUiEvent.ProvinceSelected(4, "اصفهان"))
        // Answers come back in reverse order, 4 first and then 8. If the late answer for 8 were
        // applied, the state would hold province 4 with city 301; the assertion requires 4 with
        // [401].
        cityAnswers.getValue(4).complete(AppResult.Success(listOf(Region(401, "اصفهان"))))
        cityAnswers.getValue(8).complete(AppResult.Success(listOf(Region(301, "تهران"))))
        assertEquals(4 to listOf(401), vm.state.value.run { selectedProvinceId to cities.map { it.id } })
    }
}
