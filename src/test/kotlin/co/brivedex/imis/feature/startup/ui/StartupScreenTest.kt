/*
 * Renders StartupScreen with a Ready state for each startup destination inside MainActivity and
 * checks the visible text and where each choice leads. show() replaces the activity's content, and
 * the shell lambda prints the route and login flag so navigation can be asserted as text. One test
 * instead lets the real startup run against ShopServer, which the class rule serves from the
 * shipped seed for the whole class.
 */
package co.brivedex.imis.feature.startup.ui

import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import co.brivedex.imis.MainActivity
import co.brivedex.imis.appServedBy
import co.brivedex.imis.core.config.domain.StartupDestination
import co.brivedex.imis.feature.startup.presentation.StartupState
import co.brivedex.imis.stubs.ShopServer
import java.io.File
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * An optional update carries Home as where to go after dismissal; a forced one carries none.
     */
    private fun update(isForced: Boolean) = StartupDestination.AppUpdate(
        isForced = isForced, message = "نسخه ۲ آمد", changelog = null, directApkUrl = null,
        updateUrl = "https://store.example/app", storeLinks = emptyList(), applicationTitle = null,
        applicationLogoUrl = null, optionalDestination = if (isForced) null else StartupDestination.Home,
    )

    /**
     * Every URL the screen asks to open is appended to opened.
     */
    private fun show(destination: StartupDestination, opened: MutableList<String> = mutableListOf()) =
        // Composed behind the startup check: the activity's own content is replaced.
        rule.runOnUiThread {
            rule.activity.setContent {
                StartupScreen(StartupState.Ready(destination), onRetry = {}, onOpenUrl = { opened += it }) { route, loginRequired ->
                    Text("shell at $route, login required: $loginRequired")
                }
            }
        }

    @Test
    fun startWithShippedSeedShowsExpiredState() {
        // Waits up to 20 seconds for the real startup against the seed to reach the expired
        // state's text.
        rule.waitUntil(20_000) {
            rule.onAllNodes(androidx.compose.ui.test.hasText("این نسخه منقضی شده است")).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun maintenanceShowsServerMessage() {
        show(StartupDestination.Maintenance("تا ساعت ۱۰ در دسترس نیستیم"))
        rule.onNodeWithText("تا ساعت ۱۰ در دسترس نیستیم").assertIsDisplayed()
        rule.onNodeWithText("سرویس موقتاً در دسترس نیست").assertIsDisplayed()
    }

    @Test
    fun forcedUpdateOffersOnlyTheUpdate() {
        val opened = mutableListOf<String>()
        show(update(isForced = true), opened)
        // Only the update button exists, and clicking it opens the update URL.
        rule.onNodeWithText("بروزرسانی").performClick()
        rule.onNodeWithText("بعداً").assertDoesNotExist()
        assert(opened == listOf("https://store.example/app"))
    }

    @Test
    fun optionalUpdateDismissedGoesOnToHome() {
        show(update(isForced = false))
        rule.onNodeWithText("نسخه ۲ آمد").assertIsDisplayed()
        // Dismissing shows the shell at home without requiring login.
        rule.onNodeWithText("بعداً").performClick()
        rule.onNodeWithText("shell at home, login required: false").assertIsDisplayed()
    }

    @Test
    fun authRequiredStartsAtLogin() {
        show(StartupDestination.AuthRequired)
        // Auth required opens the shell at auth/login with login required.
        rule.onNodeWithText("shell at auth/login, login required: true").assertIsDisplayed()
    }

    companion object {
        /**
         * Created once per class from the seed, so every test shares the same server.
         */
        private val server = ShopServer(File("stubs/seed.json").readText())

        @ClassRule
        @JvmField
        val served = appServedBy(server)
    }
}
