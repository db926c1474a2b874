/*
 * Covers the profile tab, the edit-profile form, the address list and the address form through the
 * real MainActivity, against a ShopServer seeded from stubs/seed.json and shared by the class
 * through a class rule. Each test starts from a reset server; logging in is a per-test step, so
 * the guest test runs with no session. Every `show` refreshes the app config first and provides
 * DraggableMapStandIn as the map picker renderer, so a config edited on the server is seen and a
 * map point can be set by hand. Address tests show the profile and support graphs in a NavHost of
 * their own and navigate into them once it is composed; results are checked on screen and in the
 * server's users and addresses tables.
 */
package co.brivedex.imis.navigation.graph

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import co.brivedex.imis.ImisApplication
import co.brivedex.imis.MainActivity
import co.brivedex.imis.appServedBy
import co.brivedex.imis.core.common.time.ShamsiDate
import co.brivedex.imis.core.datastore.session.AuthTokens
import co.brivedex.imis.core.navigation.route.AppRoutes
import co.brivedex.imis.core.ui.component.LocalMapPickerRenderer
import co.brivedex.imis.feature.profile.ui.EditProfileRoute
import co.brivedex.imis.feature.profile.ui.ProfileRoute
import co.brivedex.imis.navigation.MainShell
import co.brivedex.imis.show
import co.brivedex.imis.stubs.DraggableMapStandIn
import co.brivedex.imis.stubs.ShopServer
import co.brivedex.imis.stubs.userWithMobile
import co.brivedex.imis.waitFor
import co.brivedex.imis.waitUntilGone
import coil.Coil
import coil.ImageLoader
import coil.map.Mapper
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The profile tab, the edit-profile form, the addresses and the address form, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w2000dp-h4000dp")
class ProfileGraphTest {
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
    /**
     * Provided as the map picker in every show; dragTo then sets the picked point.
     */
    private val map = DraggableMapStandIn()

    @Before
    fun resetData() {
        // Only a reset: a test that needs a user calls logIn itself.
        server.reset()
    }

    private fun logIn() {
        // Token t1 is paired with this mobile on the server and saved locally on the next line.
        server.data["sessions"] = JsonObject(mapOf("t1" to JsonPrimitive("09121234567")))
        graph.sessionLocalDataSource.saveTokens(AuthTokens("t1", "r1"))
    }

    private fun show(content: @Composable () -> Unit) {
        // Refreshed on every call, so config edits made before a show are what the screen reads;
        // the guest test relies on this between its two shows.
        runBlocking { graph.appConfigRepository.refresh() }
        rule.show(LocalMapPickerRenderer provides map, content = content)
    }

    /** The profile and support graphs (the map picker is there) in a NavHost of their own. */
    private fun showGraph(route: String) {
        lateinit var nav: NavHostController
        show {
            nav = rememberNavController()
            NavHost(nav, startDestination = "start") {
                composable("start") {}
                // The profile graph gets the key map-key, which the address test later finds in
                // the map preview's query string.
                profileGraph(nav, neshanApiKey = "map-key")
                supportGraph(nav, neshanApiKey = "")
            }
        }
        rule.waitForIdle()
        rule.runOnUiThread { nav.navigate(route) }
    }

    /**
     * The !! fails the test at once if no user has that mobile.
     */
    private fun user() = server.userWithMobile("09121234567")!!

    private fun addresses() = server.data.getValue("addresses").jsonArray.map { it.jsonObject }

    /**
     * Returns null for a missing key instead of throwing, unlike getValue.
     */
    private fun JsonObject.text(key: String) = get(key)?.jsonPrimitive?.content

    @Test
    fun guestSeesTheConfigMenuWithoutTheProfileRowAndCanLogIn() {
        val config = server.data.getValue("config").jsonObject
        val items = config.getValue("profile_items").jsonArray
        // Appends an item with type lottery to the server's profile menu, which must not be shown.
        server.data["config"] = JsonObject(config + ("profile_items" to JsonArray(items + Json.parseToJsonElement("""{"type": "lottery", "title": "قرعه‌کشی"}"""))))
        val opened = mutableListOf<String>()
        show { ProfileRoute(onNavigate = { opened += it }) }
        rule.waitFor("کاربر مهمان")
        rule.onNodeWithText("سفارش‌های من").assertExists()
        // The profile row needs a user; a type the app cannot open is left out.
        rule.onNodeWithText("اطلاعات حساب").assertDoesNotExist()
        rule.onNodeWithText("قرعه‌کشی").assertDoesNotExist()
        rule.onNodeWithText("ورود به حساب").performClick()
        rule.onNodeWithText("تماس با ما").performClick()
        // Taps reach onNavigate as routes, in tap order.
        assertEquals(listOf(AppRoutes.LOGIN, AppRoutes.CONTACT_US), opened)

        // Without a menu in the config the fixed menu shows, still without the profile row.
        server.data["config"] = JsonObject(config + ("profile_items" to JsonArray(emptyList())))
        show { ProfileRoute(onNavigate = { opened += it }) }
        rule.waitFor("معرفی به دوستان")
        rule.onNodeWithText("اطلاعات حساب کاربری").assertDoesNotExist()
    }

