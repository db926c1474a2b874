/*
 * Lets screens post snackbar messages through a controller read from LocalImisSnackbar.
 * rememberImisSnackbarController ties the controller to one host state and to the caller's
 * composition scope. ImisSnackbarHost draws that state's snackbars in the inverse colours. Each
 * message runs in its own coroutine on that scope, so pending messages stop when the scope's
 * composable leaves composition.
 */
package co.brivedex.imis.core.ui.snackbar

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import co.brivedex.imis.core.designsystem.theme.ImisColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows messages in the [SnackbarHostState] it was made for. The calls return at once, so they
 * can be made from plain callbacks as well as from coroutines.
 */
@Stable
class ImisSnackbarController(
    private val hostState: SnackbarHostState,
    private val scope: CoroutineScope,
) {
    /**
     * Short duration. showLong below differs only in asking for Long.
     */
    fun show(message: String) {
        post(message, SnackbarDuration.Short)
    }

    fun showLong(message: String) {
        post(message, SnackbarDuration.Long)
    }

    private fun post(message: String, duration: SnackbarDuration) {
        // Launched rather than awaited: showSnackbar suspends until the snackbar is gone, and the
        // caller never waits for that.
        scope.launch {
            // A new message replaces the one on screen rather than queueing behind it.
            hostState.currentSnackbarData?.dismiss()
            hostState.showSnackbar(message, duration = duration)
        }
    }
}

/** The shell's snackbar controller; MainShell provides it to every screen. */
val LocalImisSnackbar = staticCompositionLocalOf<ImisSnackbarController> {
    // Reading the local where nothing provides it throws at once, instead of messages silently
    // going nowhere.
    error("No ImisSnackbarController provided: MainShell provides LocalImisSnackbar")
}

@Composable
fun rememberImisSnackbarController(hostState: SnackbarHostState): ImisSnackbarController {
    val scope = rememberCoroutineScope()
    // Remembered on hostState and scope, so recomposition keeps the same controller, while a new
    // host state or scope gets a new one.
    return remember(hostState, scope) { ImisSnackbarController(hostState, scope) }
}

/**
 * Shows the snackbars of [hostState]. Above a bottom bar or inside a bottom sheet the snackbar
 * is already clear of the system navigation bar; elsewhere it pads for it.
 */
@Composable
fun ImisSnackbarHost(
    hostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    hasBottomBar: Boolean = false,
    inBottomSheet: Boolean = false,
) {
    // The flags can only turn the navigation-bar padding off, and either one is enough. The
    // caller's modifier is applied before it.
    SnackbarHost(
        hostState = hostState,
        modifier = modifier.then(
            if (hasBottomBar || inBottomSheet) Modifier else Modifier.navigationBarsPadding()
        ),
    ) { data ->
        Snackbar(
            snackbarData = data,
            containerColor = ImisColors.inverseSurface,
            contentColor = ImisColors.inverseOnSurface,
            actionColor = ImisColors.inversePrimary,
        )
    }
}
