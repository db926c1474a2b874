/*
 * Runs the orders list, an order's detail and its tracking through ImisNavHost started at the
 * orders route inside MainActivity, against a ShopServer shared by the class through appServedBy.
 * Before each test the server's data is reset, a token is mapped to a user in its sessions, and
 * the same token is saved in the app's session store, so the app's requests reach that user's
 * orders. The waiting helper waits up to ten seconds for an exact number of matching texts, so a
 * test can also wait for a text to disappear by asking for zero.
 */
package co.brivedex.imis.feature.orders.ui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.rememberNavController
import co.brivedex.imis.ImisApplication
import co.brivedex.imis.MainActivity
import co.brivedex.imis.appServedBy
import co.brivedex.imis.core.datastore.session.AuthTokens
import co.brivedex.imis.core.ui.component.LocalCartAddressMapActive
import co.brivedex.imis.core.ui.component.LocalNeshanEnabled
import co.brivedex.imis.navigation.ImisNavHost
import co.brivedex.imis.show
import co.brivedex.imis.stubs.ShopServer
import java.io.File
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The orders list, an order's detail and its tracking, on the app's nav host, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1000dp-h3000dp")
class OrdersFlowTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun logIn() {
        // The reset must come first, or it would wipe the sessions entry written next.
        server.reset()
        // Maryam (user 1) is logged in: the stand-in knows her token.
        server.data["sessions"] = buildJsonObject { put("t-maryam", "09121234567") }
        (rule.activity.application as ImisApplication).graph.sessionLocalDataSource.saveTokens(AuthTokens("t-maryam", "r"))
    }

    /**
     * The map flag is off unless a test asks for it, and the cart address map is always off.
     */
    private fun showOrders(neshan: Boolean = false) =
        rule.show(LocalNeshanEnabled provides neshan, LocalCartAddressMapActive provides false) {
            ImisNavHost(rememberNavController(), "", startDestination = "orders", loginRequired = false, onLoginRequired = {}, onProtectedNavigate = {})
        }

    private fun count(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().size

    /**
     * The count must be exact, so a text that matches twice does not satisfy times = 1; waitUntil
     * throws after the ten seconds.
     */
    private fun waitFor(text: String, times: Int = 1) = rule.waitUntil(10_000) { count(text) == times }

    /**
     * Opens an order from the list and waits for its detail title, which carries the same code
     * with the word for order in front of it.
     */
    private fun openOrder(id: Int) {
        showOrders()
        waitFor("#IM-$id")
        rule.onNodeWithText("#IM-$id").performClick()
        waitFor("سفارش #IM-$id")
    }

    @Test
    fun listFollowsStatusTabAndSearchWithTotals() {
        showOrders()
        // Six orders over two pages of five, newest first, with the totals of them all.
        waitFor("#IM-1001")
        waitFor("۳٬۱۴۷٬۰۰۰ تومان")
        listOf("#IM-1006", "#IM-1002", "۱۵۴٬۰۰۰ تومان").forEach { rule.onNodeWithText(it).assertExists() }
        // This order is in the seed but not in the list, so the list holds only some of the seeded
        // orders.
        rule.onNodeWithText("#IM-2001").assertDoesNotExist()

        rule.onNodeWithText("جاری").performClick()
        // Waiting for 1002 to go away makes sure the checks below see the filtered list, not the
        // old one still on screen.
        waitFor("#IM-1002", times = 0)
        waitFor("۱٬۶۳۴٬۰۰۰ تومان")
        waitFor("#IM-1004")
        listOf("#IM-1005", "#IM-1006", "۱۰۴٬۰۰۰ تومان").forEach { rule.onNodeWithText(it).assertExists() }
        rule.onNodeWithText("#IM-1002").assertDoesNotExist()

        // The search field is the only node that accepts text input.
        rule.onNode(hasSetTextAction()).performTextInput("زعفران")
        // The search hides 1005 and keeps 1004 and 1006 on the same tab.
        waitFor("#IM-1005", times = 0)
        waitFor("#IM-1004")
        rule.onNodeWithText("#IM-1006").assertExists()
        rule.onNodeWithText("#IM-1005").assertDoesNotExist()
    }

    @Test
    fun cancellingAnActiveOrderConfirmsThenListsItCancelled() {
        openOrder(1005)
        rule.onNodeWithText("لغو سفارش").performClick()
        rule.onNodeWithText("بله، لغو شود").performClick()
        // The cancel message shows before the list comes back.
        waitFor("سفارش IM-1005 لغو شد")
        // Back on the list, 1005 is now cancelled beside 1002.
        waitFor("لغو شد", times = 2)
        rule.onNodeWithText("#IM-1005").assertExists()
    }

    @Test
    fun invoiceIsDownloadedIntoTheCacheAndOpened() {
        // A PDF viewer is installed.
        val viewer = ComponentName("org.example.pdf", "org.example.pdf.ViewerActivity")
        // The registered activity answers ACTION_VIEW for application/pdf, so opening the invoice
        // has an app to go to.
        shadowOf(rule.activity.packageManager).addActivityIfNotPresent(viewer)
        shadowOf(rule.activity.packageManager).addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("application/pdf") })
        openOrder(1004)
        rule.onNodeWithText("دریافت فاکتور").performClick()
        val pdf = File(rule.activity.cacheDir, "invoices/invoice-1004.pdf")
        // An activity start is recorded only after the download has finished, so the file is
        // complete when it is read next.
        rule.waitUntil(10_000) { shadowOf(rule.activity).peekNextStartedActivity() != null }
        // The file must start with the PDF header, end with the end-of-file marker and name the
        // order's invoice.
        assert(pdf.readText().run { startsWith("%PDF-") && "Invoice IM-1004" in this && trimEnd().endsWith("%%EOF") })
        // The started intent carries the view intent in EXTRA_INTENT, so the file's URI and type
        // are read from that inner intent.
        val opened = shadowOf(rule.activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The file is shared through the app's file provider under the same invoices path, not as
        // a file path.
        assertEquals("content://co.brivedex.imis.fileprovider/invoices/invoice-1004.pdf application/pdf", "${opened.data} ${opened.type}")

        // With no app that opens PDFs, the route says so.
        shadowOf(rule.activity.packageManager).removeActivity(viewer)
        // The same download with the viewer gone ends in the no-app message instead of an activity
        // start.
        rule.onNodeWithText("دریافت فاکتور").performClick()
        waitFor("برنامه‌ای برای باز کردن فاکتور پیدا نشد")

        // The server now has no invoice for the order and answers in JSON: a download error.
        server.data["orders"] = JsonArray(server.data.getValue("orders").jsonArray.filter { it.jsonObject["id"]?.jsonPrimitive?.int != 1004 })
        rule.onNodeWithText("دریافت فاکتور").performClick()
        waitFor("دریافت فاکتور ناموفق بود")
    }

    @Test
    fun trackingShowsStepsCountdownAndTheMarketPin() {
        // With the map flag on, the tracking screen shows the market's place as a title with its
        // coordinates.
        showOrders(neshan = true)
        waitFor("#IM-1004")
        rule.onNodeWithText("#IM-1004").performClick()
        waitFor("سفارش #IM-1004")
        rule.onNodeWithText("پیگیری سفارش").performClick()
        waitFor("در حال ارسال")
        // The countdown, the step labels and the market pin show together on the tracking screen.
        listOf("01:02:05", "تأیید", "ثبت", "ارسال", "تحویل", "شعبه ونک (35.7575, 51.4106)").forEach { rule.onNodeWithText(it).assertExists() }
        // Without the cart address map, the destination gets no pin.
        rule.onNodeWithText("تهران، خیابان ولیعصر", substring = true).assertDoesNotExist()
        // Leaving tracking returns to the same order's detail.
        rule.onNodeWithText("جزئیات سفارش").performClick()
        waitFor("سفارش #IM-1004")
    }

    companion object {
        /**
         * Created once for the class, so every test shares this server and logIn resets its data.
         */
        private val server = ShopServer(File("stubs/seed.json").readText())

        @ClassRule
        @JvmField
        val served = appServedBy(server)
    }
}
