package co.brivedex.imis.core.config.data.mapper

import co.brivedex.imis.core.config.data.local.AppConfigCache
import co.brivedex.imis.core.config.data.remote.AppConfigDto
import co.brivedex.imis.core.config.domain.AdditionalInvoiceCost
import co.brivedex.imis.core.config.domain.AppMarketLink
import co.brivedex.imis.core.config.domain.AppMode
import co.brivedex.imis.core.config.domain.PaymentMethodOption
import co.brivedex.imis.core.config.domain.SortOption
import co.brivedex.imis.core.navigation.route.AppRoutes
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AppConfigMapperTest {
    /**
     * This decoder tolerates keys the DTO does not declare. The cache round trip below uses the
     * default Json instance, which does not.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private val sample = """
        {"application_title": "Shop", "splash": {"status": "1", "type": "gif", "cover": "s.gif"},
         "config": {"app_mode": 3, "currency_unit": "تومان",
                    "sort_options": [{"title": "Newest", "sort_by": "id", "sort_order": "desc"}, {"title": "x"}]},
         "bottom_navigation": [{"title": "Cart", "type": "basket", "order": 2, "status": 0},
                               {"title": "", "type": "home", "order": "1"}, {"type": "unknown"}],
         "payment_methods": {"online_pay": {"status": true, "id": "49", "title": "Online"}},
         "delivery_intervals": "[{\"from\":8}]", "guests_are_allowed": "true", "user_login": 0,
         "is_cart_address_map_active": "0", "maintenance_mode": 1, "maintenance_message": "Soon",
         "native_app_expiration_date": "1404/12/29", "feature_flags": {"show_search_box": 1, "x": "no"},
         "update": {"android": {"force_update": "1", "latest_version_code": 42,
                    "links": [{"title": "Store", "market_link": "m://a"}, {"title": "No link"}]}},
         "profile_items": [{"type": "favorites", "title": "Fav"}], "contact_us_subjects": ["Order"],
         "order_count": "3", "total_credit": 1500000,
         "additional_invoice_cost": {"is_active": 1, "title": "Packing", "amount": "-500"}}
    """.trimIndent()

    @Test
    fun sampleSurvivesTheCacheRoundTrip() {
        val config = json.decodeFromString<AppConfigDto>(sample).toDomain(loadedAtEpochMillis = 7L)
        val stored = Json.encodeToString(AppConfigCache.serializer(), config.toCache())
        assertEquals(config, Json.decodeFromString(AppConfigCache.serializer(), stored).toDomain())
    }

    @Test
    fun flagsCountsAndSectionsAreRead() {
        val config = json.decodeFromString<AppConfigDto>(sample).toDomain(7L)
        // app_mode 3 maps to Wholesale here, while a missing mode gives MultiShop in the
        // empty-config test.
        assertEquals(AppMode.Wholesale, config.appMode)
        assertEquals("تومان", config.currencyUnit)
        assertTrue(config.maintenance.enabled)
        assertTrue(config.splash!!.enabled)
        // "true", 0 and "0" in the sample read as true, false and false, so flags accept both
        // strings and numbers.
        assertTrue(config.featureFlags.guestsAreAllowed)
        assertFalse(config.featureFlags.userLoggedIn)
        assertFalse(config.featureFlags.isCartAddressMapActive)
        assertTrue(config.featureFlags.showSearchBox)
        // Only show_search_box, set to 1, stays in the map. "x" with the value "no" is dropped
        // rather than read as false.
        assertEquals(mapOf("show_search_box" to true), config.featureFlags.values)
        // The id arrives as the string "49" and is parsed to the Int 49.
        assertEquals(PaymentMethodOption(true, 49, "Online"), config.paymentMethods.onlinePay)
        // The link without market_link is dropped. The kept link has null as its third field,
        // which the sample never gives.
        assertEquals(listOf(AppMarketLink("Store", "m://a", null)), config.updatePolicy.androidLinks)
        assertTrue(config.updatePolicy.forceUpdate)
        assertEquals(42, config.updatePolicy.latestVersionCode)
        // The sort option that has only a title is dropped.
        assertEquals(listOf(SortOption("Newest", "id", "desc")), config.sortOptions)
        // amount "-500" is parsed to the negative Long -500 and kept, and is_active 1 reads as
        // true.
        assertEquals(AdditionalInvoiceCost(true, "Packing", -500L), config.additionalInvoiceCost)
        assertEquals(3, config.orderCount)
        // order_count arrives as the string "3" and total_credit as a plain number, and both
        // parse.
        assertEquals(1_500_000L, config.totalCredit)
        // delivery_intervals is kept as its raw JSON text, not parsed.
        assertEquals("[{\"from\":8}]", config.deliveryIntervalsJson)
    }

    @Test
    fun tabsAreOrderedAndUnknownTypesDropped() {
        val tabs = json.decodeFromString<AppConfigDto>(sample).toDomain(7L).bottomTabs
        // Orders "1" and 2 put home before the cart, although the cart comes first in the array,
        // and the unknown type is dropped. Home has an empty title and no status, yet it is
        // enabled, while status 0 disables the cart.
        assertEquals(listOf(AppRoutes.HOME, AppRoutes.CART), tabs.map { it.route })
        assertEquals(listOf(true, false), tabs.map { it.enabled })
    }

    @Test
    fun emptyConfigGetsDefaults() {
        val config = json.decodeFromString<AppConfigDto>("{}").toDomain(7L)
        assertEquals(AppMode.MultiShop, config.appMode)
        // With the key absent, the cart address map is on, while the sample's "0" turns it off.
        assertTrue(config.featureFlags.isCartAddressMapActive)
        assertFalse(config.maintenance.enabled)
        assertNull(config.splash)
        assertNull(config.updatePolicy.latestVersionCode)
        assertFalse(config.paymentMethods.onlinePay.enabled)
    }
}
