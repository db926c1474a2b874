/*
 * Runs one end-to-end journey through MainShell under Robolectric, against a local ShopServer
 * loaded from the seed file. The server is built once in the companion object, and the appServedBy
 * class rule starts and stops it around the whole class, so all tests share its state. Each test
 * refreshes the app config through the application's graph, then composes the shell. It moves
 * between screens by waiting for a text before tapping it.
 */
package co.brivedex.imis

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.rememberNavController
import co.brivedex.imis.navigation.MainShell
import co.brivedex.imis.stubs.ShopServer
import co.brivedex.imis.stubs.lastOtpSentTo
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Whole journeys through the shell, composed behind the startup check at "home" against the
 * stand-in with the shipped seed, as a new user would go.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h4000dp")
class AppJourneyTest {
    /**
     * Launches MainActivity for each test, and shell() then replaces its content.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun shell() {
        val graph = (rule.activity.application as ImisApplication).graph
        // The refresh completes before the shell is composed, so the shell starts with the fetched
        // config already present.
        runBlocking { graph.appConfigRepository.refresh() }
        rule.show { MainShell(rememberNavController(), "") }
    }

    private fun tap(text: String) {
        // Waiting first keeps onNodeWithText from failing on a screen that has not loaded yet.
        // waitFor gives up after ten seconds.
        rule.waitFor(text)
        rule.onNodeWithText(text).performClick()
    }

    @Test
    fun guestLogsInThenOpensTheProfileAndEditsIt() {
        shell()
        rule.waitFor("شگفت‌انگیزها")
        // Matching the label together with the Tab role picks the tab even if the same text shows
        // elsewhere on screen.
        rule.onNode(hasText("پروفایل") and isTab).performClick()
        tap("ورود به حساب")
        rule.waitFor("شماره موبایل")
        rule.onNodeWithText("شماره موبایل").performTextInput(MOBILE)
        tap("دریافت کد تأیید")
        rule.waitFor("کد تأیید")
        // The code is read back from the server's record of the last OTP sent to this number. The
        // !! fails the test if none was sent.
        rule.onNodeWithText("کد تأیید").performTextReplacement(server.lastOtpSentTo(MOBILE)!!)
        tap("تأیید و ورود")
        rule.waitFor("مریم احمدی")
        tap("اطلاعات حساب")
        rule.waitFor("ویرایش اطلاعات")
        // The form holds the logged-in user's own data; with the missing email it is saved.
        rule.waitFor("احمدی")
        rule.onNodeWithText("ایمیل *").performTextInput("maryam@example.com")
        tap("ذخیره اطلاعات")
        rule.waitFor("اطلاعات شما ذخیره شد")
    }

    companion object {
        private const val MOBILE = "09121234567"
        private val isTab = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
        private val server = ShopServer(File("stubs/seed.json").readText())

        @ClassRule
        @JvmField
        val served = appServedBy(server)
    }
}
