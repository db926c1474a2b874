/*
 * Drives the cart, checkout steps, payment and order result through the real MainActivity under
 * Robolectric, against a ShopServer seeded from stubs/seed.json and shared by the class through a
 * class rule. Before each test the server is reset, the user's cart is seeded, the app config is
 * refreshed and one token is paired with the user both in the server's sessions and in the app's
 * session store. Tests show either the full MainShell or an ImisNavHost started at one route, act
 * by text and content description, then check both the screen and the server's stored JSON (cart
 * lines, orders). Every wait idles the main looper by hand on each poll.
 */
package co.brivedex.imis.navigation.graph

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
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
import co.brivedex.imis.core.network.call.TestNetwork
import co.brivedex.imis.feature.cart.data.remote.CartApi
import co.brivedex.imis.feature.cart.data.repository.DefaultCartRepository
import co.brivedex.imis.feature.cart.di.CartNetworkModule
import co.brivedex.imis.navigation.ImisNavHost
import co.brivedex.imis.navigation.MainShell
import co.brivedex.imis.show
import co.brivedex.imis.stubs.ShopServer
import co.brivedex.imis.stubs.cartOf
import co.brivedex.imis.stubs.orderGatewayReturn
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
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

/** The cart, the checkout's steps, the payment (a bank gateway or at once) and its result, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1000dp-h3000dp")
class CommerceGraphTest {
    /**
     * The rule launches MainActivity, so the application, its graph and the activity's shadow are
     * reached through rule.activity.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    /**
     * A getter rather than a stored value, since the activity exists only once the rule has
     * started it.
     */
    private val graph get() = (rule.activity.application as ImisApplication).graph
    private lateinit var nav: NavHostController
    /**
     * The key under which the server keeps this user's cart and session.
     */
    private val maryam = "09121234567"

    @Before
    fun logIn() {
        // Reset before server.data is edited, so each test starts from the seed and not from what
        // the previous test stored.
        server.reset()
        // Maryam (user 1) is logged in, with two teas and a box of dates in her cart.
        server.data["carts"] = Json.parseToJsonElement(
            """{"$maryam": [{"product_id": 101, "variety_id": null, "count": 2}, {"product_id": 105, "variety_id": null, "count": 1}]}""",
        )
        // Awaited before any screen is shown, so the app already holds the server's config.
        runBlocking { graph.appConfigRepository.refresh() }
        // Token t1 maps to the user on the server, and the same t1 is saved locally on the next
        // line; together they tie the app to this user.
        server.data["sessions"] = JsonObject(mapOf("t1" to JsonPrimitive(maryam)))
        graph.sessionLocalDataSource.saveTokens(AuthTokens("t1", "r1"))
    }

    /**
     * The controller is created inside composition and kept in `nav`, so tests can navigate and
     * read the back stack afterwards.
     */
    private fun show(content: @Composable () -> Unit) = rule.show {
        nav = rememberNavController()
        content()
    }

    private fun showRoute(route: String) = show {
        // loginRequired is false and both callbacks do nothing, so a route opens without the login
        // gate.
        ImisNavHost(nav, "", startDestination = route, loginRequired = false, onLoginRequired = {}, onProtectedNavigate = {})
    }

    /**
     * Substring matching counts nodes whose text contains the value, such as an amount inside a
     * longer label.
     */
    private fun count(text: String) = rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().size

    private fun waitFor(vararg texts: String) = until { texts.all { count(it) > 0 } }

    /** The main looper is run by hand: the pay button's spinner keeps the rule from idling it. */
    private fun until(cond: () -> Boolean) = rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); cond() }

    /**
     * Waits until at least index + 1 clickable nodes with exactly this text exist, then clicks the
     * one at index; a tap thus never fails on a node still loading.
     */
    private fun tap(text: String, index: Int = 0) {
        val node = hasText(text) and hasClickAction()
        until { rule.onAllNodes(node).fetchSemanticsNodes().size > index }
        rule.onAllNodes(node)[index].performClick()
    }

    /** The browser the app opened on the gateway's page. */
    private fun gatewayOpened(): Intent {
        var started: Intent? = null
        // nextStartedActivity hands each queued intent out once, so it is kept in `started` the
        // moment it appears; the wait fails after 10 s if none is started.
        until { shadowOf(rule.activity).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    /**
     * Each stored cart line becomes [product_id, count] as text, in the server's order; the seed
     * here reads [["101","2"],["105","1"]].
     */
    private fun cart() = server.cartOf(maryam).map { it.texts("product_id", "count") }

    /**
     * getValue throws if the server has no orders at all.
     */
    private fun lastOrder() = server.data.getValue("orders").jsonArray.last().jsonObject

    /**
     * `content` gives a primitive's text, so numbers and booleans compare as strings such as
     * "46100" or "false".
     */
    private fun JsonObject.texts(vararg keys: String) = keys.map { getValue(it).jsonPrimitive.content }

    @Test
    fun cartChangesQuantitiesAndRemovesItems() {
        showRoute(AppRoutes.CART)
        // Two teas and one box total 461,000; one more tea makes 609,000, so a tea counts 148,000
        // and the box 165,000.
        waitFor("چای سیاه ممتاز لاهیجان ۴۵۰ گرمی", "خرمای مضافتی بم ۷۰۰ گرمی", "۴۶۱٬۰۰۰ تومان")
        // The first add button is on the tea line: 2 becomes 3, and the server then lists the
        // changed line last.
        rule.onAllNodesWithContentDescription("افزودن")[0].performClick()
        until { cart() == listOf(listOf("105", "1"), listOf("101", "3")) }
        waitFor("۶۰۹٬۰۰۰ تومان")
        // "−" at one asks first.
        tap("−", index = 0)
        waitFor("«خرمای مضافتی بم ۷۰۰ گرمی» از سبد خرید حذف شود؟")
        tap("حذف از سبد")
        // Removal is checked on the server first, then on the screen.
        until { cart() == listOf(listOf("101", "3")) }
        until { count("خرمای مضافتی") == 0 }
    }

    @Test
    fun aCartReadAnsweredAfterAnAddLeavesTheAdd() = runBlocking {
        // A repository built outside the app against the same server URL, read from the
        // imis.baseUrl property, so the order of answers can be held by hand.
        val network = TestNetwork(System.getProperty("imis.baseUrl"))
        val api = CartNetworkModule.provideCartApi(network.retrofit)
        val readAnswered = CompletableDeferred<Unit>()
        val addKept = CompletableDeferred<Unit>()
        // The read a page sends as it opens is answered before the add, and reaches the app after the add's answer.
        val lateRead = object : CartApi by api {
            override suspend fun getCart() = api.getCart().also { readAnswered.complete(Unit); addKept.await() }
        }
        val cart = DefaultCartRepository(lateRead, network.caller, network.session)
        // first() takes the first count emitted; starting it sends the read that lateRead then
        // holds.
        val count = async { cart.observeCartCount().first() }
        // The read has been answered (3 items) but not yet handed back when the add is made.
        readAnswered.await()
        cart.setItemCount(106, null, 1)
        addKept.complete(Unit)
        // 2 teas and 1 box from the seed plus 1 of product 106 makes 4; 3 would mean the late read
        // overwrote the add.
        assertEquals(4, count.await())
    }

    @Test
    fun purchaseFromHomeThroughTheCartAndABankGatewayToTheOrder() {
        // Only the box of dates, so the tea added from its page becomes the second line.
        server.data["carts"] = Json.parseToJsonElement("""{"$maryam": [{"product_id": 105, "variety_id": null, "count": 1}]}""")
        show { MainShell(nav, neshanApiKey = "") }
        // The tea is picked on the home page and two go into the cart from its page.
        tap("چای سیاه ممتاز لاهیجان ۴۵۰ گرمی")
        tap("افزودن به سبد خرید")
        until { cart() == listOf(listOf("105", "1"), listOf("101", "1")) }
        until { rule.onAllNodesWithContentDescription("افزودن").fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithContentDescription("افزودن")[0].performClick()
        until { cart() == listOf(listOf("105", "1"), listOf("101", "2")) }
        // The cart is opened from its tab's content description, not by route.
        rule.onAllNodesWithContentDescription("سبد خرید")[0].performClick()
        waitFor("خرمای مضافتی بم ۷۰۰ گرمی", "۴۶۱٬۰۰۰ تومان")
        tap("ادامه فرایند خرید")
        waitFor("جمع کالاها")
        tap("ادامه")
        // The first address is chosen; another one is picked from the list.
        waitFor("تهران، خیابان ولیعصر، کوچه نیلوفر، پلاک ۱۲، واحد ۳")
        tap("تغییر آدرس")
        tap("محل کار")
        waitFor("اصفهان، خیابان چهارباغ عباسی، ساختمان پارس، طبقه دوم")
        assertEquals(0, count("کوچه نیلوفر"))
        tap("ادامه")
        waitFor("ارسال با پیک")
        tap("ارسال با پیک")
        tap("شنبه، ساعت ۱۶ تا ۲۰")
        tap("ادامه")
        // Pickup by courier adds this delivery fee to the summary.
        waitFor("زمان تحویل: شنبه، ساعت ۱۶ تا ۲۰", "۳۵٬۰۰۰ تومان")
        rule.onNode(hasSetTextAction()).performTextInput("زنگ واحد #۳ را بزنید")
        tap("انتخاب روش پرداخت")
        // The suggested code is applied by itself and locked.
        waitFor("پرداخت آنلاین", "این کد به‌صورت خودکار اعمال شده است", "۴۴۹٬۹۰۰ تومان")
        tap("پرداخت آنلاین")
        // Two gateways: the sheet opens.
        waitFor("بانک سامان")
        tap("بانک سامان")
        waitFor("درگاه: بانک سامان")
        tap("پرداخت و ثبت سفارش")
        // The pay button opens the gateway page as a view intent rather than showing a result.
        val gateway = gatewayOpened()
        assertEquals(Intent.ACTION_VIEW to "https://gateway.example/order/1", gateway.action to gateway.dataString)
        // The stored order keeps the chosen address, courier, slot and note, with the discount and
        // payable above, and paid false until the gateway returns.
        assertEquals(
            listOf("2002", "اصفهان، خیابان چهارباغ عباسی، ساختمان پارس، طبقه دوم", "ارسال با پیک", "شنبه، ساعت ۱۶ تا ۲۰", "زنگ واحد #۳ را بزنید", "46100", "449900", "پرداخت آنلاین", "false"),
            lastOrder().texts("id", "address", "sending_method_title", "delivery_time", "user_description", "total_discount", "payable", "payment_method", "paid"),
        )
        // Until the gateway's return, the cart is kept.
        assertEquals(2, cart().size)

        // Builds the return link for this gateway page, marked as paid.
        val back = server.orderGatewayReturn(gateway.dataString!!, paid = true)
        // The system hands the gateway's return to the app.
        val opened = rule.activity.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, Uri.parse(back)).addCategory(Intent.CATEGORY_BROWSABLE), 0)
        assertEquals(MainActivity::class.java.name, opened?.activityInfo?.name)
        rule.runOnUiThread { nav.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse(back))) }
        // The return lands on order 2002, after which the cart is empty and the order marked paid.
        until { nav.currentDestination?.route == AppRoutes.ORDER_DETAIL }
        assertEquals(2002, nav.currentBackStackEntry?.arguments?.getInt("orderId"))
        waitFor("IM-2002", "800001")
        assertEquals(emptyList<List<String>>(), cart())
        assertEquals("true", lastOrder().texts("paid").single())
        // The new order is in the orders list too.
        rule.runOnUiThread { nav.navigate(AppRoutes.ORDER_LIST) }
        waitFor("سفارش‌های من", "IM-2002")
    }

    @Test
    fun discountCodeThenPayingAtDeliveryFinishesAtOnce() {
        // No suggestion this time: the code is the user's.
        server.data["discount_codes"] = JsonArray(server.data.getValue("discount_codes").jsonArray.map {
            // Every code gets suggested 0, so none is applied without the user.
            JsonObject(it.jsonObject + ("suggested" to JsonPrimitive(0)))
        })
        showRoute(AppRoutes.payment(1, 3, "یکشنبه، ساعت ۹ تا ۱۲", null))
        waitFor("پرداخت در محل", "۴۶۱٬۰۰۰ تومان")
        // An unknown code shows an error, then is replaced by a valid one.
        rule.onNode(hasSetTextAction()).performTextInput("XYZ")
        tap("اعمال")
        waitFor("کد تخفیف معتبر نیست")
        rule.onNode(hasSetTextAction()).performTextReplacement("NOROOZ1404")
        tap("اعمال")
        // 461,000 − 50,000 = 411,000: no delivery fee is added on this route.
        waitFor("۵۰ هزار تومان تخفیف نوروزی", "۴۱۱٬۰۰۰ تومان")
        tap("پرداخت در محل")
        // Paying at delivery opens no gateway and goes straight to the order.
        tap("پرداخت و ثبت سفارش")
        until { nav.currentDestination?.route == AppRoutes.ORDER_DETAIL }
        assertEquals(listOf("تحویل حضوری", "50000", "411000", "پرداخت در محل"), lastOrder().texts("sending_method_title", "total_discount", "payable", "payment_method"))
        until { cart().isEmpty() }
        waitFor("IM-2002")
    }

    companion object {
        /**
         * One server for the whole class, read from stubs/seed.json relative to the working
         * directory; reset() in logIn restores it per test.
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
