/*
 * Runs the login, registration, logout and login-guard flows on MainActivity against one
 * ShopServer, which is built from the seed file for the whole class. A test enters a mobile
 * number, asks for a code and types the code the server recorded for that number. It then waits
 * for a status line that prints the shell's isLoggedIn and how many times onAuthenticated was
 * called. Assertions read the app graph's session store and the server's stored users, so each
 * flow is checked on screen and in the data it leaves behind.
 */
package co.brivedex.imis.feature.auth.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import co.brivedex.imis.ImisApplication
import co.brivedex.imis.MainActivity
import co.brivedex.imis.appServedBy
import co.brivedex.imis.core.common.validation.IranMobile
import co.brivedex.imis.core.datastore.session.AuthTokens
import co.brivedex.imis.core.navigation.route.AppRoutes
import co.brivedex.imis.feature.auth.domain.usecase.LogoutUseCase
import co.brivedex.imis.navigation.AuthRequiredRoute
import co.brivedex.imis.navigation.MainShell
import co.brivedex.imis.navigation.MainShellViewModel
import co.brivedex.imis.navigation.graph.authGraph
import co.brivedex.imis.show
import co.brivedex.imis.stubs.FirebaseMessagingStandIn
import co.brivedex.imis.stubs.ShopServer
import co.brivedex.imis.stubs.lastOtpSentTo
import co.brivedex.imis.stubs.userWithMobile
import co.brivedex.imis.waitFor
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The login screen against the stand-in: the user reads the code from it, as from an SMS. */
@RunWith(RobolectricTestRunner::class)
class AuthFlowTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * The running application's graph, which gives the tests the session store and the auth
     * repository the screens use; it is read only after the activity exists.
     */
    private val graph get() = (rule.activity.application as ImisApplication).graph
    /**
     * Held in Compose state, so each onAuthenticated call recomposes the status line that waitFor
     * matches.
     */
    private var authenticated by mutableIntStateOf(0)

    /** The login route, with the shell's login state shown beside it. */
    private fun showLogin() = rule.show {
        // The tests see isLoggedIn follow saved tokens and logout, so the status line shows the
        // login state as the session changes.
        val shell: MainShellViewModel = hiltViewModel()
        val loggedIn by shell.isLoggedIn.collectAsState()
        Column {
            Text("logged in: $loggedIn, authenticated: $authenticated")
            AuthRoute(onAuthenticated = { authenticated++ })
        }
    }

    /** Enters [mobile], asks for the code and enters [code] (default: the one the server sent). */
    private fun enterCode(mobile: String, code: String? = null) {
        // performTextInput appends, so this expects an empty number field; the code field uses
        // replacement instead.
        rule.onNodeWithText("شماره موبایل").performTextInput(mobile)
        rule.onNodeWithText("دریافت کد تأیید").performClick()
        // The code field is waited for because it appears after the send request answers.
        rule.waitFor("کد تأیید")
        // With no code given, the number is normalized first, for example the Persian-digit form
        // used below becomes 09121234567, and the server's last code for it is typed. The two !!
        // fail the test on an invalid number or when no code was sent.
        rule.onNodeWithText("کد تأیید").performTextReplacement(code ?: server.lastOtpSentTo(IranMobile.normalize(mobile)!!)!!)
        rule.onNodeWithText("تأیید و ورود").performClick()
    }

    @Test
    fun existingUserLogsInWithTheCodeSent() {
        showLogin()
        // Typed in Persian digits; the push id check below looks the user up by the ASCII form, so
        // the number reached the server normalized.
        enterCode("۰۹۱۲۱۲۳۴۵۶۷")
        rule.waitFor("logged in: true, authenticated: 1")
        assertTrue(graph.sessionLocalDataSource.currentAccessToken()!!.isNotBlank())
        // The push id went to the server with the login.
        assertEquals(pushId, server.userWithMobile("09121234567")!!["push_id"]!!.jsonPrimitive.content)
    }

    @Test
    fun newUserRegistersAfterTheCode() {
        showLogin()
        // A number the server treats as new, so a correct code leads to the registration form
        // rather than straight to login.
        enterCode("09190001122")
        rule.waitFor("تکمیل ثبت‌نام")
        // Verifying the code alone must not call onAuthenticated for a new user.
        assertEquals(0, authenticated)
        rule.onNodeWithText("نام").performTextInput("سارا")
        rule.onNodeWithText("نام خانوادگی").performTextInput("رحیمی")
        // Ticking representative reveals the company name field, and it makes
        // company_representative go out as 1.
        rule.onNodeWithText("نماینده شرکت هستم").performClick()
        rule.onNodeWithText("نام شرکت").performTextInput("پخش البرز")
        // The form is longer than the screen, so the submit button is scrolled into view before
        // the click.
        rule.onNodeWithText("ثبت‌نام").performScrollTo().performClick()
        rule.waitFor("logged in: true, authenticated: 1")
        val user = server.userWithMobile("09190001122")!!
        // The server's user record must hold both names, authenticated 1, the representative flag
        // 1 and the company name.
        assertEquals(listOf("سارا", "رحیمی", "1", "1", "پخش البرز"),
            listOf("first_name", "last_name", "authenticated", "company_representative", "company_name").map { user[it]!!.jsonPrimitive.content })
    }

    @Test
    fun wrongCodeShowsTheServersMessageAndKeepsLoggedOut() {
        showLogin()
        // A one-digit code is wrong, and the error shown must be the message from the server's
        // response.
        enterCode("09351112233", code = "1")
        rule.waitFor("کد تأیید نادرست است")
        assertEquals(0, authenticated)
        // A failed verify must leave no token saved.
        assertNull(graph.sessionLocalDataSource.currentAccessToken())
    }

    @Test
    fun theShellsLoginRouteRefusesAnEmptyNumber() {
        // The whole shell opened at its login route with an empty neshanApiKey. Tapping send with
        // no number must show the validation text and stay on the number field.
        rule.show { MainShell(rememberNavController(), neshanApiKey = "", startRoute = AppRoutes.LOGIN, loginRequired = true) }
        rule.onNodeWithText("دریافت کد تأیید").performClick()
        rule.onNodeWithText("شماره موبایل معتبر نیست.").assertExists()
        rule.onNodeWithText("شماره موبایل").assertExists()
    }

    @Test
    fun logoutClearsTheSession() {
        showLogin()
        // Tokens saved directly, with no server exchange, are enough for the shell to report
        // logged in without calling onAuthenticated.
        graph.sessionLocalDataSource.saveTokens(AuthTokens(token = "t", refreshToken = "r"))
        rule.waitFor("logged in: true, authenticated: 0")
        // runBlocking waits until the logout use case returns before the UI is waited on.
        runBlocking { LogoutUseCase(graph.authRepository)() }
        rule.waitFor("logged in: false, authenticated: 0")
        assertNull(graph.sessionLocalDataSource.currentAccessToken())
    }

    /**
     * A two-destination host: a guarded page wrapped in AuthRequiredRoute, and the app's auth
     * graph, so the guard has a login route to open.
     */
    private fun showGuarded(onNavigateToLogin: () -> Unit = {}) = rule.show {
        val navController = rememberNavController()
        NavHost(navController, startDestination = "guarded") {
            composable("guarded") {
                AuthRequiredRoute(navController, onNavigateToLogin) { Text("علاقه‌مندی‌های من") }
            }
            authGraph(navController)
        }
    }

    @Test
    fun guardedRouteShowsItsContentWhenLoggedIn() {
        // Saved before showGuarded, so the guarded content is already there when it is first
        // composed.
        graph.sessionLocalDataSource.saveTokens(AuthTokens(token = "t", refreshToken = null))
        showGuarded()
        rule.onNodeWithText("علاقه‌مندی‌های من").assertExists()
    }

    @Test
    fun guardedRouteSendsToLoginWhenLoggedOut() {
        var asked = 0
        // With no token, the guard must call onNavigateToLogin exactly once, show the login number
        // field and hide the guarded text.
        showGuarded { asked++ }
        rule.waitFor("شماره موبایل")
        rule.onNodeWithText("علاقه‌مندی‌های من").assertDoesNotExist()
        assertEquals(1, asked)
    }

    companion object {
        /**
         * One server for the whole class; no test here resets it, so the codes and users a test
         * creates stay for the tests that follow.
         */
        private val server = ShopServer(File("stubs/seed.json").readText())
        /**
         * Issued once per class; the first test checks that this id was stored on the user's
         * record by the login.
         */
        private val pushId = FirebaseMessagingStandIn.issueToken()

        @ClassRule
        @JvmField
        val served = appServedBy(server)
    }
}
