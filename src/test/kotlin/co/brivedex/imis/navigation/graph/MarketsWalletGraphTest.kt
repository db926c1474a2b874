/*
 * Drives the market screens (featured, all, nearby, a market's page and comments) and the wallet
 * with its charge through the real MainActivity, against a ShopServer seeded from stubs/seed.json
 * and shared by the class through a class rule. Before each test the server is reset, the config
 * refreshed and one token paired with the user both on the server and in the app's session store.
 * Tests open either MainShell or an ImisNavHost at one route, set the device position or
 * permissions through Robolectric shadows, act by text, and check the screen, the NavController's
 * back stack and the server's stored tables. Gateway payments are finished by building the return
 * link and handing it to the NavController.
 */
package co.brivedex.imis.navigation.graph

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import co.brivedex.imis.ImisApplication
import co.brivedex.imis.MainActivity
import co.brivedex.imis.appServedBy
import co.brivedex.imis.core.datastore.session.AuthTokens
import co.brivedex.imis.core.navigation.route.AppRoutes
import co.brivedex.imis.navigation.ImisNavHost
import co.brivedex.imis.navigation.MainShell
import co.brivedex.imis.deviceAt
import co.brivedex.imis.show
import co.brivedex.imis.stubs.ShopServer
import co.brivedex.imis.stubs.gatewayReturn
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity

