/*
 * Shows one level of a category tree as a paged list of rows, each with an image and a title, and
 * picks a spinner, an error view or the list from the paging refresh state. A tap hands the whole
 * Category to onCategoryClick. Retry goes through the Refresh event rather than the paging object.
 * A separate check watches for a finished load with no items and reports it through onLoadedEmpty.
 */
package co.brivedex.imis.feature.catalog.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ErrorView
import co.brivedex.imis.core.ui.component.ImisAsyncImage
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.feature.catalog.domain.model.Category
import co.brivedex.imis.feature.catalog.presentation.CategoriesUiEvent
import co.brivedex.imis.feature.catalog.presentation.CategoriesUiState

/**
 * One level of categories, paged. The root (the categories tab) has no back button. Once a load
 * ends with no category at all, [onLoadedEmpty] is called.
 */
@Composable
fun CategoriesScreen(
    state: CategoriesUiState,
    categories: LazyPagingItems<Category>,
    onEvent: (CategoriesUiEvent) -> Unit,
    onCategoryClick: (Category) -> Unit,
    onLoadedEmpty: () -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val refresh = categories.loadState.refresh
    // All three must hold: the refresh is done, no pages are left to append, and there are no
    // items. A refresh still running, or more pages still pending, never counts as empty.
    val loadedEmpty = refresh is LoadState.NotLoading && categories.loadState.append.endOfPaginationReached &&
        categories.itemCount == 0
    // Keyed on the flag, the effect reruns each time the flag changes and calls back only when it
    // is true. One empty load therefore reports once, and a later load that ends empty again
    // reports again.
    LaunchedEffect(loadedEmpty) {
        if (loadedEmpty) onLoadedEmpty()
    }
    Column(modifier.fillMaxSize().background(ImisColors.surfacePage)) {
        // At the root (parentId null), takeIf passes a null back callback; deeper levels get
        // onBackClick.
        ImisBackTopAppBar(state.title ?: stringResource(R.string.nav_categories), onBack = onBackClick.takeIf { state.parentId != null })
        when {
            refresh is LoadState.Loading && categories.itemCount == 0 -> LoadingBox(Modifier.fillMaxSize())
            // Retry sends Refresh to the state holder instead of calling categories.retry.
            refresh is LoadState.Error && categories.itemCount == 0 -> ErrorView(
                message = refresh.error.message.orEmpty(),
                onRetry = { onEvent(CategoriesUiEvent.Refresh) },
                modifier = Modifier.fillMaxSize(),
            )
            else -> LazyColumn(Modifier.fillMaxSize()) {
                // There is no empty branch, so a finished empty load falls through to an empty
                // list here while the effect above reports it. Keys are read with peek and fall
                // back to the index for placeholders, and a null item draws nothing.
                items(count = categories.itemCount, key = { index -> categories.peek(index)?.id ?: index }) { index ->
                    val category = categories[index] ?: return@items
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .clickable { onCategoryClick(category) }
                            .padding(horizontal = ImisDimens.spacingLg, vertical = ImisDimens.spacingSm),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        ImisAsyncImage(
                            imageUrl = category.imageUrl,
                            contentDescription = null,
                            modifier = Modifier.size(ImisDimens.iconButtonXl),
                            shape = RoundedCornerShape(ImisDimens.spacingSm),
                        )
                        Text(
                            category.title,
                            Modifier.padding(horizontal = ImisDimens.spacingMd),
                            style = MaterialTheme.typography.bodyLarge,
                            color = ImisColors.textH1,
                        )
                    }
                    // A divider follows every row, the last one included.
                    HorizontalDivider(color = ImisColors.surfaceOutlineVariant)
                }
            }
        }
    }
}
