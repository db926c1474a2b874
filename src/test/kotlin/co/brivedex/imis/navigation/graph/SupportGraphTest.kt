/*
 * Exercises the support navigation graph's screens under Robolectric inside MainActivity, against
 * a ShopServer loaded from stubs/seed.json. That one server lives in the companion and is shared
 * by every test in the class, so resetData puts its data back before each test and refreshes the
 * app config from it. Tests that need a session call logIn first. Screens are composed either
 * alone through show or inside showGraph's own NavHost, where results passed back and product-list
 * arguments become visible text. Checks read the UI, intents recorded by Robolectric shadows, the
 * clipboard and the rows the server stored.
 */
package co.brivedex.imis.navigation.graph

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import co.brivedex.imis.ImisApplication
import co.brivedex.imis.MainActivity
import co.brivedex.imis.appServedBy
import co.brivedex.imis.core.datastore.session.AuthTokens
import co.brivedex.imis.core.navigation.route.AppRoutes
import co.brivedex.imis.core.ui.component.LocalMapPickerRenderer
import co.brivedex.imis.feature.addresses.ui.MapPickerResult
import co.brivedex.imis.feature.profile.ui.IntroduceRoute
import co.brivedex.imis.feature.support.ui.AboutRoute
import co.brivedex.imis.feature.support.ui.ChatRoute
import co.brivedex.imis.feature.support.ui.ContactUsRoute
import co.brivedex.imis.feature.support.ui.FaqsRoute
import co.brivedex.imis.feature.support.ui.RulesRoute
import co.brivedex.imis.navigation.MainShell
import co.brivedex.imis.deviceAt
import co.brivedex.imis.show
import co.brivedex.imis.stubs.DraggableMapStandIn
import co.brivedex.imis.stubs.ShopServer
import co.brivedex.imis.waitFor
import java.io.File
import kotlinx.coroutines.runBlocking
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

