/*
 * Wraps a ShopServer in a JUnit ExternalResource, so it runs for a whole test class while the app
 * reads its address from system properties.
 */
package co.brivedex.imis

import co.brivedex.imis.stubs.ShopServer
import org.junit.rules.ExternalResource
import org.junit.rules.TestRule

/**
 * A class rule that starts [server] and points the app's base URL (with [neshan], the map
 * service's too) at it until the test class ends.
 */
fun appServedBy(server: ShopServer, neshan: Boolean = false): TestRule = object : ExternalResource() {
    override fun before() {
        val url = server.start()
        System.setProperty("imis.baseUrl", url)
        if (neshan) System.setProperty("imis.neshanBaseUrl", url)
    }

    override fun after() {
        server.stop()
        // Both properties are cleared even when only the base URL was set, so neither one carries
        // over into the next class.
        System.clearProperty("imis.baseUrl")
        System.clearProperty("imis.neshanBaseUrl")
    }
}
