/*
 * Draws the notifications page from a LoadState. LoadStateContent handles loading and error with
 * the given retry. A loaded empty list shows a message, and a loaded non-empty list shows one card
 * per notification. A card shows its optional body and date only when present, and offers an open
 * button only when the notification has a route. The button hands the route and target id to the
 * caller.
 */
package co.brivedex.imis.feature.notifications.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.component.ImisEmptyText
import co.brivedex.imis.core.ui.state.LoadState
import co.brivedex.imis.core.ui.state.LoadStateContent
import co.brivedex.imis.feature.notifications.domain.model.AppNotification

/** The notifications, each with its title, text and date; one that opens something has a button for it. */
@Composable
fun NotificationsScreen(
    state: LoadState<List<AppNotification>>,
    onNotificationClick: (route: String, targetId: Int?) -> Unit,
    onRetry: () -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Surface fills the page and takes the caller's modifier, so the outer layout can size or pad
    // the whole screen.
    Surface(modifier = modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The back bar stays above LoadStateContent, so it shows in loading and error states
            // too.
            ImisBackTopAppBar(stringResource(R.string.nav_notifications), onBack = onBackClick)
            LoadStateContent(state, onRetry = onRetry) { notifications ->
                if (notifications.isEmpty()) {
                    // Unlike the market lists, the empty case here does not compose the LazyColumn
                    // at all.
                    ImisEmptyText(stringResource(R.string.notifications_empty))
                } else {
                    // Content padding and spacedBy keep the cards off the edges and apart from
                    // each other.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(horizontal = ImisDimens.spacingLg, vertical = ImisDimens.spacingMd),
                        verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd),
                    ) {
                        // Keyed by notification id. The repository has already dropped null ids,
                        // but ids repeated by the server would still clash as keys.
                        items(notifications, key = { it.id }) { notification ->
                            NotificationCard(notification, onNotificationClick)
                        }
                    }
                }
            }
        }
    }
}

/**
 * One notification as an outlined white card; all taps go through the open button, not the card.
 */
@Composable
private fun NotificationCard(notification: AppNotification, onNotificationClick: (String, Int?) -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = ImisColors.surfaceWhite),
        border = BorderStroke(ImisDimens.borderThin, ImisColors.surfaceOutline),
    ) {
        Column(
            modifier = Modifier.padding(ImisDimens.spacingMd),
            verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingXs),
        ) {
            // The title is always drawn, even when the repository turned a missing title into "".
            Text(notification.title, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold)
            // Body and date lines are skipped when null; a blank body was already turned into
            // null.
            notification.body?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = ImisColors.textGrey700) }
            notification.date?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = ImisColors.textBodyMuted) }
            // The button appears only for a non-null route and passes targetId as it is, which may
            // be null. align(Alignment.End) pushes it to the card's end side.
            notification.route?.let { route ->
                TextButton(onClick = { onNotificationClick(route, notification.targetId) }, modifier = Modifier.align(Alignment.End)) {
                    Text(stringResource(R.string.notifications_open))
                }
            }
        }
    }
}