    @Test
    fun userSeesTheirProfileFromTheShellChangesThePhotoAndLogsOut() {
        logIn()
        server.data["users"] = JsonArray(server.data.getValue("users").jsonArray.map {
            // Only user 1 gets an image_url, which the profile header then loads.
            if (it.jsonObject.text("id") == "1") JsonObject(it.jsonObject + ("image_url" to JsonPrimitive("https://shop.example/a.jpg"))) else it
        })
        show { MainShell(rememberNavController(), neshanApiKey = "", startRoute = AppRoutes.PROFILE) }
        rule.waitFor("مریم احمدی")
        rule.onNodeWithText("مشتری ویژه").assertExists()
        rule.onNodeWithText("اطلاعات حساب").performClick()
        rule.waitFor("ویرایش اطلاعات")
        rule.onNodeWithContentDescription("بازگشت").performClick()

        // The avatar opens the sheet; a photo picked from the gallery is uploaded.
        rule.onNodeWithContentDescription("عکس پروفایل").performClick()
        rule.onNodeWithText("انتخاب از گالری").performClick()
        val activity = shadowOf(rule.activity)
        // Choosing the gallery starts an activity for result, whose intent is taken from the
        // shadow's queue.
        val request = activity.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        val photo = Uri.parse("content://gallery/photo/7")
        // The content resolver serves these bytes for the picked URI, so the upload has something
        // to read.
        shadowOf(rule.activity.contentResolver).registerInputStream(photo, "JPEG-DATA".byteInputStream())
        activity.receiveResult(request, Activity.RESULT_OK, Intent().setData(photo))
        // Upload succeeds once the server gives user 1 a new image_url; the bytes sent are stored
        // under user id 1.
        rule.waitUntil(10_000) { user().text("image_url") == "https://shop.example/imis/media/users/1-1.jpg" }
        assertEquals("JPEG-DATA", server.data.getValue("user_photos").jsonObject.getValue("1").jsonPrimitive.content)

        rule.onNodeWithText("خروج از حساب").performClick()
        rule.waitFor("کاربر مهمان")
        // Logging out clears the saved access token, back to the guest state.
        assertNull(graph.sessionLocalDataSource.currentAccessToken())
    }

    @Test
    fun profileIsEditedAndSaved() {
        logIn()
        show { EditProfileRoute(onNavigateBack = {}) }
        rule.waitFor("احمدی")
        rule.onNodeWithText("استان").performClick()
        rule.onNodeWithText("تهران").performClick()
        rule.onNodeWithText("شهر").performClick()
        rule.waitFor("ری")
        rule.onNodeWithText("ری").performClick()
        rule.onNodeWithText("تاریخ تولد").performClick()
        // The date picker is confirmed as it opens; the stored birth date below is the current
        // Shamsi year with 06/15.
        rule.onNodeWithText("تأیید").performClick()
        rule.onNodeWithText("زن").performClick()
        // Only digits are kept, ten at most.
        rule.onNodeWithText("کد ملی *").performTextClearance()
        // Only digits are kept and cut to ten: 1234567890123 becomes 1234567890.
        rule.onNodeWithText("کد ملی *").performTextInput("12a3-4567890123")
        // A required field left empty keeps the form from being saved.
        rule.onNodeWithText("نام خانوادگی *").performTextClearance()
        // An empty surname keeps the save button disabled; once refilled it is enabled again.
        rule.onNodeWithText("ذخیره اطلاعات").assertIsNotEnabled()
        rule.onNodeWithText("نام خانوادگی *").performTextInput("رضایی")
        rule.onNodeWithText("ایمیل *").performTextInput("maryam@example.com")
        rule.onNodeWithText("ذخیره اطلاعات").assertIsEnabled().performClick()
        rule.waitFor("اطلاعات شما ذخیره شد")
        val today = ShamsiDate.today()
        assertEquals(
            listOf("رضایی", "maryam@example.com", "1234567890", "2", "${today.first}/06/15", "8", "303"),
            listOf("last_name", "email", "national_code", "gender", "birth_date", "province_id", "city_id").map { user().text(it) },
        )
        // The form shows what was stored, region names included.
        rule.onNodeWithText("ری").assertExists()
    }

