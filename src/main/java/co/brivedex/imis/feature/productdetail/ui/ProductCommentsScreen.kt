/*
 * Shows a product's comments inside the shared product sub-page frame, with a button to the
 * comment form above them. The route asks the product view model to load comments whenever
 * productId changes and again on retry. It then renders state.comments row by row through
 * CommentItem, which builds a one-line header from whichever of writer, rate and date are present.
 */
package co.brivedex.imis.feature.productdetail.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ImisEmptyText
import co.brivedex.imis.core.ui.util.toPersianString
import co.brivedex.imis.feature.productdetail.presentation.ProductDetailViewModel

/** A product's comments, newest as the server orders them, and the way to write one. */
@Composable
fun ProductCommentsRoute(
    productId: Int,
    onSendCommentClick: () -> Unit,
    onNavigateBack: () -> Unit,
    viewModel: ProductDetailViewModel = hiltViewModel(),
) {
    // Keyed on productId: a new id loads again, while recomposition alone does not.
    LaunchedEffect(productId) { viewModel.loadComments(productId) }
    val state by viewModel.state.collectAsStateWithLifecycle()
    ProductSubPage(stringResource(R.string.product_comments), state, { viewModel.loadComments(productId) }, onNavigateBack) {
        Column(Modifier.fillMaxSize()) {
            // The send button shows whether or not there are comments, but only after loading
            // succeeds, since ProductSubPage shows content only then.
            Button(onClick = onSendCommentClick, Modifier.fillMaxWidth().padding(ImisDimens.spacingLg)) {
                Text(stringResource(R.string.product_send_comment))
            }
            if (state.comments.isEmpty()) {
                ImisEmptyText(stringResource(R.string.product_no_comments))
            } else {
                LazyColumn(contentPadding = PaddingValues(bottom = ImisDimens.spacingLg)) {
                    // Keyed by comment id, so rows keep their identity when the list changes size
                    // or order.
                    items(state.comments, key = { it.id }) { CommentItem(it.userName, it.rate, it.date, it.text) }
                }
            }
        }
    }
}

/** One comment: its writer (or "a user"), rate and date, then its text. Markets' comments show the same way. */
@Composable
internal fun CommentItem(userName: String?, rate: Int?, date: String?, text: String) {
    Column(
        Modifier.fillMaxWidth().padding(horizontal = ImisDimens.spacingLg, vertical = ImisDimens.spacingSm),
        verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingXs),
    ) {
        // A null userName is replaced with the generic label, so the header always has a writer; a
        // null rate or date is dropped. Example: writer null, rate 4, date null gives the label,
        // then " · ", then "★" with 4 formatted by toPersianString.
        val header = listOfNotNull(
            userName ?: stringResource(R.string.product_comment_user),
            rate?.let { "★ ${it.toPersianString()}" },
            date,
        )
        Text(header.joinToString(" · "), style = MaterialTheme.typography.bodySmall, color = ImisColors.textBodyMuted)
        Text(text, style = MaterialTheme.typography.bodyMedium, color = ImisColors.textH1)
    }
    // Placed outside the padded column, so the divider spans the full width.
    HorizontalDivider(color = ImisColors.surfaceOutlineVariant)
}