/** The support graph's screens, composed behind the startup check, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w2000dp-h4000dp")
class SupportGraphTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    /**
     * A getter rather than a stored value, so each access reads the graph of the activity the rule
     * has launched for the current test.
     */
    private val graph get() = (rule.activity.application as ImisApplication).graph
    /**
     * JUnit makes a new test instance for every test, so each test gets a fresh map whose centre
     * starts unset and is read back after the picker moves it.
     */
    private val map = DraggableMapStandIn()

    @Before
    fun resetData() {
        // Without this, rows stored by an earlier test, such as chat or contact messages or survey
        // answers, would stay on the shared server and break the single() and last() checks.
        server.reset()
        // runBlocking makes the refresh finish before anything is composed, so screens start from
        // the config of the freshly reset data.
        runBlocking { graph.appConfigRepository.refresh() }
    }

    private fun logIn() {
        // Replaces the whole sessions table with one token. loggedInUser resolves a token to a
        // mobile and then looks that mobile up in users, so the seed data must hold a user with
        // this number.
        server.data["sessions"] = JsonObject(mapOf("t1" to JsonPrimitive("09121234567")))
        // Saves the same token on the device side, so the app's requests carry the token the
        // server now knows.
        graph.sessionLocalDataSource.saveTokens(AuthTokens("t1", "r1"))
    }

    /**
     * Supplies the test's map through LocalMapPickerRenderer to every screen, so the picker draws
     * into an object the tests can read and drag.
     */
    private fun show(content: @Composable () -> Unit) = rule.show(LocalMapPickerRenderer provides map, content = content)

    /** The support graph in a NavHost of its own, with a previous screen and a product list. */
    private fun showGraph(route: String): NavHostController {
        // Assigned during the first composition, so it is only read after waitForIdle.
        lateinit var nav: NavHostController
        show {
            nav = rememberNavController()
            NavHost(nav, startDestination = "previous") {
                // The start destination observes MapPickerResult.KEY in its own savedStateHandle
                // and shows "picked: null" until the picker writes a point there and pops back.
                composable("previous") { entry ->
                    val picked by entry.savedStateHandle.getStateFlow<String?>(MapPickerResult.KEY, null).collectAsState()
                    Text("picked: $picked")
                }
                // Prints the brandId argument, so brandOpensItsProducts can check which brand id
                // the brand list navigated with.
                composable(AppRoutes.PRODUCT_LIST) { Text("products of brand ${it.arguments?.getString("brandId")}") }
                supportGraph(nav, neshanApiKey = "")
            }
        }
        // Lets the first composition run so that nav is set and the graph is registered before
        // navigate is called.
        rule.waitForIdle()
        rule.runOnUiThread { nav.navigate(route) }
        return nav
    }

    /**
     * A table missing from the server's data gives an empty list, not an error.
     */
    private fun stored(name: String) = server.data[name]?.jsonArray.orEmpty().map { it.jsonObject }

    /**
     * getValue throws when the key is missing, and content gives numbers as their text, so a
     * stored 0 compares as "0".
     */
    private fun JsonObject.text(key: String) = getValue(key).jsonPrimitive.content

    @Test
    fun everyDestinationOpensFromTheShell() {
        logIn()
        lateinit var nav: NavHostController
        show {
            nav = rememberNavController()
            // Starts the shell on the support route, the screen holding the phone number and the
            // links to the FAQs and the chat.
            MainShell(nav, neshanApiKey = "", startRoute = AppRoutes.SUPPORT)
        }
        rule.waitFor("تماس تلفنی با پشتیبانی")
        rule.onNodeWithText("021-91000000").performClick()
        // Tapping the number starts an activity, which Robolectric records instead of launching,
        // with a tel: URI built from the number as shown.
        assertEquals("tel:021-91000000", shadowOf(rule.activity).nextStartedActivity.dataString)
        rule.onNodeWithText("سؤالات متداول").performClick()
        rule.waitFor("روش‌های پرداخت کدام‌اند؟")
        // Returns from the FAQs to the support screen so that its chat link can be tapped next.
        rule.onNodeWithContentDescription("بازگشت").performClick()
        rule.onNodeWithText("گفتگو با پشتیبانی").performClick()
        rule.waitFor("سلام، سفارش شما امروز تحویل پیک می‌شود.")
        // Every other destination is reached by navigating directly and waiting for one text from
        // seed data on it; mapPicker() with no coordinates has to open too.
        listOf(
            AppRoutes.ABOUT to "درباره ما", AppRoutes.RULES to "قوانین و مقررات", AppRoutes.CONTACT_US to "پیشنهاد",
            AppRoutes.BRANDS to "رامک", AppRoutes.INTRODUCE to "MARYAM25", AppRoutes.mapPicker() to "انتخاب موقعیت روی نقشه",
            AppRoutes.SURVEY_LIST to "برنامه فروشگاه", AppRoutes.surveyDetail(1) to "کیفیت بسته‌بندی چطور بود؟",
        ).forEach { (route, text) ->
            rule.runOnUiThread { nav.navigate(route) }
            rule.waitFor(text)
        }
    }

    @Test
    fun chatMessageIsSentAndShown() {
        logIn()
        show { ChatRoute(onBack = {}) }
        rule.waitFor("سلام، سفارش من کی ارسال می‌شود؟")
        // The only node with a set-text action is the message field.
        rule.onNode(hasSetTextAction()).performTextInput("فاکتور رسمی هم صادر می‌کنید؟")
        rule.onNodeWithContentDescription("ارسال").performClick()
        // Shown in the conversation once sent, and the field is empty again.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("فاکتور رسمی هم صادر می‌کنید؟") and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        // The field is now empty, so no editable node holds the sent text.
        rule.onNode(hasText("فاکتور رسمی هم صادر می‌کنید؟") and hasSetTextAction()).assertDoesNotExist()
        // The newest stored chat message is tied to the logged-in mobile and marked as not sent by
        // support.
        assertEquals(listOf("09121234567", "0"), stored("chat_messages").last().let { listOf(it.text("mobile"), it.text("from_support")) })
    }

    @Test
    fun faqsShowEachQuestionWithItsAnswer() {
        show { FaqsRoute(onBack = {}) }
        rule.waitFor("چگونه سفارشم را لغو کنم؟")
        rule.onNodeWithText("تا پیش از ارسال، از صفحه جزئیات سفارش گزینه لغو سفارش را بزنید.").assertExists()
    }

    @Test
    fun aboutAndRulesShowTheirPages() {
        // Depth first through the view tree; gives the first WebView found, or null when there is
        // none.
        fun View.webView(): WebView? = this as? WebView
            ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).webView() } }
        // The HTML most recently loaded with loadDataWithBaseURL, as recorded by Robolectric's
        // WebView shadow.
        fun loadedHtml(): String? = rule.activity.window.decorView.webView()?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }
        show { AboutRoute(onBack = {}) }
        rule.waitUntil(10_000) { loadedHtml()?.contains("از سال ۱۳۹۵") == true }
        show { RulesRoute(onBack = {}) }
        rule.waitUntil(10_000) { loadedHtml()?.contains("تا ۲۴ ساعت پس از تحویل تعویض") == true }
    }

    @Test
    fun contactMessageIsSentAndAnEmptyOneRefused() {
        show { ContactUsRoute(onBack = {}) }
        rule.waitFor("پیشنهاد")
        // Sends while the message is still empty; the screen must show its error text and store
        // nothing.
        rule.onNodeWithText("ارسال پیام").performClick()
        rule.onNodeWithText("متن پیام را بنویسید").assertExists()
        assertEquals(emptyList<JsonObject>(), stored("contact_messages"))
        // Taps a subject before writing, so the stored row can be checked for both subject and
        // message.
        rule.onNodeWithText("پیشنهاد").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("ارسال رایگان برای خرید بالای یک میلیون")
        rule.onNodeWithText("ارسال پیام").performClick()
        rule.waitFor("پیام شما ارسال شد")
        assertEquals(
            listOf("پیشنهاد", "ارسال رایگان برای خرید بالای یک میلیون"),
            stored("contact_messages").single().let { listOf(it.text("subject"), it.text("message")) },
        )
    }

    @Test
    fun brandOpensItsProducts() {
        showGraph(AppRoutes.BRANDS)
        rule.waitFor("رامک")
        // The brand's id in the seed data is 43, and the product-list destination prints it.
        rule.onNodeWithText("رامک").performClick()
        rule.waitFor("products of brand 43")
    }

    @Test
    fun referralsShowAndTheCodeIsCopied() {
        logIn()
        show { IntroduceRoute(onBack = {}) }
        rule.waitFor("علی رضایی")
        rule.onNodeWithText("نگار موسوی").assertExists()
        rule.onNodeWithContentDescription("کپی کد معرف").performClick()
        // The copy button must have put the referral code into the system clipboard as its first
        // item.
        val clipboard = rule.activity.getSystemService(ClipboardManager::class.java)
        assertEquals("MARYAM25", clipboard!!.primaryClip!!.getItemAt(0).text)
        rule.onNodeWithText("اشتراک‌گذاری لینک دعوت").performClick()
        // The share button starts a wrapper intent whose EXTRA_INTENT holds the actual share
        // intent, and the invite link is in that inner intent's EXTRA_TEXT.
        val shared = shadowOf(rule.activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://shop.example/imis/invite/MARYAM25", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun surveyIsAnsweredAndTheAnswersKept() {
        showGraph(AppRoutes.SURVEY_LIST)
        rule.waitFor("رضایت از خرید")
        // The seed holds a second survey, and it must not be listed.
        rule.onNodeWithText("جشنواره تابستان").assertDoesNotExist()
        rule.onNodeWithText("رضایت از خرید").performClick()
        rule.waitFor("خیلی راضی")
        // Chooses one option in each of the two choice questions; submitting stays disabled until
        // the written question is answered too.
        rule.onNodeWithText("خیلی راضی").performClick()
        rule.onNodeWithText("خوب").performClick()
        // The written answer is still missing.
        rule.onNodeWithText("ثبت پاسخ‌ها").assertIsNotEnabled()
        rule.onNode(hasSetTextAction()).performTextInput("بسته‌بندی سبزیجات بهتر شود")
        rule.onNodeWithText("ثبت پاسخ‌ها").performClick()
        // After a successful submit the screen goes back to the survey list, which shows this
        // title.
        rule.waitFor("برنامه فروشگاه")
        // Compares the answers as JSON text, so the key order matters: choice answers hold
        // question_id and option_id, and the written answer holds question_id and text.
        val answers = stored("survey_answers").single()["answers"]!!.jsonArray.map { it.toString() }
        assertEquals(
            listOf("""{"question_id":11,"option_id":111}""", """{"question_id":12,"option_id":121}""", """{"question_id":13,"text":"بسته‌بندی سبزیجات بهتر شود"}"""),
            answers,
        )
    }

    @Test
    fun pickedPointGoesBackToThePreviousScreen() {
        showGraph(AppRoutes.mapPicker(35.7, 51.4))
        rule.waitFor("انتخاب موقعیت روی نقشه")
        // The picker centres the map on the coordinates in its route.
        assertEquals(35.7 to 51.4, map.centre)
        // Moves the map as a user's drag would; it runs on the UI thread because it changes state
        // the picker observes.
        rule.runOnUiThread { map.dragTo(35.75, 51.42) }
        rule.onNodeWithContentDescription("تأیید موقعیت").performClick()
        rule.waitFor("picked: 35.75,51.42")
    }

    @Test
    fun eachMissingOrUnreadableCoordinateFallsBackOnItsOwn() {
        // The latitude "abc" cannot be read, so only it falls back, to 35.6892, while the readable
        // longitude 51.5 is kept.
        val nav = showGraph("map/picker?lat=abc&lng=51.5")
        rule.waitFor("انتخاب موقعیت روی نقشه")
        rule.onNodeWithContentDescription("تأیید موقعیت").performClick()
        rule.waitFor("picked: 35.6892,51.5")
        // Only a latitude is given this time, so the longitude falls back to 51.389 while 36.2 is
        // kept.
        rule.runOnUiThread { nav.navigate(AppRoutes.mapPicker(lat = 36.2)) }
        rule.waitFor("انتخاب موقعیت روی نقشه")
        rule.onNodeWithContentDescription("تأیید موقعیت").performClick()
        rule.waitFor("picked: 36.2,51.389")
    }

    @Test
    fun myLocationMovesTheMapToTheDevice() {
        // Puts the device at 36.3, 59.6, far from the route's 35.7, 51.4, so a centre equal to the
        // device's position can only come from the my-location button.
        rule.deviceAt(36.3, 59.6)
        showGraph(AppRoutes.mapPicker(35.7, 51.4))
        rule.onNodeWithContentDescription("موقعیت من").performClick()
        rule.waitForIdle()
        assertEquals(36.3 to 59.6, map.centre)
        rule.onNodeWithContentDescription("تأیید موقعیت").performClick()
        rule.waitFor("picked: 36.3,59.6")
    }

    companion object {
        /**
         * Read once for the whole class, relative to the JVM's working directory.
         */
        private val server = ShopServer(File("stubs/seed.json").readText())

        @ClassRule
        @JvmField
        val served = appServedBy(server)
    }
}
