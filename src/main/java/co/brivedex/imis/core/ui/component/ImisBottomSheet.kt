/*
 * Provides the app's modal sheet wrapper and a titled sheet built on it. ImisModalBottomSheet
 * fixes the sheet to hidden or fully expanded on the white container, and ImisBottomSheet places a
 * header row with a close button, padded content and an end-aligned action row inside it. Neither
 * holds visibility state: dismissal only reports through onDismiss, and the sheet goes away when
 * the caller stops composing it.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.SheetValue
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens

/**
 * A fully opened bottom sheet with a title and a close button, then [content], then [actions] at
 * the end of the sheet. The caller shows it while its flag is set and clears the flag in [onDismiss].
 */
@Composable
fun ImisBottomSheet(
    title: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable () -> Unit,
) {
    // The content colour is set to textH1 so text in content and actions inherits it unless it
    // sets its own.
    ImisModalBottomSheet(onDismiss = onDismiss, modifier = modifier, contentColor = ImisColors.textH1) {
        // Navigation-bar and IME padding keep the action row above the system bar, and above the
        // keyboard while a field in content has focus.
        Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding().imePadding()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ImisDimens.spacingLg, vertical = ImisDimens.spacingSm),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) lets a long title take the remaining width while the close button
                // stays at the row's end.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )
                // The close button calls the same onDismiss as a swipe or outside tap, so the
                // caller handles both paths in one place.
                IconButton(onClick = onDismiss) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = stringResource(R.string.common_close),
                        tint = ImisColors.onSurfaceVariant,
                    )
                }
            }
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = ImisDimens.spacingLg)) {
                content()
            }
            // Actions get smaller side padding than the content, and the default empty actions
            // lambda still leaves an empty row.
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = ImisDimens.spacingSm),
                horizontalArrangement = Arrangement.End,
                content = actions,
            )
        }
    }
}

/**
 * The app's modal bottom sheet, on the white surface, that opens fully: the sheets above and the
 * feature screens' own sheets are built on it. The caller shows it while its flag is set and
 * clears the flag in [onDismiss].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImisModalBottomSheet(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    contentColor: Color = contentColorFor(ImisColors.surfaceWhite),
    content: @Composable ColumnScope.() -> Unit,
) {
    // The remembered state keeps its value across recompositions but starts hidden each time the
    // sheet enters composition, and with only two allowed values it can be nothing but hidden or
    // expanded.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        // Without a partially expanded stop the sheet opens fully.
        sheetState = rememberBottomSheetState(
            initialValue = SheetValue.Hidden,
            enabledValues = setOf(SheetValue.Hidden, SheetValue.Expanded),
        ),
        containerColor = ImisColors.surfaceWhite,
        contentColor = contentColor,
        content = content,
    )
}
