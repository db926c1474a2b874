/*
 * Renders the startup gate from StartupViewModel's state. StartupRoute wires the view model's load
 * as the retry action and opens links through the context. StartupScreen picks the page for
 * Loading, Failed or Ready, and DestinationContent turns a destination into either the app content
 * with its start route or a full-screen status page. An update destination goes through
 * UpdatePage; an optional update can be put off to continue to the destination it wraps. Every
 * page shares the centred StatusPage layout.
 */
package co.brivedex.imis.feature.startup.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import co.brivedex.imis.core.config.domain.StartupDestination
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.navigation.route.AppRoutes
import co.brivedex.imis.core.ui.component.PrimaryButton
import co.brivedex.imis.core.ui.util.openExternalUrl
import co.brivedex.imis.feature.startup.presentation.StartupState
import co.brivedex.imis.feature.startup.presentation.StartupViewModel

/**
 * The startup gate: loads the config and shows the expired, maintenance or update state, or goes
 * on to [content] with the start route (home, or the login screen when login is required).
 */
@Composable
fun StartupRoute(
    content: @Composable (startRoute: String, loginRequired: Boolean) -> Unit,
    viewModel: StartupViewModel = hiltViewModel(),
) {
    // collectAsState keeps collecting whatever the lifecycle state, unlike the lifecycle-aware
    // variant.
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    StartupScreen(
        state = state,
        onRetry = viewModel::load,
        onOpenUrl = context::openExternalUrl,
        content = content,
    )
}

/**
 * Stateless: the page comes from the state alone. Failed shows its message only when it is not
 * blank, because StatusPage skips blank text, and its button calls onRetry, which the route binds
 * to load().
 */
@Composable
fun StartupScreen(
    state: StartupState,
    onRetry: () -> Unit,
    onOpenUrl: (String) -> Unit,
    content: @Composable (startRoute: String, loginRequired: Boolean) -> Unit,
) {
    when (state) {
        StartupState.Loading -> StatusPage(stringResource(R.string.startup_loading)) {
            CircularProgressIndicator(color = ImisColors.brand)
        }
        is StartupState.Failed -> StatusPage(
            stringResource(R.string.startup_load_failed),
            state.message,
        ) {
            PrimaryButton(stringResource(R.string.startup_retry), onClick = onRetry)
        }
        is StartupState.Ready -> DestinationContent(state.destination, onOpenUrl, content)
    }
}

/**
 * Calls itself for the wrapped destination of a dismissed optional update, so that destination is
 * handled by the same rules.
 */
@Composable
private fun DestinationContent(
    destination: StartupDestination,
    onOpenUrl: (String) -> Unit,
    content: @Composable (startRoute: String, loginRequired: Boolean) -> Unit,
) {
    when (destination) {
        // Only Home and AuthRequired reach content, and loginRequired is true only for
        // AuthRequired.
        StartupDestination.Home -> content(AppRoutes.HOME, false)
        StartupDestination.AuthRequired -> content(AppRoutes.LOGIN, true)
        // AppExpired passes no actions, so this page offers no way forward.
        StartupDestination.AppExpired -> StatusPage(
            stringResource(R.string.startup_app_expired_title),
            stringResource(R.string.startup_app_expired_message),
        )
        is StartupDestination.Maintenance -> StatusPage(
            stringResource(R.string.startup_maintenance_title),
            destination.message?.takeIf { it.isNotBlank() },
        )
        is StartupDestination.AppUpdate -> {
            // Only an optional update can be put off; it then goes on to its destination.
            var dismissed by remember(destination) { mutableStateOf(false) }
            // Because remember is keyed on destination, a new update destination starts out
            // undismissed; next is the destination reached after Later.
            val next = destination.optionalDestination
            // Both are needed: with a null next, the update page stays up even after dismissal.
            if (dismissed && next != null) {
                DestinationContent(next, onOpenUrl, content)
            } else {
                UpdatePage(destination, onOpenUrl, onLater = { dismissed = true })
            }
        }
    }
}

/**
 * The body is the server message, or for a forced update without one the standard forced message,
 * followed by a non-blank changelog, joined by a blank line. For example, message "A" and
 * changelog "B" give "A\n\nB". With neither, the text is empty and StatusPage omits it.
 */
@Composable
private fun UpdatePage(
    update: StartupDestination.AppUpdate,
    onOpenUrl: (String) -> Unit,
    onLater: () -> Unit,
) {
    val title = stringResource(R.string.startup_update_available_title)
    val message = update.message?.takeIf { it.isNotBlank() }
        ?: if (update.isForced) stringResource(R.string.startup_force_update_message) else null
    StatusPage(title, listOfNotNull(message, update.changelog?.takeIf { it.isNotBlank() }).joinToString("\n\n")) {
        // The direct download wins over the update page; the store links follow.
        val url = update.directApkUrl?.takeIf { it.isNotBlank() } ?: update.updateUrl?.takeIf { it.isNotBlank() }
        // No primary button when both URLs are null or blank; the store links may still appear.
        if (url != null) {
            PrimaryButton(stringResource(R.string.startup_update_button), onClick = { onOpenUrl(url) }, modifier = Modifier.fillMaxWidth())
        }
        // One outlined button per store link, titled with the link's title or, when that is blank,
        // the generic update label.
        for (link in update.storeLinks) {
            OutlinedButton(onClick = { onOpenUrl(link.marketLink) }, modifier = Modifier.fillMaxWidth()) {
                Text(link.title?.takeIf { it.isNotBlank() } ?: stringResource(R.string.startup_update_button))
            }
        }
        // Later appears only for an optional update, so a forced update keeps the user on this
        // page.
        if (!update.isForced) {
            OutlinedButton(onClick = onLater, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.startup_later_button))
            }
        }
    }
}

/**
 * Shared full-screen layout: the title, an optional message and the actions, stacked and centred
 * both ways with even spacing; a null or blank message is skipped.
 */
@Composable
private fun StatusPage(
    title: String,
    message: String? = null,
    actions: @Composable () -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ImisColors.surfacePage)
            .padding(ImisDimens.spacingXl),
        verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingLg, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, style = MaterialTheme.typography.titleLarge, color = ImisColors.textH1, textAlign = TextAlign.Center)
        if (!message.isNullOrBlank()) {
            Text(message, style = MaterialTheme.typography.bodyMedium, color = ImisColors.onSurfaceVariant, textAlign = TextAlign.Center)
        }
        // The actions render last, under the text; the default draws nothing.
        actions()
    }
}
