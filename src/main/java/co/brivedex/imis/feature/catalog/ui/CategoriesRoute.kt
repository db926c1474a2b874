/*
 * Hosts the categories screen. It collects the view model's state and paged categories, and turns
 * each one-time effect into a navigation callback or a snackbar message. It also wires the
 * screen's callbacks back into the view model. Effect fields are passed to the catalog callback by
 * position, so the argument order in the when branch must match the callback's parameter order.
 */
package co.brivedex.imis.feature.catalog.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.collectAsLazyPagingItems
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.catalog.presentation.CategoriesUiEffect
import co.brivedex.imis.feature.catalog.presentation.CategoriesViewModel

/**
 * Route for the categories screen; forwards navigation effects to the given callbacks.
 */
@Composable
fun CategoriesRoute(
    onNavigateToSubCategory: (parentCategoryId: Int, title: String) -> Unit,
    onNavigateToCatalog: (
        categoryId: Int,
        title: String,
        showProductsTab: Boolean,
        showMarketsTab: Boolean,
        initialTab: Int,
        isEmpty: Boolean,
        isBeingReplaced: Boolean,
    ) -> Unit,
    onNavigateBack: () -> Unit,
    viewModel: CategoriesViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    // Paged categories are collected as LazyPagingItems, so the screen can read their items and
    // load state.
    val categories = viewModel.categories.collectAsLazyPagingItems()
    // The context and the snackbar host are read here, during composition, so the effect handler
    // below can use them.
    val context = LocalContext.current
    val snackbar = LocalImisSnackbar.current

    // The parameter names differ between the effect and the callback: effect.showEmpty feeds
    // isEmpty, and effect.replaceCurrent feeds isBeingReplaced.
    CollectUiEffect(viewModel.effect) { effect ->
        when (effect) {
            is CategoriesUiEffect.NavigateToSubCategory -> onNavigateToSubCategory(
                effect.categoryId,
                effect.title,
                )
            is CategoriesUiEffect.NavigateToCatalog -> onNavigateToCatalog(
                effect.categoryId,
                effect.title,
                effect.showProductsTab,
                effect.showMarketsTab,
                effect.initialTab,
                effect.showEmpty,
                effect.replaceCurrent,
            )
            // ShowNoProducts carries no data. It is matched by equality and shows a fixed message
            // from the design system's strings.
            CategoriesUiEffect.ShowNoProducts -> snackbar.show(
                message = context.getString(R.string.categories_no_products),
            )
        }
    }

    // Clicks, generic events and the empty-after-load signal all go back to the view model. The
    // back action goes straight to the caller's onNavigateBack.
    CategoriesScreen(
        state = state,
        categories = categories,
        onEvent = viewModel::onEvent,
        onCategoryClick = viewModel::onCategoryClick,
        onLoadedEmpty = viewModel::onEmptyListAfterLoad,
        onBackClick = onNavigateBack,
    )
}
