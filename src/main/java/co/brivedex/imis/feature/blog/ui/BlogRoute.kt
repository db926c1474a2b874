/*
 * Binds the blog list to BlogViewModel. The title comes from the route arguments, and the model is
 * started with the category filter given on entry.
 */
package co.brivedex.imis.feature.blog.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.feature.blog.presentation.BlogViewModel

/** The blog list, first narrowed to [categoryIds] when given; a blank [initialTitle] shows the blog's name. */
@Composable
fun BlogRoute(
    onPostClick: (Int) -> Unit,
    onBackClick: () -> Unit,
    initialTitle: String? = null,
    categoryIds: List<Int> = emptyList(),
    viewModel: BlogViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on Unit so it runs once per entry into composition; start also ignores every call
    // after the first.
    LaunchedEffect(Unit) { viewModel.start(categoryIds) }
    // Retry calls loadPosts again with the current filter and does not refetch the categories.
    BlogScreen(
        title = initialTitle?.takeIf { it.isNotBlank() } ?: stringResource(R.string.nav_blog),
        state = state,
        onCategorySelected = viewModel::onCategorySelected,
        onPostClick = onPostClick,
        onRetry = viewModel::loadPosts,
        onBackClick = onBackClick,
    )
}
