/*
 * Exercises the caller's envelope and body wrappers against a local ShopServer. A real config
 * fetch succeeds, while a 404, a 500 and a refused connection each become an AppResult.Failure
 * with a network error type. MissingApi declares a path the server does not serve, which produces
 * the 404.
 */
package co.brivedex.imis.core.network.call

import co.brivedex.imis.core.common.result.AppError
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.common.result.NetworkErrorType
import co.brivedex.imis.core.config.data.remote.AppConfigApi
import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.stubs.ShopServer
import kotlinx.coroutines.test.runTest
import kotlinx.serialization.json.JsonElement
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import retrofit2.create
import retrofit2.http.GET

@RunWith(RobolectricTestRunner::class)
class SafeApiCallerTest {
    private interface MissingApi {
        @GET("no/such/path")
        suspend fun missing(): Response<ApiEnvelope<JsonElement>>
    }

    @Test
    fun envelopeGivesTheResults() = runTest {
        val server = ShopServer(TestNetwork.seed)
        val network = TestNetwork(server.start())
        // envelope unwraps the response envelope, so Success carries the config object itself.
        val result = network.caller.envelope { network.retrofit.create<AppConfigApi>().getConfig() }
        // The server is stopped right after the call, since only the returned result is checked.
        server.stop()
        assertEquals("فروشگاه نمونه", (result as AppResult.Success).data.applicationTitle)
    }

    @Test
    fun httpErrorsAndDroppedConnectionsAreFailures() = runTest {
        // A seed without config makes the config route fail: the stand-in answers 500.
        val server = ShopServer("{}")
        val network = TestNetwork(server.start())
        val config = network.retrofit.create<AppConfigApi>()
        val missing = network.retrofit.create<MissingApi>()

        val notFound = network.caller.envelope { missing.missing() }
        // The message and status come from the envelope in the error body.
        assertEquals(
            AppResult.Failure(AppError.Network(NetworkErrorType.NotFound, "یافت نشد", 404)),
            notFound,
        )
        // The config request gets the 500 and maps to the Server type.
        assertEquals(NetworkErrorType.Server, network.caller.envelope { config.getConfig() }.type())
        server.stop()
        // With the server stopped the connection is refused, so body reports NoConnection rather
        // than an HTTP error type.
        assertEquals(NetworkErrorType.NoConnection, network.caller.body { config.getConfig() }.type())
    }

    /**
     * Casts through Failure and then Network, so any other result fails the test with
     * ClassCastException.
     */
    private fun AppResult<*>.type() = ((this as AppResult.Failure).error as AppError.Network).type
}
