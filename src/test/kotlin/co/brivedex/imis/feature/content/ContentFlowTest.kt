/*
 * Drives the main shell on a very tall Robolectric screen through search, favourites, the blog,
 * preorder, gifts and notifications, checking only the texts and content descriptions that appear.
 * One server, built from the seed file, serves the app for the whole class. Before each test it is
 * reset and given a single session token, and the local session store is cleared, so tests that
 * need a signed-in user call logIn before show. Loads are asynchronous, so every check first polls
 * the semantics tree until an exact count of matching nodes appears.
 */
package co.brivedex.imis.feature.content

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import co.brivedex.imis.ImisApplication
import co.brivedex.imis.MainActivity
import co.brivedex.imis.appServedBy
import co.brivedex.imis.core.datastore.session.AuthTokens
import co.brivedex.imis.navigation.MainShell
import co.brivedex.imis.show
import co.brivedex.imis.stubs.ShopServer
import java.io.File
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import org.junit.Before
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Search, favourites, the blog, preorder, gifts and notifications, opened in the shell, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1000dp-h3000dp")
class ContentFlowTest {
    /**
     * Launches MainActivity; its application object also supplies the session store that the tests
     * write to.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Assigned inside the composition by show, so it can only be used after show; tests touch it
     * on the UI thread to navigate or pop.
     */
    private lateinit var nav: NavHostController

    /**
     * A getter rather than a stored value, so it always reads the graph of the activity the rule
     * currently holds.
     */
    private val session get() = (rule.activity.application as ImisApplication).graph.sessionLocalDataSource

    @Before
    fun resetServer() {
        // Resetting first discards writes from earlier tests, such as new favourites; the sessions
        // entry added next is what lets the token saved by logIn resolve to a user on the server.
        server.reset()
        server.data["sessions"] = buildJsonObject { put("t-maryam", "09121234567") }
        session.clear()
    }

    /**
     * Saves the same access token that resetServer seeds, so the app's calls are made as the
     * seeded user; callers do this before show so the first loads are already signed in.
     */
    private fun logIn() = session.saveTokens(AuthTokens("t-maryam", "r"))

    /**
     * Keeps the controller created during composition in nav, so tests can drive navigation
     * afterwards.
     */
    private fun show(route: String) = rule.show {
        nav = rememberNavController()
        MainShell(nav, "", startRoute = route)
    }

