/*
 * Helpers for Compose tests on MainActivity under Robolectric. One recomposes the activity with
 * chosen content, one places the device through Robolectric shadows, and two poll the semantics
 * tree for a text. The polling gives up after ten seconds, and waitUntil then throws, which fails
 * the test.
 */
package co.brivedex.imis

import android.Manifest
import android.location.Location
import android.location.LocationManager
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.remember
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import co.brivedex.imis.core.designsystem.theme.ImisTheme
import co.brivedex.imis.core.ui.snackbar.ImisSnackbarHost
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.core.ui.snackbar.rememberImisSnackbarController
import org.robolectric.Shadows.shadowOf

/**
 * Replaces the activity's content (the startup check) with [content] in the app's theme, given a
 * snackbar controller whose messages show above it, as the shell gives its screens, and [locals].
 */
fun AndroidComposeTestRule<*, MainActivity>.show(vararg locals: ProvidedValue<*>, content: @Composable () -> Unit) =
    runOnUiThread {
        // setContent has to run on the UI thread, hence runOnUiThread. It replaces whatever the
        // activity composed at launch.
        activity.setContent {
            ImisTheme {
                // remember keeps one SnackbarHostState across recompositions, so messages posted
                // through the controller reach the host drawn next to the content.
                val host = remember { SnackbarHostState() }
                CompositionLocalProvider(LocalImisSnackbar provides rememberImisSnackbarController(host), *locals) {
                    Box {
                        content()
                        ImisSnackbarHost(host)
                    }
                }
            }
        }
    }

/** Grants the location permission and gives the device its last fix at [lat], [lng]. */
fun AndroidComposeTestRule<*, MainActivity>.deviceAt(lat: Double, lng: Double) {
    // The permission is granted before the location is simulated, so a screen that checks the
    // permission can go on to read the position.
    shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    // The time is stamped with the current clock, so the position does not look old to code that
    // checks its age.
    val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng; time = System.currentTimeMillis() }
    shadowOf(activity.application.getSystemService(LocationManager::class.java)).simulateLocation(fix)
}

/** Waits until a node shows [text]. */
fun ComposeTestRule.waitFor(text: String) =
    waitUntil(10_000) { onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

/** Waits until no node shows [text]. */
fun ComposeTestRule.waitUntilGone(text: String) =
    waitUntil(10_000) { onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }
