/*
 * Checks the order in which ResolveStartupDestinationUseCase decides: expiry, then maintenance,
 * then updates, then whether an unauthenticated user may enter. A helper builds a full AppConfig
 * positionally and varies only expiry, maintenance, guest access and the update version numbers.
 * Every other field is a fixed empty or zero value.
 */
package co.brivedex.imis.core.config.domain

import co.brivedex.imis.core.network.config.NetworkConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ResolveStartupDestinationUseCaseTest {
    /**
     * The fourth value, 40, acts as the installed version: a latest of 40 goes home, while 41
     * offers an update.
     */
    private val resolve = ResolveStartupDestinationUseCase(NetworkConfig("http://x/", "Shop", "1.0", 40, "fa"))

    /**
     * The default expiry lies far ahead, so a config is expired only when a test passes its own
     * expires.
     */
    private fun config(
        expires: String? = "1500/01/01",
        maintenance: Boolean = false,
        guests: Boolean = false,
        force: Boolean = false,
        minimum: Int? = null,
        latest: Int? = null,
    ) = AppConfig(
        "Shop", "logo.png", null, null, AppMode.SingleShop, MaintenanceConfig(maintenance, "soon"),
        expires, UpdatePolicy(force, minimum, latest, "u", "m", "apk", "log", emptyList()),
        FeatureFlags(guests, false, false, false, false, false, false, values = emptyMap()),
        emptyList(), PaymentMethods(), null, null, null, null, null, 0L, emptyList(), emptyList(),
        emptyList(), 0, 0, 0L, 0, AdditionalInvoiceCost(),
    )

    /**
     * A plain cast, so the test fails with ClassCastException if the result is not an update.
     */
    private fun update(d: StartupDestination) = d as StartupDestination.AppUpdate

    @Test
    fun upToDateUserGoesHome() {
        assertEquals(StartupDestination.Home, resolve(config(latest = 40), isAuthenticated = true))
    }

    @Test
    fun expiryThenMaintenanceWinOverEverythingElse() {
        // All conditions are true at once here and expiry wins. With the expiry date removed,
        // maintenance wins next and carries its message through.
        val both = config(expires = "1390/01/01", maintenance = true, force = true, latest = 41)
        assertEquals(StartupDestination.AppExpired, resolve(both, isAuthenticated = true))
        assertEquals(
            StartupDestination.Maintenance("soon"),
            resolve(config(maintenance = true, force = true, latest = 41), isAuthenticated = true),
        )
    }

    @Test
    fun guestsOrAuthenticatedGoHomeOthersNeedAuth() {
        // Guest access is off by default, so an unauthenticated user is sent to log in.
        assertEquals(StartupDestination.AuthRequired, resolve(config(), isAuthenticated = false))
        assertEquals(StartupDestination.Home, resolve(config(guests = true), isAuthenticated = false))
    }

    @Test
    fun forcedUpdateHasNoWayOut() {
        // updateDismissed has no effect on a forced update, and no onward destination is offered.
        val forced = update(resolve(config(force = true, latest = 41), true, updateDismissed = true))
        assertTrue(forced.isForced)
        assertEquals(null, forced.optionalDestination)
        assertEquals("Shop", forced.applicationTitle)
        // Below the minimum forces the update even with forceUpdate off.
        assertTrue(update(resolve(config(minimum = 41, latest = 42), true)).isForced)
    }

    @Test
    fun optionalUpdateLeadsOnAndCanBeDismissed() {
        // The optional update carries where the user would have gone, here AuthRequired for an
        // unauthenticated user. Once the update is dismissed, that destination is returned
        // directly.
        val optional = update(resolve(config(latest = 41), isAuthenticated = false))
        assertEquals(false, optional.isForced)
        assertEquals(StartupDestination.AuthRequired, optional.optionalDestination)
        assertEquals(StartupDestination.Home, resolve(config(latest = 41), true, updateDismissed = true))
    }

    @Test
    fun noUpdateCheckSkipsEvenForcedUpdates() {
        val forced = config(force = true, minimum = 41, latest = 41)
        // With checkForUpdate false the update step is skipped entirely, even when forced and
        // below the minimum.
        assertEquals(StartupDestination.Home, resolve(forced, true, checkForUpdate = false))
    }
}
