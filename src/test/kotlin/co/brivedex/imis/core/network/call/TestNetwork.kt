/*
 * Wires the app's network classes for a test against a given base URL. It uses the app's own
 * config with only the base URL replaced, and one Json shared by Retrofit and the error mapper. It
 * also builds a session store, which it passes to the OkHttp client, so a test can change the
 * session and then make calls through caller.
 */
package co.brivedex.imis.core.network.call

import androidx.test.core.app.ApplicationProvider
import co.brivedex.imis.core.datastore.session.SessionCoordinator
import co.brivedex.imis.core.datastore.session.SessionLocalDataSource
import co.brivedex.imis.core.network.di.NetworkModule
import co.brivedex.imis.core.network.error.NetworkErrorMapper
import co.brivedex.imis.di.AppNetworkConfigModule
import java.io.File

/** The app's network classes, wired as the app wires them, against [baseUrl]. Needs Robolectric. */
internal class TestNetwork(baseUrl: String) {
    private val config = AppNetworkConfigModule.INSTANCE.provideNetworkConfig().copy(baseUrl = baseUrl)
    private val json = NetworkModule.provideJson()
    private val mapper = NetworkErrorMapper(json)
    val session = SessionLocalDataSource(ApplicationProvider.getApplicationContext())
    val retrofit = NetworkModule.provideRetrofit(
        NetworkModule.provideOkHttpClient(session, SessionCoordinator(), config), json, config,
    )
    val caller = SafeApiCaller(ApiEnvelopeReader(mapper), mapper)

    companion object {
        // Read from disk again on every access, with the path taken relative to the working
        // directory of the test run.
        val seed: String get() = File("stubs/seed.json").readText()
    }
}
