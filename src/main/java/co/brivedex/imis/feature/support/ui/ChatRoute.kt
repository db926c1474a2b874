/*
 * Draws the support chat: a loaded list of messages above a text field and a send button, all read
 * from ChatViewModel's state. Typing goes to onInputChanged and the button calls send. The view
 * model reports a failed send through sendFailed, which shows a snackbar. ChatBubble draws one
 * message, placed and coloured by who sent it.
 */
package co.brivedex.imis.feature.support.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.component.ImisEmptyText
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.core.ui.state.LoadStateContent
import co.brivedex.imis.feature.support.domain.model.ChatMessage
import co.brivedex.imis.feature.support.presentation.ChatViewModel

/** The chat with support: the conversation, and a field to write and send a message. */
@Composable
fun ChatRoute(onBack: () -> Unit, viewModel: ChatViewModel = hiltViewModel()) {
    // Collected with the lifecycle, so updates stop while the screen is not at least started.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val snackbar = LocalImisSnackbar.current
    val context = LocalContext.current
    // A null message from the view model falls back to the generic send-failed text.
    CollectUiEffect(viewModel.sendFailed) { message ->
        snackbar.show(message ?: context.getString(R.string.chat_send_failed))
    }
    Column(Modifier.fillMaxSize().background(ImisColors.surfaceWhite)) {
        ImisBackTopAppBar(stringResource(R.string.support_chat), onBack)
        // Weight 1f lets the message area take the height left after the app bar and the input
        // row, which keeps the input row at the bottom.
        Box(Modifier.fillMaxWidth().weight(1f)) {
            // onRetry reloads the conversation through load, and the content lambda receives the
            // loaded list.
            LoadStateContent(state.messages, onRetry = viewModel::load) { messages ->
                if (messages.isEmpty()) ImisEmptyText(stringResource(R.string.chat_empty))
                // With no messages, the empty note is drawn and the list has no items to add.
                LazyColumn(
                    contentPadding = PaddingValues(ImisDimens.spacingLg),
                    verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
                ) {
                    items(messages) { ChatBubble(it) }
                }
            }
        }
        Row(Modifier.fillMaxWidth().padding(ImisDimens.spacingSm), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = state.input,
                onValueChange = viewModel::onInputChanged,
                modifier = Modifier.weight(1f),
                placeholder = { Text(stringResource(R.string.chat_input_hint)) },
            )
            // Sending needs non-whitespace input and no send in flight. Input of "  " keeps the
            // button disabled, and so does a send that is still running, which blocks a second
            // tap.
            IconButton(onClick = viewModel::send, enabled = state.input.isNotBlank() && !state.isSending) {
                Icon(Icons.AutoMirrored.Filled.Send, contentDescription = stringResource(R.string.chat_send), tint = ImisColors.brand)
            }
        }
    }
}

/** The user's messages on one side, support's replies on the other. */
@Composable
private fun ChatBubble(message: ChatMessage) {
    // Support's messages align to the end and the user's to the start. CenterEnd follows layout
    // direction, so in right-to-left layouts support's messages sit on the left.
    Box(Modifier.fillMaxWidth(), contentAlignment = if (message.fromSupport) Alignment.CenterEnd else Alignment.CenterStart) {
        // The background comes before the padding, so the coloured rounded shape includes the
        // padding around the text.
        Column(
            Modifier
                .background(if (message.fromSupport) ImisColors.surfaceVariant else ImisColors.statePrimaryContainer, RoundedCornerShape(ImisDimens.radiusLg))
                .padding(ImisDimens.spacingMd),
        ) {
            Text(message.text, style = MaterialTheme.typography.bodyMedium, color = ImisColors.textH1)
            // createdAt is shown exactly as given, with no formatting here.
            Text(message.createdAt, style = MaterialTheme.typography.labelSmall, color = ImisColors.onSurfaceVariant)
        }
    }
}
