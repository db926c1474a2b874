/*
 * Runs DefaultAppConfigRepository against a local ShopServer and the Robolectric application
 * context. It checks that a successful refresh is published and persisted, that a fresh instance
 * reads it back, and that a later failed refresh keeps it. The fetched config is also passed to
 * ResolveStartupDestinationUseCase.
 */
package co.brivedex.imis.core.config.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.config.di.ConfigNetworkModule
import co.brivedex.imis.core.config.domain.ResolveStartupDestinationUseCase
import co.brivedex.imis.core.config.domain.StartupDestination
import co.brivedex.imis.core.network.call.TestNetwork
import co.brivedex.imis.di.AppNetworkConfigModule
import co.brivedex.imis.stubs.ShopServer
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DefaultAppConfigRepositoryTest {
    @Test
    fun fetchedConfigIsCachedForTheNextStart() = runTest {
        val server = ShopServer(TestNetwork.seed)
        val network = TestNetwork(server.start())
        val api = ConfigNetworkModule.provideAppConfigApi(network.retrofit)
        val context = ApplicationProvider.getApplicationContext<Context>()
        val first = DefaultAppConfigRepository(context, api, network.caller)
        // A new repository has no value before any refresh, which holds only while nothing is
        // cached in this context yet.
        assertNull(first.config.value)

        val fetched = (first.refresh() as AppResult.Success).data
        assertEquals(fetched, first.config.value)
        assertEquals(listOf("home", "product_category", "basket", "profile"), fetched.bottomTabs.map { it.type })
        // The shipped seed's expiry date has passed.
        val resolve = ResolveStartupDestinationUseCase(AppNetworkConfigModule.INSTANCE.provideNetworkConfig())
        // The destination is AppExpired even for a guest, since expiry is checked before anything
        // else.
        assertEquals(StartupDestination.AppExpired, resolve(fetched, isAuthenticated = false))

        // A new instance reads the cache; a failed refresh keeps it.
        server.stop()
        // The server is already stopped, so this instance's value can only come from the cache
        // written by the first refresh.
        val next = DefaultAppConfigRepository(context, api, network.caller)
        assertEquals(fetched, next.config.value)
        assertTrue(next.refresh() is AppResult.Failure)
        assertEquals(fetched, next.config.value)
    }
}