    @Test
    fun addressesAreListedAndOneIsAddedWithAMapPoint() {
        logIn()
        // The image loader notes each address it is asked to load.
        val images = mutableListOf<String>()
        // The mapper records every address asked for and returns null, so loading carries on
        // unchanged.
        Coil.setImageLoader(ImageLoader.Builder(rule.activity).components { add(Mapper<String, Any> { url, _ -> images += url; null }) }.build())
        showGraph(AppRoutes.ADDRESSES)
        rule.waitFor("خانه")
        rule.onNodeWithText("محل کار").assertExists()
        // Three addresses are stored, but this one is not listed.
        rule.onNodeWithText("انبار").assertDoesNotExist()
        rule.onNodeWithText("افزودن آدرس جدید").performClick()
        rule.waitFor("تهران")
        rule.onNodeWithContentDescription("انتخاب موقعیت روی نقشه").performClick()
        rule.waitFor("انتخاب موقعیت روی نقشه")
        // The drag runs on the UI thread, so the picker's state changes there.
        rule.runOnUiThread { map.dragTo(35.7575, 51.41) }
        rule.onNodeWithContentDescription("تأیید موقعیت").performClick()
        // The form's map preview asks Neshan with the app's key.
        rule.waitUntil(10_000) { images.any { "/v4/static" in it } }
        // The latest static-map URL carries the key given to the profile graph.
        assertEquals("map-key", Uri.parse(images.last { "/v4/static" in it }).getQueryParameter("key"))
        // Restores the default image loader, so the recording one does not reach later tests.
        Coil.reset()
        rule.onNodeWithText("شهر").performClick()
        rule.waitFor("شمیرانات")
        rule.onNodeWithText("شمیرانات").performClick()
        rule.onNodeWithText("افزودن آدرس جدید").performClick()
        // The picked point's address is filled in from the map service.
        rule.waitFor("تهران، میدان ونک، خیابان ملاصدرا")
        rule.onNodeWithText("عنوان آدرس").performTextInput("خانه مادر")
        // Persian digits are stored as 09127654321.
        rule.onNodeWithText("شماره موبایل گیرنده").performTextInput("۰۹۱۲۷۶۵۴۳۲۱")
        rule.onNodeWithText("ثبت آدرس").performClick()
        rule.waitFor("خانه مادر")
        rule.waitUntil(10_000) { addresses().last().text("title") == "خانه مادر" }
        val added = addresses().last()
        // The stored point is the dragged one, and the full address is filled in from it.
        assertEquals(
            listOf("خانه مادر", "09127654321", "302", "35.7575", "51.41", "تهران، میدان ونک، خیابان ملاصدرا"),
            listOf("title", "receiver_mobile", "city_id", "lat", "lng", "full_address").map { added.text(it) },
        )
    }

    @Test
    fun addressIsEditedWithItsRegionMatchedByNameThenDeleted() {
        logIn()
        showGraph(AppRoutes.ADDRESSES)
        rule.waitFor("محل کار")
        // The second edit button belongs to address id 2, whose province and city are matched by
        // name when the form opens.
        rule.onAllNodesWithText("ویرایش")[1].performClick()
        // Province and city are found by their names.
        rule.waitFor("ویرایش آدرس")
        rule.waitFor("اصفهان")
        rule.onNodeWithText("ویرایش").performClick()
        rule.onNodeWithText("عنوان آدرس").performTextClearance()
        rule.onNodeWithText("عنوان آدرس").performTextInput("دفتر")
        rule.onNodeWithText("ثبت تغییرات").performClick()
        // Saved, the form gives way to the list.
        rule.waitUntilGone("ثبت تغییرات")
        // Fields the form does not show, such as the postal code, are sent back as they were.
        assertEquals(listOf("دفتر", "401", "32.6539", "8173713111"), addresses().first { it.text("id") == "2" }.let { a -> listOf("title", "city_id", "lat", "postal_code").map { a.text(it) } })
        rule.waitFor("حذف")
        // The first delete removes the home address, id 1, leaving ids 2 and 3.
        rule.onAllNodesWithText("حذف")[0].performClick()
        rule.waitUntilGone("خانه")
        assertEquals(listOf("2", "3"), addresses().mapNotNull { it.text("id") }.sorted())
    }

    @Test
    fun missingCityAndBadMobileAreRefused() {
        logIn()
        showGraph(AppRoutes.addressForm())
        rule.waitFor("تهران")
        rule.onNodeWithText("افزودن آدرس جدید").performClick()
        rule.onNodeWithText("ثبت آدرس").performClick()
        // Saving without a city opens a prompt, closed through the platform's cancel text.
        rule.waitFor("شهر را انتخاب کنید")
        rule.onNodeWithText(rule.activity.getString(android.R.string.cancel)).performClick()
        rule.onNodeWithText("شهر").performClick()
        rule.waitFor("ری")
        rule.onNodeWithText("ری").performClick()
        rule.onNodeWithText("افزودن آدرس جدید").performClick()
        rule.onNodeWithText("آدرس کامل").performTextInput("ری، خیابان فدائیان اسلام")
        // A four-digit mobile is refused on the screen.
        rule.onNodeWithText("شماره موبایل گیرنده").performTextInput("0912")
        rule.onNodeWithText("ثبت آدرس").performClick()
        rule.waitFor("شماره موبایل معتبر نیست.")
        // Still the three seeded addresses: neither refused form reached the server.
        assertEquals(3, addresses().size)
    }

    companion object {
        /**
         * One server for the whole class, read from stubs/seed.json; resetData restores it before
         * each test.
         */
        private val server = ShopServer(File("stubs/seed.json").readText())

        /**
         * The class rule is built once from this server, with neshan set true, and spans every
         * test in the class.
         */
        @ClassRule
        @JvmField
        val served = appServedBy(server, neshan = true)
    }
}