    /**
     * Uses exact text matching and returns zero rather than failing, so it can also confirm that a
     * node has gone.
     */
    private fun count(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().size

    /**
     * Waits up to ten seconds for exactly times matches; times = 0 waits for an item to vanish.
     * waitForIdle then lets recomposition settle before the next assertion.
     */
    private fun waitFor(text: String, times: Int = 1) {
        rule.waitUntil(10_000) { count(text) == times }
        rule.waitForIdle()
    }

    /**
     * onNodeWithText expects a single match, so each text must appear exactly once, not merely at
     * least once.
     */
    private fun exist(vararg texts: String) = texts.forEach { rule.onNodeWithText(it).assertExists() }

    private fun absent(vararg texts: String) = texts.forEach { rule.onNodeWithText(it).assertDoesNotExist() }

    @Test
    fun searchShowsProductsAndMarketsOfTheTextAndNothingForAnEmptyOne() {
        show("search")
        rule.onNode(hasSetTextAction()).performTextInput("زیتون")
        waitFor("روغن زیتون فرابکر ۱ لیتری")
        exist("زیتون پرورده رودبار ۵۰۰ گرمی")
        absent("کلوچه سنتی فومن بسته ۶ عددی", "نتیجه‌ای پیدا نشد")

        // Clearing the field empties the results, and the next check shows that no empty-result
        // message appears for blank text.
        rule.onNode(hasSetTextAction()).performTextClearance()
        waitFor("روغن زیتون فرابکر ۱ لیتری", times = 0)
        absent("نتیجه‌ای پیدا نشد")

        // A market is found by its name; a price the server hides offers a call.
        rule.onNode(hasSetTextAction()).performTextInput("ونک")
        waitFor("تهران، میدان ونک")
        rule.onNode(hasSetTextAction()).performTextClearance()
        rule.onNode(hasSetTextAction()).performTextInput("برنج")
        waitFor("برای قیمت تماس بگیرید")

        // A guest's bookmark leads to login.
        rule.onNodeWithContentDescription("علاقه‌مندی").performClick()
        waitFor("ورود یا ثبت‌نام")
    }

    @Test
    fun aProductFavouritedInSearchIsInTheFavourites() {
        logIn()
        show("search")
        rule.onNode(hasSetTextAction()).performTextInput("روغن")
        waitFor("روغن زیتون فرابکر ۱ لیتری")
        rule.onNodeWithContentDescription("علاقه‌مندی").performClick()
        // Polls the server's stored favourites for the user rather than the screen, so navigation
        // starts only after the bookmark write has landed and two products are stored.
        rule.waitUntil(10_000) {
            server.data["favorites"]!!.jsonObject["09121234567"]!!.jsonObject["products"]!!.jsonArray.size == 2
        }
        // Navigation has to run on the UI thread.
        rule.runOnUiThread { nav.navigate("favorites") }
        waitFor("روغن زیتون فرابکر ۱ لیتری")
        exist("زیتون پرورده رودبار ۵۰۰ گرمی", "تهران، میدان ونک")

        // Taking it out of the favourites takes it off the page.
        rule.onAllNodesWithContentDescription("علاقه‌مندی")[0].performClick()
        waitFor("روغن زیتون فرابکر ۱ لیتری", times = 0)
        exist("زیتون پرورده رودبار ۵۰۰ گرمی")
    }

    @Test
    fun blogFiltersByCategoryOpensAPostAndItsCategory() {
        show("blog")
        waitFor("سالاد شیرازی در پنج دقیقه")
        exist("راهنمای دم کردن چای ایرانی", "خواص زعفران در زمستان", "شله‌زرد نذری به روش سنتی")

        // The category chips load separately from the posts, so the test waits for the chip before
        // clicking it.
        waitFor("آشپزی")
        rule.onNodeWithText("آشپزی").performClick()
        waitFor("راهنمای دم کردن چای ایرانی", times = 0)
        exist("سالاد شیرازی در پنج دقیقه", "شله‌زرد نذری به روش سنتی")
        absent("خواص زعفران در زمستان")

        rule.onNodeWithText("شله‌زرد نذری به روش سنتی").performClick()
        waitFor("مطالب مرتبط")
        // The title shows in the bar and on the page; related posts share one of its categories.
        exist("۱۴۰۳/۰۹/۱۸", "سالاد شیرازی در پنج دقیقه", "خواص زعفران در زمستان")
        absent("راهنمای دم کردن چای ایرانی")

        rule.onNodeWithText("سلامت و تغذیه").performClick()
        // Once the category is opened its name appears twice, so the wait counts two matches.
        waitFor("سلامت و تغذیه", times = 2)
        waitFor("خواص زعفران در زمستان")
        exist("شله‌زرد نذری به روش سنتی")
        absent("سالاد شیرازی در پنج دقیقه", "راهنمای دم کردن چای ایرانی")
    }

    @Test
    fun preorderListsThePreorderProducts() {
        logIn()
        show("preorder-products")
        waitFor("کلوچه سنتی فومن بسته ۶ عددی")
        exist("پیش‌سفارش", "برنج طارم هاشمی ۱۰ کیلوگرمی")
        absent("روغن زیتون فرابکر ۱ لیتری")
    }

    @Test
    fun giftsAreBrowsedByGroup() {
        show("gifts")
        waitFor("ماگ سرامیکی")
        exist("کارت هدیه ۵۰۰ هزار تومانی", "جعبه آجیل شب یلدا", "۲٬۵۰۰ امتیاز")
        // Opened as a tab, the gifts page has no way back.
        rule.onNodeWithContentDescription("بازگشت").assertDoesNotExist()

        // The group chip arrives separately from the gift list, so the test waits for it before
        // clicking.
        waitFor("کارت هدیه")
        rule.onNodeWithText("کارت هدیه").performClick()
        waitFor("ماگ سرامیکی", times = 0)
        // A fractional credit shows whole.
        exist("کارت هدیه ۵۰۰ هزار تومانی", "۵٬۰۰۰ امتیاز", "کارت هدیه ۱ میلیون تومانی")
        absent("جعبه آجیل شب یلدا")

        // The typed text narrows the list within the group already chosen.
        rule.onNode(hasSetTextAction()).performTextInput("میلیون")
        waitFor("کارت هدیه ۵۰۰ هزار تومانی", times = 0)
        exist("کارت هدیه ۱ میلیون تومانی")
    }

    @Test
    fun aNotificationIsFollowedToItsTarget() {
        logIn()
        show("notifications")
        waitFor("جشنواره یلدا")
        exist("سفارش IM-1004 در راه است", "قوانین فروشگاه به‌روز شد")
        // Another user's notification is not shown; one without a route has nothing to open.
        absent("سفارش IM-2001 ثبت شد")
        // Only two notifications carry a route, so exactly two view buttons appear.
        waitFor("مشاهده", times = 2)

        rule.onAllNodesWithText("مشاهده")[0].performClick()
        waitFor("سفارش #IM-1004")
        // Popping returns to the list. The test waits for both buttons again before clicking the
        // second, because the indexes refer to the rebuilt list.
        rule.runOnUiThread { nav.popBackStack() }
        waitFor("مشاهده", times = 2)
        rule.onAllNodesWithText("مشاهده")[1].performClick()
        waitFor("مطالب مرتبط")
        exist("خواص زعفران در زمستان")
    }

    /**
     * Shared by every test; the class rule serves the app from this server once for the whole
     * class.
     */
    companion object {
        /**
         * Path is relative to the test's working directory.
         */
        private val server = ShopServer(File("stubs/seed.json").readText())

        @ClassRule
        @JvmField
        val served = appServedBy(server)
    }
}
