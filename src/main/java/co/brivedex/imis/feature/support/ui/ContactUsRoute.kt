/*
 * Draws the contact-us form: optional subject chips, a message field and a send button, with its
 * state held by ContactUsViewModel. The screen itself refuses a blank message by setting a local
 * flag that marks the field in error, and it clears that flag on the next keystroke. Only a
 * non-blank message reaches send. The result comes back as a Sent or ShowError effect and is shown
 * in a snackbar.
 */
package co.brivedex.imis.feature.support.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.support.presentation.ContactUsUiEffect
import co.brivedex.imis.feature.support.presentation.ContactUsViewModel

/** The contact-us form. A blank message is refused here, with a note under the field. */
@Composable
fun ContactUsRoute(onBack: () -> Unit, viewModel: ContactUsViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val snackbar = LocalImisSnackbar.current
    val context = LocalContext.current
    // Kept in this composable, not in the view model; it is true only after a send was tried with
    // a blank message.
    var messageRequired by remember { mutableStateOf(false) }
    // A blank server message on success and a null one on failure both fall back to the screen's
    // own strings.
    CollectUiEffect(viewModel.effect) { effect ->
        when (effect) {
            is ContactUsUiEffect.Sent -> snackbar.show(effect.message.ifBlank { context.getString(R.string.contact_sent) })
            is ContactUsUiEffect.ShowError -> snackbar.show(effect.message ?: context.getString(R.string.contact_send_failed))
        }
    }
    Column(Modifier.fillMaxSize().background(ImisColors.surfaceWhite)) {
        ImisBackTopAppBar(stringResource(R.string.contact_title), onBack)
        Column(Modifier.padding(ImisDimens.spacingLg), verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd)) {
            // With no subjects, the heading and the chips are left out altogether.
            if (state.subjects.isNotEmpty()) {
                Text(stringResource(R.string.contact_subject), style = MaterialTheme.typography.titleSmall)
                // Scrolls sideways so any number of chips fits on one line.
                Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm)) {
                    state.subjects.forEach { subject ->
                        FilterChip(
                            selected = subject == state.subject,
                            onClick = { viewModel.onSubjectSelected(subject) },
                            label = { Text(subject) },
                        )
                    }
                }
            }
            OutlinedTextField(
                value = state.message,
                onValueChange = {
                    messageRequired = false
                    viewModel.onMessageChanged(it)
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.contact_message)) },
                isError = messageRequired,
                supportingText = if (messageRequired) {
                    { Text(stringResource(R.string.contact_message_required)) }
                } else {
                    null
                },
                minLines = 4,
            )
            Button(
                onClick = { if (state.message.isBlank()) messageRequired = true else viewModel.send() },
                enabled = !state.isSending,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = ImisColors.brand, contentColor = ImisColors.onBrand),
            ) {
                Text(stringResource(R.string.contact_send))
            }
        }
    }
}
