/*
 * Shows a modal bottom sheet that lets the user pick one item from an in-memory list, narrowed by
 * a text query typed into a search field. Each keystroke updates a local query state, which drives
 * a remembered filtered list. A `when` block then picks the sheet body: a spinner while loading, a
 * no-results message when nothing is left, or else a scrollable list of rows. Taps and dismissals
 * are only reported through the callbacks, so the caller decides when the sheet goes away.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens

/**
 * Generic bottom-sheet picker with a built-in client-side search filter.
 *
 * @param T           Item type.
 * @param title       Sheet title.
 * @param items       Full list of items to display (already loaded).
 * @param itemLabel   Display string for each item; also used for filtering.
 * @param onItemSelected Called when the user taps an item.
 * @param onDismiss   Called when the sheet is dismissed.
 * @param isLoading   Shows a loading indicator when `true`.
 * @param modifier    Optional modifier for the sheet.
 * @param placeholder Hint shown in the search field.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> ImisSearchablePickerSheet(
    title: String,
    items: List<T>,
    itemLabel: (T) -> String,
    onItemSelected: (T) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    placeholder: String = stringResource(R.string.search_placeholder),
) {
    // The query lives only while this sheet is in composition, so it starts empty each time the
    // sheet is shown again.
    var query by remember { mutableStateOf("") }
    // Filtering reruns only when the query or the items list changes. Other recompositions reuse
    // the last result.
    val filtered = remember(query, items) {
        val trimmed = query.trim()
        // The query is trimmed and matched case-insensitively as a substring. For example, "  ab "
        // becomes "ab", which matches "Cab" but not "A B". A query of only spaces shows the full
        // list.
        if (trimmed.isEmpty()) items else items.filter { itemLabel(it).contains(trimmed, ignoreCase = true) }
    }
    // Skipping the partial state makes the sheet open straight to full height, so the search field
    // and list appear at once.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = sheetState,
        containerColor = ImisColors.surfaceWhite,
        contentColor = ImisColors.textH1,
    ) {
        // The navigation bar and keyboard insets keep the field and the list visible above the
        // keyboard while the user types.
        Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding().imePadding()) {
            // Header: title and close button
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ImisDimens.spacingLg, vertical = ImisDimens.spacingSm),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = ImisColors.textH1,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )
                // The close button uses the same onDismiss as swiping or tapping outside, so the
                // caller handles every way of closing in one place.
                IconButton(onClick = onDismiss) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = stringResource(R.string.common_close), tint = ImisColors.onSurfaceVariant)
                }
            }
            ImisSearchField(
                query = query,
                onQueryChange = { query = it },
                placeholder = placeholder,
            )
            HorizontalDivider()
            // Branch order matters. Loading is checked first, so the spinner replaces the list
            // whenever isLoading is true, even if items are already present.
            when {
                isLoading -> {
                    Box(
                        modifier = Modifier.fillMaxWidth().height(ImisDimens.size300),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(color = ImisColors.brand)
                    }
                }
                // This branch covers both an empty items list and a query that matches nothing,
                // and both show the same message.
                filtered.isEmpty() -> {
                    Box(
                        modifier = Modifier.fillMaxWidth().height(ImisDimens.size200),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(stringResource(R.string.search_no_results), color = ImisColors.onSurfaceVariant)
                    }
                }
                else -> {
                    // The list is capped at a maximum height. Longer results scroll inside it
                    // rather than growing the sheet.
                    LazyColumn(modifier = Modifier.fillMaxWidth().heightIn(max = ImisDimens.size400)) {
                        // A tap only calls onItemSelected. The sheet stays open until the caller removes
                        // it or onDismiss fires.
                        items(filtered) { item ->
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { onItemSelected(item) }
                                    .padding(horizontal = ImisDimens.spacingLg, vertical = ImisDimens.spacing14),
                            ) {
                                // The label is computed again here for display, in a separate pass
                                // from the one the filter uses.
                                Text(itemLabel(item), style = MaterialTheme.typography.bodyMedium)
                            }
                            // A divider follows every row, including the last one.
                            HorizontalDivider(modifier = Modifier.padding(horizontal = ImisDimens.spacingLg))
                        }
                    }
                }
            }
        }
    }
}
