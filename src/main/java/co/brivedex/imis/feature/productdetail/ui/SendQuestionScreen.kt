/*
 * Binds the send-question view model to the shared send form. The view model's state supplies the
 * text and whether sending is allowed, and its effect stream goes to the form. Text edits and
 * sends go back to the view model.
 */
package co.brivedex.imis.feature.productdetail.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.feature.productdetail.presentation.SendQuestionViewModel

/** Asking a question about a product; once sent, the message shows and the page closes. */
@Composable
fun SendQuestionRoute(
    productId: Int,
    onNavigateBack: () -> Unit,
    viewModel: SendQuestionViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    SendForm(
        title = stringResource(R.string.product_send_question),
        text = state.text,
        hint = stringResource(R.string.product_question_hint),
        canSend = state.canSend,
        effects = viewModel.effect,
        sentMessage = R.string.product_question_sent,
        onTextChange = viewModel::onTextChange,
        onSend = { viewModel.send(productId) },
        onNavigateBack = onNavigateBack,
    )
}
