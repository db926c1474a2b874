/*
 * Builds the two comment pages for a market. MarketCommentsRoute starts a load for its marketId
 * and collects the view model's state. It then draws the send button above a list whose loading
 * and error views come from LoadStateContent. MarketSendCommentRoute only hands its id and a
 * market-bound view model to the shared product comment form, so both pages rely on the same
 * comment components.
 */
package co.brivedex.imis.feature.markets.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.component.ImisEmptyText
import co.brivedex.imis.core.ui.state.LoadStateContent
import co.brivedex.imis.feature.markets.presentation.MarketCommentsViewModel
import co.brivedex.imis.feature.markets.presentation.MarketSendCommentViewModel
import co.brivedex.imis.feature.productdetail.ui.CommentItem
import co.brivedex.imis.feature.productdetail.ui.SendCommentRoute

/** A market's comments, newest first as the server orders them, and the way to write one. */
@Composable
fun MarketCommentsRoute(
    marketId: Int,
    onSendCommentClick: () -> Unit,
    onNavigateBack: () -> Unit,
    viewModel: MarketCommentsViewModel = hiltViewModel(),
) {
    // Keyed on marketId, this runs when the route enters composition and again whenever the id
    // changes, and each run resets the state to Loading.
    LaunchedEffect(marketId) { viewModel.load(marketId) }
    // Collects only while the lifecycle is at least STARTED, so no updates are drawn while the
    // page is hidden.
    val state by viewModel.state.collectAsStateWithLifecycle()
    Column(Modifier.fillMaxSize().background(ImisColors.surfaceWhite)) {
        ImisBackTopAppBar(stringResource(R.string.product_comments), onNavigateBack)
        // Sits outside LoadStateContent, so a comment can be written even while the list is
        // loading or has failed.
        Button(onClick = onSendCommentClick, Modifier.fillMaxWidth().padding(ImisDimens.spacingLg)) {
            Text(stringResource(R.string.product_send_comment))
        }
        // Retry calls the same load, with the same reset to Loading.
        LoadStateContent(state, onRetry = { viewModel.load(marketId) }) { comments ->
            if (comments.isEmpty()) ImisEmptyText(stringResource(R.string.product_no_comments))
            // With no comments, the empty text shows above this list, which is still composed but
            // has no items.
            LazyColumn(contentPadding = PaddingValues(bottom = ImisDimens.spacingLg)) {
                // Keyed by comment id, which must be unique in the list because LazyColumn rejects
                // duplicate keys.
                items(comments, key = { it.id }) { CommentItem(it.userName, it.rate, it.date, it.text) }
            }
        }
    }
}

/** Writing a comment on a market with a rate of 1 to 5 stars; once sent, the message shows and the page closes. */
@Composable
fun MarketSendCommentRoute(
    marketId: Int,
    onNavigateBack: () -> Unit,
    viewModel: MarketSendCommentViewModel = hiltViewModel(),
) {
    // The same form as a product's comment, sent to the market.
    SendCommentRoute(marketId, onNavigateBack, viewModel)
}
