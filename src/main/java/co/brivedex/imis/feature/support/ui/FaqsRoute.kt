/*
 * Lists the FAQs loaded by FaqsViewModel, each drawn as its question over its answer. The load
 * state decides between loading, an error with retry and the loaded list. An empty list shows the
 * empty note.
 */
package co.brivedex.imis.feature.support.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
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
import co.brivedex.imis.feature.support.domain.model.Faq
import co.brivedex.imis.feature.support.presentation.FaqsViewModel

/** The frequently asked questions, each with its answer. */
@Composable
fun FaqsRoute(onBack: () -> Unit, viewModel: FaqsViewModel = hiltViewModel()) {
    // Lifecycle-aware collection of the view model's load state.
    val state by viewModel.state.collectAsStateWithLifecycle()
    Column(Modifier.fillMaxSize().background(ImisColors.surfaceWhite)) {
        ImisBackTopAppBar(stringResource(R.string.support_faqs), onBack)
        // Retry calls load again on the same view model.
        LoadStateContent(state, onRetry = viewModel::load) { faqs ->
            if (faqs.isEmpty()) ImisEmptyText()
            LazyColumn(
                contentPadding = PaddingValues(ImisDimens.spacingLg),
                verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingLg),
            ) {
                // Items have no keys, so they are tracked by their position in the list.
                items(faqs) { FaqItem(it) }
            }
        }
    }
}

/**
 * Shows the question above the answer, with the answer in onSurfaceVariant so it stands apart from
 * the question.
 */
@Composable
private fun FaqItem(faq: Faq) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingXs)) {
        Text(faq.question, style = MaterialTheme.typography.titleSmall, color = ImisColors.textH1)
        Text(faq.answer, style = MaterialTheme.typography.bodyMedium, color = ImisColors.onSurfaceVariant)
    }
}
