/*
 * Binds a post's page to BlogPostDetailViewModel. The effect keyed on postId asks the model for
 * the post, and the model skips an id it already holds. A tapped category chip becomes its title
 * plus a one-id list, for opening the filtered blog list.
 */
package co.brivedex.imis.feature.blog.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.feature.blog.presentation.BlogPostDetailViewModel

/** A post's page. A category opens the blog list of that category under its name. */
@Composable
fun BlogPostDetailRoute(
    postId: Int,
    onBackClick: () -> Unit,
    onPostClick: (Int) -> Unit,
    onCategoryClick: (title: String, categoryIds: List<Int>) -> Unit,
    viewModel: BlogPostDetailViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    LaunchedEffect(postId) { viewModel.load(postId) }
    BlogPostDetailScreen(
        state = state,
        onPostClick = onPostClick,
        onCategoryClick = { category -> onCategoryClick(category.title, listOf(category.id)) },
        onRetry = viewModel::retry,
        onBackClick = onBackClick,
    )
}
