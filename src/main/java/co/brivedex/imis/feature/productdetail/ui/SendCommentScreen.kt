/*
 * Builds the comment form: a five-star rate picker above a text field and a send button, wired to
 * SendCommentViewModel. SendForm holds the reusable part. It takes plain values and callbacks,
 * collects the view model's one-off effects, shows a snackbar for each, and leaves the page after
 * a successful send. The route feeds state.text, state.canSend and effect into SendForm and passes
 * the stars in as its header.
 */
package co.brivedex.imis.feature.productdetail.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.core.ui.util.toPersianString
import co.brivedex.imis.feature.productdetail.presentation.SendCommentViewModel
import co.brivedex.imis.feature.productdetail.presentation.SendUiEffect
import kotlinx.coroutines.flow.Flow

/**
 * Writing a comment with a rate of 1 to 5 stars on a product (or, through its view model, a market);
 * once sent, the message shows and the page closes.
 */
@Composable
fun SendCommentRoute(
    productId: Int,
    onNavigateBack: () -> Unit,
    viewModel: SendCommentViewModel = hiltViewModel(),
) {
    // Every edit goes through the view model and comes back here as state, so the field always
    // shows state.text.
    val state by viewModel.state.collectAsStateWithLifecycle()
    SendForm(
        title = stringResource(R.string.product_send_comment),
        text = state.text,
        hint = stringResource(R.string.product_comment_hint),
        canSend = state.canSend,
        effects = viewModel.effect,
        sentMessage = R.string.product_comment_sent,
        onTextChange = viewModel::onTextChange,
        onSend = { viewModel.send(productId) },
        onNavigateBack = onNavigateBack,
    ) {
        // Taps go to onRateChange, which clamps to 1..5 before the stars redraw.
        RateStars(state.rate, viewModel::onRateChange)
    }
}

/** A rate of 1 to 5 stars; a tap on a star sets the rate to it. */
@Composable
private fun RateStars(rate: Int, onRateChange: (Int) -> Unit) {
    // Five buttons, one per rate: with rate 3, stars 1 to 3 are tinted and stars 4 and 5 stay in
    // the outline colour.
    Row {
        (1..5).forEach { star ->
            IconButton(onClick = { onRateChange(star) }) {
                Icon(
                    Icons.Filled.Star,
                    contentDescription = stringResource(R.string.product_rate, star.toPersianString()),
                    tint = if (star <= rate) ImisColors.brandOrange else ImisColors.surfaceOutline,
                )
            }
        }
    }
}

/**
 * The form both send pages share: [header] above the text field, and the send button. A sent
 * effect shows the server's message (else [sentMessage]) and goes back; a failure shows why.
 */
@Composable
internal fun SendForm(
    title: String,
    text: String,
    hint: String,
    canSend: Boolean,
    effects: Flow<SendUiEffect>,
    sentMessage: Int,
    onTextChange: (String) -> Unit,
    onSend: () -> Unit,
    onNavigateBack: () -> Unit,
    header: @Composable () -> Unit = {},
) {
    val snackbar = LocalImisSnackbar.current
    // Needed because the effect handler is not composable and cannot call stringResource.
    val context = LocalContext.current
    // Each effect shows once; on a failure the page stays open and the typed text remains.
    CollectUiEffect(effects) { effect ->
        when (effect) {
            is SendUiEffect.Sent -> {
                // A blank server message falls back to sentMessage, and the snackbar is shown
                // before the page is left.
                snackbar.show(effect.message.ifBlank { context.getString(sentMessage) })
                onNavigateBack()
            }
            is SendUiEffect.Failed -> snackbar.show(effect.message)
        }
    }
    Column(Modifier.fillMaxSize().background(ImisColors.surfacePage)) {
        ImisBackTopAppBar(title, onBack = onNavigateBack)
        Column(Modifier.padding(ImisDimens.spacingLg), verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd)) {
            // Empty by default, so a form built without a header has no rate row.
            header()
            OutlinedTextField(
                value = text,
                onValueChange = onTextChange,
                modifier = Modifier.fillMaxWidth().heightIn(min = 120.dp),
                label = { Text(hint) },
            )
            // Disabled while the text is blank or a send is running, which adds to the view
            // model's own check against double sends.
            Button(onClick = onSend, enabled = canSend, modifier = Modifier.fillMaxWidth()) { Text(title) }
        }
    }
}