/** Markets (list, featured, nearby, a market, its comments) and the wallet with its charge, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1000dp-h3000dp")
class MarketsWalletGraphTest {
    /**
     * The rule launches MainActivity, so the application, its graph and the activity's shadows
     * come through rule.activity.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    /**
     * A getter, since the activity exists only once the rule has started it.
     */
    private val graph get() = (rule.activity.application as ImisApplication).graph
    private lateinit var nav: NavHostController

    @Before
    fun logIn() {
        // Reset first, so tables a test changed (comments, charges, banks) are back to the seed.
        server.reset()
        // Awaited before any screen is shown, so screens start with the config already loaded.
        runBlocking { graph.appConfigRepository.refresh() }
        // Maryam (user 1) is logged in.
        server.data["sessions"] = JsonObject(mapOf("t1" to JsonPrimitive("09121234567")))
        // The same t1 as in the server's sessions, which ties the app to this user.
        graph.sessionLocalDataSource.saveTokens(AuthTokens("t1", "r1"))
    }

    /**
     * The controller is created inside composition and kept in `nav` for later navigation and
     * back-stack checks.
     */
    private fun show(content: @Composable () -> Unit) = rule.show {
        nav = rememberNavController()
        content()
    }

    private fun showRoute(route: String) = show {
        // loginRequired is false and both callbacks do nothing, so protected routes open directly.
        ImisNavHost(nav, "", startDestination = route, loginRequired = false, onLoginRequired = {}, onProtectedNavigate = {})
    }

    private fun count(text: String) = rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().size

    /**
     * Polls for up to 10 s until every text is found, as a substring, on some node.
     */
    private fun waitFor(vararg texts: String) = rule.waitUntil(10_000) { texts.all { count(it) > 0 } }

    /**
     * onNode needs exactly one match, so the text must be unique and already shown when this runs.
     */
    private fun tap(text: String) = rule.onNode(hasText(text) and hasClickAction()).performClick()

    private fun startedActivity(): Intent {
        var started: Intent? = null
        // nextStartedActivity hands each queued intent out once, so it is kept in `started` as
        // soon as one appears.
        rule.waitUntil(10_000) { shadowOf(rule.activity).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    /**
     * A table the server never created reads as empty, so it counts as 0 rows.
     */
    private fun stored(name: String) = server.data[name]?.jsonArray.orEmpty().map { it.jsonObject }

    private fun JsonObject.texts(vararg keys: String) = keys.map { getValue(it).jsonPrimitive.content }

    @Test
    fun everyRouteOpensFromTheShell() {
        // The position is set before the shell starts, so the nearby list has a fix when it opens.
        rule.deviceAt(35.7010, 51.3950)
        show { MainShell(nav, neshanApiKey = "", startRoute = AppRoutes.MARKETS) }
        waitFor("شعبه اصفهان", "نان سنگک بربری")
        listOf(
            AppRoutes.SPECIAL_MARKETS to "فروشگاه‌های برگزیده", AppRoutes.MARKETS_LOCATION to "نانوایی",
            AppRoutes.marketDetail(32) to "02188045678", AppRoutes.marketComments(31) to "تنوع کالا خوب است",
            AppRoutes.marketSendComment(31) to "نظر خود را بنویسید", AppRoutes.WALLET to "موجودی کیف پول",
            AppRoutes.walletResult(false, "لغو شد") to "پرداخت انجام نشد",
        ).forEach { (route, text) ->
            rule.runOnUiThread { nav.navigate(route) }
            waitFor(text)
        }
    }

    @Test
    fun marketsListOpensAMarketWithItsProducts() {
        showRoute(AppRoutes.SPECIAL_MARKETS)
        // Only the featured markets, then all of them.
        waitFor("فروشگاه مرکزی", "شعبه ونک", "★ ۴٫۲ · بسته است")
        assertEquals(0, count("نان سنگک بربری"))
        rule.runOnUiThread { nav.navigate(AppRoutes.MARKETS) }
        waitFor("نان سنگک بربری", "شعبه اصفهان")
        tap("فروشگاه مرکزی")
        waitFor("تهران، خیابان ولیعصر، نرسیده به میدان ولیعصر", "02188901234", "نظرات کاربران (۲)", "چای سیاه ممتاز لاهیجان ۴۵۰ گرمی")
        // Only its own products: saffron is sold by the Vanak branch.
        assertEquals(0, count("زعفران سرگل قائنات"))
        tap("چای سیاه ممتاز لاهیجان ۴۵۰ گرمی")
        rule.waitForIdle()
        // The product opens with its id as an Int argument, 101 for this tea.
        assertEquals(AppRoutes.PRODUCT_DETAIL to 101, nav.currentDestination?.route to nav.currentBackStackEntry?.arguments?.getInt("productId"))
        rule.runOnUiThread { nav.popBackStack() }
        waitFor("مشاهده همه")
        tap("مشاهده همه")
        rule.waitForIdle()
        // Show all passes the market id as the string "31".
        assertEquals("31", nav.currentBackStackEntry?.arguments?.getString("marketId"))
    }

    @Test
    fun nearbyMarketsWaitForTheDevicesPosition() {
        // Allowed, but the device has no fix yet.
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        showRoute(AppRoutes.MARKETS_LOCATION)
        waitFor("موقعیت شما در دسترس نیست")
        rule.deviceAt(35.7010, 51.3950)
        // Once a position exists, tapping my location loads the list again.
        tap("موقعیت من")
        // Within 15 km, nearest first, by kind of market; Isfahan is too far.
        waitFor("سوپرمارکت", "نانوایی", "فروشگاه مرکزی (35.7006, 51.3915)", "★ ۴٫۸ · باز است · ۵۴۲ متر")
        assertEquals(0, count("شعبه اصفهان"))
        tap("شعبه ونک")
        waitFor("تهران، میدان ونک، خیابان ملاصدرا")
    }

    @Test
    fun approximateLocationAloneIsEnoughForNearbyMarkets() {
        showRoute(AppRoutes.MARKETS_LOCATION)
        var asked: ShadowActivity.PermissionsRequest? = null
        // Polls until the screen has asked for location, keeping that request for its request
        // code.
        rule.waitUntil(10_000) { shadowOf(rule.activity).lastRequestedPermission?.also { asked = it } != null }
        // Precise and approximate location are asked for together; the user allows approximate only.
        val fine = Manifest.permission.ACCESS_FINE_LOCATION
        val coarse = Manifest.permission.ACCESS_COARSE_LOCATION
        // Both permissions are asked for together in this order; the result arrays below follow
        // the same order.
        assertEquals(listOf(fine, coarse), asked!!.requestedPermissions.toList())
        shadowOf(rule.activity.application).grantPermissions(coarse)
        // A fresh network fix is fed to the LocationManager before the result is delivered, so a
        // position exists once coarse access is granted.
        val fix = Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 35.7010; longitude = 51.3950; time = System.currentTimeMillis() }
        shadowOf(rule.activity.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        // Matched by position to the permissions: fine denied, coarse granted.
        val grants = intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED)
        // The permission result is delivered by hand with the recorded request code.
        rule.runOnUiThread { rule.activity.onRequestPermissionsResult(asked!!.requestCode, arrayOf(fine, coarse), grants) }
        waitFor("فروشگاه مرکزی (35.7006, 51.3915)")
    }

    @Test
    fun commentOnAMarketIsKeptAndListed() {
        showRoute(AppRoutes.marketComments(31))
        waitFor("ارسال سریع و برخورد خوب فروشنده.", "رضا کریمی · ★ ۴ · ۱۴۰۳/۱۰/۰۲")
        tap("ثبت نظر")
        rule.onNode(hasSetTextAction()).performTextInput("قیمت‌ها مناسب است.")
        // The three-star rating is chosen by its content description.
        rule.onNodeWithContentDescription("۳ ستاره").performClick()
        tap("ثبت نظر")
        // The new comment is listed under the logged-in user's name with its three stars.
        waitFor("نظر شما ثبت شد", "مریم احمدی · ★ ۳")
        rule.onNodeWithText("قیمت‌ها مناسب است.").assertExists()
        // The stored comment belongs to market 31 with rate 3.
        assertEquals(listOf("31", "3"), stored("market_comments").last().texts("market_id", "rate"))
    }

    @Test
    fun walletShowsTheUsersBalanceAndTransactions() {
        showRoute(AppRoutes.WALLET)
        waitFor("۳۱۵٬۰۰۰ تومان", "افزایش موجودی از بانک ملت", "خرید حضوری از فروشگاه مرکزی", "۱۸۵٬۰۰۰ تومان")
        // Reza's charge is his own.
        assertEquals(0, count("بانک سامان"))
    }

    @Test
    fun chargeGoesThroughTheGatewayAndLandsOnTheResult() {
        showRoute(AppRoutes.WALLET)
        waitFor("۳۱۵٬۰۰۰ تومان")
        tap("افزایش موجودی")
        waitFor("بانک سامان")
        // No amount, then zero: refused by the screen, nothing reaches the server.
        tap("پرداخت")
        waitFor("مبلغ شارژ را وارد کنید")
        rule.onNode(hasSetTextAction()).performTextInput("0")
        tap("پرداخت")
        waitFor("مبلغ شارژ را وارد کنید")
        assertEquals(0, stored("wallet_charges").size)

        // The text is replaced, not appended to the earlier 0.
        rule.onNode(hasSetTextAction()).performTextReplacement("200000")
        tap("بانک سامان")
        tap("پرداخت")
        val gateway = startedActivity()
        assertEquals(Intent.ACTION_VIEW to "https://gateway.example/pay/1", gateway.action to gateway.dataString)
        // The stored charge keeps the amount, the chosen bank, the app's return link and a pending
        // status.
        assertEquals(listOf("200000", "بانک سامان", "com.example.shopapp://wallet/result", "pending"), stored("wallet_charges")[0].texts("amount", "bank", "callback_url", "status"))

        // The user pays at the gateway, which sends them back through the app's deep link.
        val back = server.gatewayReturn(gateway.dataString!!, paid = true)
        rule.runOnUiThread { nav.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse(back))) }
        waitFor("کیف پول شما شارژ شد", "پرداخت با موفقیت انجام شد. کد پیگیری: 700001")
        tap("بازگشت به کیف پول")
        // 315,000 + 200,000 = 515,000, with the new charge listed.
        waitFor("۵۱۵٬۰۰۰ تومان", "افزایش موجودی از بانک سامان")

        // A charge given up at the gateway credits nothing.
        tap("افزایش موجودی")
        rule.onNode(hasSetTextAction()).performTextInput("50000")
        tap("پرداخت")
        // This time the return is marked unpaid, so the result screen reports the cancellation.
        val cancelled = server.gatewayReturn(startedActivity().dataString!!, paid = false)
        rule.runOnUiThread { nav.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse(cancelled))) }
        waitFor("پرداخت انجام نشد", "پرداخت توسط کاربر لغو شد")
        tap("بازگشت به کیف پول")
        // The balance stays 515,000: the cancelled 50,000 is not added.
        waitFor("۵۱۵٬۰۰۰ تومان")
    }

    @Test
    fun chargeWithoutAGatewayGoesNowhere() {
        // With no banks the charge cannot start: a message shows and no row is stored.
        server.data["banks"] = JsonArray(emptyList())
        showRoute(AppRoutes.WALLET)
        waitFor("۳۱۵٬۰۰۰ تومان")
        tap("افزایش موجودی")
        rule.onNode(hasSetTextAction()).performTextInput("100000")
        tap("پرداخت")
        waitFor("درگاه پرداختی در دسترس نیست")
        assertEquals(0, stored("wallet_charges").size)
    }

    companion object {
        /**
         * One server for the whole class, read from stubs/seed.json; reset() in logIn restores it
         * per test.
         */
        private val server = ShopServer(File("stubs/seed.json").readText())

        /**
         * The class rule is built once from this server and spans every test in the class.
         */
        @ClassRule
        @JvmField
        val served = appServedBy(server)
    }
}
