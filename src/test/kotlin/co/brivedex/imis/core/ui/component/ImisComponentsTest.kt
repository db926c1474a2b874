/*
 * Checks shared Compose components under Robolectric with one Android compose rule. It covers the
 * currency label read from LocalCurrencyUnit, the confirm sheet's two callbacks, the snackbar
 * controller posting into its host, and the HTML content route loading the page that
 * HtmlContentNavigation prepared into a WebView. Each test sets its content once and then drives
 * it through semantic nodes found by text or content description.
 */
package co.brivedex.imis.core.ui.component

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import co.brivedex.imis.core.designsystem.theme.ImisTheme
import co.brivedex.imis.core.ui.snackbar.ImisSnackbarHost
import co.brivedex.imis.core.ui.snackbar.rememberImisSnackbarController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImisComponentsTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun currencyUnitIsTrimmedAndFallsBackWhenBlank() {
        val labels = mutableListOf<String>()
        rule.setContent {
            // Both providers sit in one composition, so labels first gets the padded unit trimmed,
            // then the fallback for the blank one; take(2) ignores any further entries a
            // recomposition may append.
            CompositionLocalProvider(LocalCurrencyUnit provides "  ریال ") { labels += currencyUnitLabel() }
            CompositionLocalProvider(LocalCurrencyUnit provides " ") { labels += currencyUnitLabel() }
        }
        // Lets composition settle before the list is read.
        rule.waitForIdle()
        assertEquals(listOf("ریال", "تومان"), labels.take(2))
    }

    @Test
    fun confirmSheetButtonsCallTheirCallbacks() {
        val calls = mutableListOf<String>()
        rule.setContent {
            ImisTheme {
                // Callbacks only append to calls, so the assertion below sees exactly which
                // buttons reached which lambda and in what order.
                ImisConfirmBottomSheet("عنوان", "متن", "بله", "خیر", { calls += "confirm" }, { calls += "dismiss" }, true)
            }
        }
        rule.onNodeWithText("متن").assertExists()
        rule.onNodeWithText("بله").performClick()
        rule.onNodeWithText("خیر").performClick()
        // One entry each, confirm first: a button calling both callbacks, or the wrong one,
        // changes this list.
        assertEquals(listOf("confirm", "dismiss"), calls)
    }

    @Test
    fun controllerShowsTheMessageInItsHost() {
        rule.setContent {
            ImisTheme {
                // remember keeps one SnackbarHostState across recompositions, so the controller
                // and the host share it; a fresh state on each recomposition would drop the shown
                // message.
                val hostState = remember { SnackbarHostState() }
                val controller = rememberImisSnackbarController(hostState)
                ImisSnackbarHost(hostState, hasBottomBar = true)
                // The message appears only through the controller, so finding it in the host
                // proves the controller posts to that hostState.
                Text("بفرست", Modifier.clickable { controller.show("ذخیره شد") })
            }
        }
        rule.onNodeWithText("بفرست").performClick()
        rule.onNodeWithText("ذخیره شد").assertExists()
    }

    @Test
    fun htmlContentRouteShowsThePreparedPage() {
        var backs = 0
        // Called before setContent, so the route finds the title, HTML and base URL when it first
        // composes.
        HtmlContentNavigation.prepare("درباره ما", "<p>فروشگاه ما از ۱۳۹۰</p>", "https://shop.example/")
        rule.setContent { ImisTheme { HtmlContentRoute(onNavigateBack = { backs++ }) } }
        rule.onNodeWithText("درباره ما").assertExists()
        // Depth-first search from the decor view for the first WebView, since the route hosts it
        // inside the activity's view tree.
        fun View.webView(): WebView? = this as? WebView
            ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).webView() } }
        // Robolectric's shadow records the last loadDataWithBaseURL call, which gives the base URL
        // and the HTML that was actually loaded.
        val loaded = shadowOf(rule.activity.window.decorView.webView()).lastLoadDataWithBaseURL
        assertEquals("https://shop.example/", loaded.baseUrl)
        // Only containment is checked, so the route may wrap the body with other markup.
        assertTrue("<body><p>فروشگاه ما از ۱۳۹۰</p></body>" in loaded.data)
        // The back control is found by its content description, since it has no text.
        rule.onNodeWithContentDescription("بازگشت").performClick()
        assertEquals(1, backs)
    }
}
