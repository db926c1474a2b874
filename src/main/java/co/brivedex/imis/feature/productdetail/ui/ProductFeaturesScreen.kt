/*
 * Holds two product sub-pages, the feature table and the HTML description, plus the frame that
 * every product sub-page draws in. Both routes ask the product view model to fetch the product
 * whenever productId changes and again on retry. They then read attributes or description from
 * state.product. ProductSubPage chooses between progress, error and content from the same
 * ProductDetailUiState.
 */
package co.brivedex.imis.feature.productdetail.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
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
import co.brivedex.imis.core.ui.component.ErrorView
import co.brivedex.imis.core.ui.component.ImisHtmlWebView
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.feature.productdetail.presentation.ProductDetailUiState
import co.brivedex.imis.feature.productdetail.presentation.ProductDetailViewModel

/** A product's feature table: each feature's name and value. */
@Composable
fun ProductFeaturesRoute(
    productId: Int,
    onNavigateBack: () -> Unit,
    viewModel: ProductDetailViewModel = hiltViewModel(),
) {
    // Keyed on productId: a new id fetches again, while recomposition does not.
    LaunchedEffect(productId) { viewModel.fetch(productId) }
    val state by viewModel.state.collectAsStateWithLifecycle()
    ProductSubPage(stringResource(R.string.product_features), state, { viewModel.fetch(productId) }, onNavigateBack) {
        LazyColumn(Modifier.fillMaxSize()) {
            // With no product yet, the list is simply empty.
            items(state.product?.attributes.orEmpty()) { attribute ->
                Row(Modifier.fillMaxWidth().padding(ImisDimens.spacingLg)) {
                    // Weights 1 and 2 give the name a third of the row and the value two thirds.
                    Text(attribute.title, Modifier.weight(1f), color = ImisColors.textBodyMuted)
                    Text(attribute.value, Modifier.weight(2f), color = ImisColors.textH1)
                }
                HorizontalDivider(color = ImisColors.surfaceOutlineVariant)
            }
        }
    }
}

/** A product's description, which the server sends as HTML. */
@Composable
fun ProductDescriptionRoute(
    productId: Int,
    onNavigateBack: () -> Unit,
    viewModel: ProductDetailViewModel = hiltViewModel(),
) {
    LaunchedEffect(productId) { viewModel.fetch(productId) }
    val state by viewModel.state.collectAsStateWithLifecycle()
    ProductSubPage(stringResource(R.string.product_description), state, { viewModel.fetch(productId) }, onNavigateBack) {
        // A missing product or description renders an empty web view.
        ImisHtmlWebView(html = state.product?.description.orEmpty(), modifier = Modifier.fillMaxSize())
    }
}

/**
 * A product sub-page: the top bar with [title] and back, then progress, the error with a retry,
 * or [content] once loaded.
 */
@Composable
internal fun ProductSubPage(
    title: String,
    state: ProductDetailUiState,
    onRetry: () -> Unit,
    onNavigateBack: () -> Unit,
    content: @Composable () -> Unit,
) {
    Column(Modifier.fillMaxSize().background(ImisColors.surfacePage)) {
        ImisBackTopAppBar(title, onBack = onNavigateBack)
        when {
            // Loading is checked first, so a reload hides content already on screen. An error
            // comes next, and content shows only when neither applies.
            state.isLoading -> LoadingBox(Modifier.fillMaxSize())
            // onRetry is whatever reload the caller passed, such as loadComments or loadQuestions
            // for that product.
            state.error != null -> ErrorView(state.error, onRetry, Modifier.fillMaxSize())
            else -> Box(Modifier.fillMaxSize()) { content() }
        }
    }
}
