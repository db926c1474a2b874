/*
 * Shows the club gift catalogue as a searchable, group-filtered, paged grid. The query, the groups
 * and the selected group come in GiftsUiState, and changes go back out through onQueryChange and
 * onGroupSelected. The gifts arrive separately as LazyPagingItems, whose refresh state picks what
 * fills the space below the chips: a progress box, an error with retry, an empty text or the grid.
 * GiftCard draws each loaded gift, and a full-width progress row follows the grid while the next
 * page loads.
 */
package co.brivedex.imis.feature.gifts.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ErrorView
import co.brivedex.imis.core.ui.component.ImisAsyncImage
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.component.ImisEmptyText
import co.brivedex.imis.core.ui.component.ImisSearchField
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.core.ui.util.toPersianNumberString
import co.brivedex.imis.feature.gifts.domain.model.Gift
import co.brivedex.imis.feature.gifts.presentation.GiftsUiState

/** The search text, the group chips ("all" first) and the pages of gifts. */
@Composable
fun GiftsScreen(
    title: String,
    state: GiftsUiState,
    gifts: LazyPagingItems<Gift>,
    onGroupSelected: (Int?) -> Unit,
    onQueryChange: (String) -> Unit,
    onBackClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    Surface(modifier = modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            ImisBackTopAppBar(title, onBack = onBackClick)
            // The field is fed state.query and reports edits through onQueryChange; the query
            // itself is held by the caller.
            ImisSearchField(state.query, onQueryChange, placeholder = stringResource(R.string.gifts_search))
            // With no groups the whole chip row is left out, the "all" chip included.
            if (state.groups.isNotEmpty()) {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = ImisDimens.spacingLg),
                    horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
                ) {
                    // The "all" chip is selected exactly when selectedGroupId is null, and it
                    // sends null when tapped.
                    item {
                        FilterChip(
                            selected = state.selectedGroupId == null,
                            onClick = { onGroupSelected(null) },
                            label = { Text(stringResource(R.string.content_all)) },
                        )
                    }
                    // Group ids are the item keys, and LazyRow needs unique keys, so state.groups
                    // must not repeat an id. With selectedGroupId 7, only the chip of group 7 is
                    // selected and the "all" chip is not.
                    items(state.groups, key = { it.id }) { group ->
                        FilterChip(
                            selected = group.id == state.selectedGroupId,
                            onClick = { onGroupSelected(group.id) },
                            label = { Text(group.name) },
                        )
                    }
                }
            }
            val refresh = gifts.loadState.refresh
            // The branches are tried in order. A refresh that is loading while items are already
            // shown falls through to the grid, so a reload keeps the old gifts visible. A refresh
            // error replaces the grid whatever the item count.
            when {
                refresh is LoadState.Loading && gifts.itemCount == 0 -> LoadingBox(modifier = Modifier.fillMaxSize())
                // The error's own message is shown when it has one, else the shared load-failed
                // text; retry goes to the paging items' retry.
                refresh is LoadState.Error -> ErrorView(
                    message = refresh.error.message ?: stringResource(R.string.error_load_failed),
                    onRetry = gifts::retry,
                    modifier = Modifier.fillMaxSize(),
                )
                gifts.itemCount == 0 -> ImisEmptyText(stringResource(R.string.gifts_empty))
                else -> LazyVerticalGrid(
                    columns = GridCells.Adaptive(ImisDimens.size160),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(ImisDimens.spacingLg),
                    horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd),
                    verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd),
                ) {
                    // Keys come from gift ids, so ids must be unique across all loaded pages.
                    // Reading gifts[index] tells Paging which position is shown, which is what
                    // triggers further page loads. A null there is a placeholder and leaves its
                    // cell empty.
                    items(count = gifts.itemCount, key = gifts.itemKey { it.id }) { index ->
                        gifts[index]?.let { GiftCard(it) }
                    }
                    // The row spans maxLineSpan, so the progress sits across the full width under
                    // the last cards whatever the column count.
                    if (gifts.loadState.append is LoadState.Loading) {
                        item(span = { GridItemSpan(maxLineSpan) }) { LoadingBox(modifier = Modifier.fillMaxWidth()) }
                    }
                }
            }
        }
    }
}

/** A gift: its picture, name and the credit it takes. */
@Composable
private fun GiftCard(gift: Gift) {
    // GridCells.Adaptive fits as many columns as allow at least size160 each, and each card fills
    // its column.
    Card(
        shape = RoundedCornerShape(ImisDimens.spacingMd),
        colors = CardDefaults.cardColors(containerColor = ImisColors.surfaceWhite),
    ) {
        // aspectRatio 1 makes the picture as tall as the card is wide, so the cards in one grid
        // row start their text at the same height.
        ImisAsyncImage(gift.imageUrl, contentDescription = gift.name, modifier = Modifier.fillMaxWidth().aspectRatio(1f))
        Column(Modifier.padding(ImisDimens.spacingSm), verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingXs)) {
            Text(gift.name, style = MaterialTheme.typography.bodyMedium, color = ImisColors.textH1, maxLines = 2, overflow = TextOverflow.Ellipsis)
            // The credit is formatted by toPersianNumberString before it is put into the
            // home_gift_credit text.
            Text(
                stringResource(R.string.home_gift_credit, toPersianNumberString(gift.creditRequired)),
                style = MaterialTheme.typography.bodySmall,
                color = ImisColors.brand,
            )
        }
    }
}
