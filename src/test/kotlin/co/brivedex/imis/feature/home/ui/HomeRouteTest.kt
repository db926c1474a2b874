/*
 * Composes HomeRoute inside MainActivity, turns every callback into a string in calls, and checks
 * both what the seeded feed shows and where each tap ends up. A single ShopServer loaded from
 * stubs/seed.json lives in the companion and is shared by every test through the appServedBy class
 * rule. Because the server is shared, each test resets its data first, so the sections a test
 * writes into server.data do not leak into the next test. The scanner tests compose
 * ClubBarcodeScannerRoute on its own, either with a FedBarcodeScanner provided through
 * LocalClubBarcodeScanner or with the default reader.
 */
package co.brivedex.imis.feature.home.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import co.brivedex.imis.ImisApplication
import co.brivedex.imis.MainActivity
import co.brivedex.imis.appServedBy
import co.brivedex.imis.core.datastore.session.AuthTokens
import co.brivedex.imis.feature.home.ui.club.ClubBarcodeScannerRoute
import co.brivedex.imis.feature.home.ui.club.LocalClubBarcodeScanner
import co.brivedex.imis.show
import co.brivedex.imis.stubs.FedBarcodeScanner
import co.brivedex.imis.stubs.ShopServer
import co.brivedex.imis.waitFor
import java.io.File
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home feed and the club scanner, composed behind the startup check, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w2000dp-h4000dp")
class HomeRouteTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    /**
     * JUnit builds a new instance per test, so calls starts empty in every test.
     */
    private val calls = mutableListOf<String>()

    @Before
    fun resetData() {
        // Undoes any server.data change a previous test made, such as the replaced home sections.
        server.reset()
    }

    /**
     * Returns a callback that records only its name, for callbacks whose arguments are not
     * checked.
     */
    private fun rec(name: String): () -> Unit = { calls += name }

    /**
     * The callbacks are passed by position, so their order must match HomeRoute's parameters. Each
     * lambda prints its arguments with string templates, so an absent argument shows up as the
     * word null in the recorded string.
     */
    private fun showHome() = rule.show {
        HomeRoute(
            { calls += "product $it" }, { calls += "market $it" }, { calls += "post $it" },
            { id, title -> calls += "category $id $title" },
            { c, b, t, q, title, sortBy, order -> calls += "list $c $b $t $q $title $sortBy $order" },
            rec("markets"), rec("categories"), rec("map"), rec("search"), rec("brands"),
            { title, id -> calls += "blog $title $id" },
            rec("gifts"), rec("scan"), rec("cart"), rec("notifications"), rec("orders"), rec("wallet"),
            rec("addresses"), rec("favorites"), rec("support"), rec("editProfile"), rec("introduce"),
            rec("rules"), rec("about"), rec("contact"), rec("survey"), rec("login"),
            { title, html, baseUrl -> calls += "html $title $baseUrl $html" },
        )
    }

    @Test
    fun feedShowsEachSectionKindTheServerSends() {
        showHome()
        // The section title appears once the feed has loaded, so the assertions below do not run
        // against an empty screen.
        rule.waitFor("شگفت‌انگیزها")
        listOf(
            "کیف پول", "عسل طبیعی سبلان ۱ کیلوگرمی", "۳۷۸٬۰۰۰ تومان", "۴۲۰٬۰۰۰ تومان", "خشکبار و آجیل",
            "ورود به باشگاه مشتریان", "شعبه ونک", "گلستان", "ماگ سرامیکی", "۲٬۵۰۰ امتیاز", "خواص زعفران در زمستان",
        ).forEach { rule.onNodeWithText(it).assertExists() }
        // The slider's and the grid's banners.
        listOf("چای ممتاز لاهیجان", "لبنیات").forEach { rule.onNodeWithContentDescription(it).assertExists() }
    }

    @Test
    fun bannerTapsAndControlsReachTheirCallbacks() {
        showHome()
        rule.waitFor("شگفت‌انگیزها")
        // Five banners found by their content descriptions: product, category, product list, HTML
        // content and an external link.
        listOf("چای ممتاز لاهیجان", "لوازم آشپزخانه", "محصولات ارگانیک", "جشنواره یلدا", "نصب نسخه جدید")
            .forEach { rule.onNodeWithContentDescription(it).performClick() }
        // Lets the taps' effects reach their callbacks before the recorded calls are read.
        rule.waitForIdle()
        // The list lambda prints c, b, t, q, title, sortBy and order in that order, so "list null
        // null 7 null …" means only the third argument, 7, was set.
        assertEquals(
            listOf("product 101", "category 12 لوازم آشپزخانه", "list null null 7 null محصولات ارگانیک null null"),
            calls.take(3),
        )
        // The recorded HTML call holds the title, the base URL from the imis.baseUrl system
        // property and then the HTML; only its start is compared because the HTML goes on past the
        // heading.
        assertTrue(calls[3].startsWith("html جشنواره یلدا ${System.getProperty("imis.baseUrl")} <h3>جشنواره یلدا</h3>"))
        // The external-link banner calls no callback but starts an activity, so its URL is read
        // from the activity's next started intent.
        assertEquals("https://shop.example/imis/app", shadowOf(rule.activity).nextStartedActivity.dataString)

        // Cleared so the second round of taps is compared from an empty list.
        calls.clear()
        listOf("کیف پول", "اسکن بارکد", "ورود به باشگاه مشتریان", "شعبه ونک", "سبلان", "خشکبار و آجیل", "ماگ سرامیکی")
            .forEach { rule.onNodeWithText(it).performClick() }
        rule.onNodeWithContentDescription("جستجو").performClick()
        // See-all of the latest products, the fifth section with one.
        rule.onAllNodesWithText("مشاهده همه")[4].performClick()
        // In "list null 41 …" only the second argument, 41, is set; in "list 13 null null null
        // null id desc" the first is 13 and the sort is id, descending.
        assertEquals(
            listOf(
                "wallet", "scan", "login", "market 32", "list null 41 null null null null null",
                "category 13 خشکبار و آجیل", "gifts", "search", "list 13 null null null null id desc",
            ),
            calls,
        )
    }

    @Test
    fun malformedSectionsAreLeftOutAndTheRestShows() {
        // Three sections: the first has a number where an item belongs, the second gives a market
        // an object for its score, and only the third is well formed.
        server.data["home_sections"] = Json.parseToJsonElement(
            """[{"id":1,"title":"خراب","item_category":"products","data_json":[1]},
            {"id":2,"title":"بازارها","item_category":"special_markets","data_json":[{"id":1,"title":"بازار","score":{}}]},
            {"id":3,"title":"تازه‌ها","item_category":"products","data_json":[{"id":5,"name":"نان سنگک"}]}]""",
        )
        showHome()
        // The third section's product shows, so the feed loaded; the two broken sections must not
        // show even their titles.
        rule.waitFor("نان سنگک")
        rule.onNodeWithText("خراب").assertDoesNotExist()
        rule.onNodeWithText("بازارها").assertDoesNotExist()
    }

    @Test
    fun scannedCodeReachesTheScannerRoute() {
        (rule.activity.application as ImisApplication).graph.sessionLocalDataSource.saveTokens(AuthTokens("t1", "r1"))
        val scanner = FedBarcodeScanner()
        // The composition local swaps the route's scanner for the one the test feeds.
        rule.show(LocalClubBarcodeScanner provides scanner) { ClubBarcodeScannerRoute(onNavigateBack = rec("back")) }
        // Feeding a code behaves like one scan and makes the route submit the code to the server.
        scanner.feed("6260100012345")
        rule.waitFor("۵۰۰ امتیاز به حساب باشگاه شما افزوده شد")
        rule.onNodeWithText("اسکن دوباره").performClick()
        // The same code a second time gets the server's already-registered answer, because the
        // server keeps the first registration within this test.
        scanner.feed("6260100012345")
        rule.waitFor("این بارکد قبلاً ثبت شده است")
        rule.onNodeWithContentDescription("بازگشت").performClick()
        // Back is the only callback the scanner route calls here.
        assertEquals(listOf("back"), calls)
    }

    @Test
    fun defaultReaderWithoutMlKitSaysTheCameraIsUnavailable() {
        // With no scanner provided, the route's default reader cannot open a camera in this
        // environment and shows its unavailable message.
        rule.show { ClubBarcodeScannerRoute(onNavigateBack = rec("back")) }
        rule.waitFor("دوربین در دسترس نیست")
        rule.onNodeWithContentDescription("بازگشت").performClick()
        assertEquals(listOf("back"), calls)
    }

    companion object {
        /**
         * The path is resolved from the test's working directory; being in the companion, the
         * server is created once for the whole class.
         */
        private val server = ShopServer(File("stubs/seed.json").readText())

        @ClassRule
        @JvmField
        val served = appServedBy(server)
    }
}
