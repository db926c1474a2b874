/*
 * Lists the questions asked about a product inside the shared sub-page frame, with a button to the
 * question form above them. The route asks the product view model to load questions whenever
 * productId changes and again on retry. It then draws each ProductFaq through ProductFaqItem.
 * Whether a question is open lives in its list item, not in the view model, so opening one changes
 * no shared state.
 */
package co.brivedex.imis.feature.productdetail.ui

import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ImisEmptyText
import co.brivedex.imis.feature.productdetail.domain.model.ProductFaq
import co.brivedex.imis.feature.productdetail.presentation.ProductDetailViewModel

/** Questions asked about a product; a tap on one opens or closes its answer. */
@Composable
fun ProductQuestionsRoute(
    productId: Int,
    onSendQuestionClick: () -> Unit,
    onNavigateBack: () -> Unit,
    viewModel: ProductDetailViewModel = hiltViewModel(),
) {
    // Keyed on productId: a new id loads again, while recomposition does not.
    LaunchedEffect(productId) { viewModel.loadQuestions(productId) }
    val state by viewModel.state.collectAsStateWithLifecycle()
    ProductSubPage(stringResource(R.string.product_questions), state, { viewModel.loadQuestions(productId) }, onNavigateBack) {
        Column(Modifier.fillMaxSize()) {
            // Shown whether or not there are questions, but only once loading has succeeded.
            Button(onClick = onSendQuestionClick, Modifier.fillMaxWidth().padding(ImisDimens.spacingLg)) {
                Text(stringResource(R.string.product_send_question))
            }
            if (state.questions.isEmpty()) {
                ImisEmptyText(stringResource(R.string.product_no_questions))
            } else {
                LazyColumn(contentPadding = PaddingValues(bottom = ImisDimens.spacingLg)) {
                    // Keyed by question id, and the open flag is saved per id. It therefore
                    // survives scrolling out of view and activity recreation, and every question
                    // starts closed.
                    items(state.questions, key = { it.id }) { faq ->
                        var expanded by rememberSaveable(faq.id) { mutableStateOf(false) }
                        // A tap flips the flag; the item itself only reports the tap.
                        ProductFaqItem(faq, expanded) { expanded = !expanded }
                    }
                }
            }
        }
    }
}

@Composable
private fun ProductFaqItem(faq: ProductFaq, expanded: Boolean, onToggle: () -> Unit) {
    // The whole block, question and answer, is the tap target.
    Column(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onToggle)
            .padding(horizontal = ImisDimens.spacingLg, vertical = ImisDimens.spacingSm),
        verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingXs),
    ) {
        Text(faq.question, style = MaterialTheme.typography.bodyLarge, color = ImisColors.textH1)
        // A null answer is replaced by a placeholder in the muted colour, so an unanswered
        // question still opens.
        if (expanded) {
            Text(
                faq.answer ?: stringResource(R.string.product_no_answer),
                style = MaterialTheme.typography.bodyMedium,
                color = if (faq.answer != null) ImisColors.textGrey700 else ImisColors.textBodyMuted,
            )
        }
    }
    // Placed outside the padded column, so the divider spans the full width.
    HorizontalDivider(color = ImisColors.surfaceOutlineVariant)
}
