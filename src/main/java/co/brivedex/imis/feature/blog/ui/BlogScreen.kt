/*
 * Lays out the blog list: a back bar with the given title, a sideways row of filter chips when
 * categories exist, and below it the posts of the current filter as cards. The posts go through
 * LoadStateContent with onRetry. Chip presses only report a category id, or null, upward. Which
 * chips look selected comes back from BlogUiState.selectedCategoryIds, so the screen holds no
 * selection of its own. BlogPostCard is shared with the post page.
 */
package co.brivedex.imis.feature.blog.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ImisAsyncImage
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.component.ImisEmptyText
import co.brivedex.imis.core.ui.state.LoadStateContent
import co.brivedex.imis.feature.blog.domain.model.BlogPost
import co.brivedex.imis.feature.blog.presentation.BlogUiState

/** The category chips ("all" first), then the posts of the chosen category. */
@Composable
fun BlogScreen(
    title: String,
    state: BlogUiState,
    onCategorySelected: (Int?) -> Unit,
    onPostClick: (Int) -> Unit,
    onRetry: () -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(modifier = modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            ImisBackTopAppBar(title, onBack = onBackClick)
            // With no categories, whether the answer was empty or the fetch failed, the whole chip
            // row is hidden, including "all".
            if (state.categories.isNotEmpty()) {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = ImisDimens.spacingLg),
                    horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
                ) {
                    item {
                        // "All" is selected exactly when the filter is empty.
                        FilterChip(
                            selected = state.selectedCategoryIds.isEmpty(),
                            onClick = { onCategorySelected(null) },
                            label = { Text(stringResource(R.string.content_all)) },
                        )
                    }
                    // Lazy list keys must be unique, so two categories with the same id cannot
                    // share this row. A category is selected when its id is in the filter. A
                    // filter given on entry may hold several ids, so more than one chip can be
                    // selected at once.
                    items(state.categories, key = { it.id }) { category ->
                        FilterChip(
                            selected = category.id in state.selectedCategoryIds,
                            onClick = { onCategorySelected(category.id) },
                            label = { Text(category.title) },
                        )
                    }
                }
            }
            // A loaded but empty list shows the empty text instead of a blank area.
            LoadStateContent(state.posts, onRetry = onRetry) { posts ->
                if (posts.isEmpty()) {
                    ImisEmptyText(stringResource(R.string.blog_empty))
                } else {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(horizontal = ImisDimens.spacingLg, vertical = ImisDimens.spacingMd),
                        verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd),
                    ) {
                        // Keyed by post id, which must be unique within one answer.
                        items(posts, key = { it.id }) { post -> BlogPostCard(post, onClick = { onPostClick(post.id) }) }
                    }
                }
            }
        }
    }
}

/** A post in a list: its picture, title and date. */
@Composable
internal fun BlogPostCard(post: BlogPost, onClick: () -> Unit) {
    // The Card's onClick makes the whole card the tap target.
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = ImisColors.surfaceWhite),
        border = BorderStroke(ImisDimens.borderThin, ImisColors.surfaceOutline),
    ) {
        Row(
            modifier = Modifier.padding(ImisDimens.spacingSm),
            horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A fixed-size square picture, so every card lines up whether or not its image loads.
            ImisAsyncImage(post.imageUrl, contentDescription = null, modifier = Modifier.size(ImisDimens.size74), shape = RoundedCornerShape(ImisDimens.spacingSm))
            Column(verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingXs)) {
                Text(post.title, style = MaterialTheme.typography.bodyMedium, color = ImisColors.textH1)
                // No date line when date is null.
                post.date?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = ImisColors.textBodyMuted) }
            }
        }
    }
}
