/*
 * Shows a centred, muted message when a list has nothing in it, and uses the shared empty-list
 * string unless the caller passes other text.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens

/** Says that a list has nothing to show. */
@Composable
fun ImisEmptyText(text: String = stringResource(R.string.common_empty_list), modifier: Modifier = Modifier) {
    // The caller's modifier is applied before fillMaxWidth and the padding, so the text spans the
    // width left to it and TextAlign.Center centres it within that width.
    Text(
        text,
        modifier = modifier.fillMaxWidth().padding(ImisDimens.spacingXl),
        style = MaterialTheme.typography.bodyMedium,
        color = ImisColors.onSurfaceVariant,
        textAlign = TextAlign.Center,
    )
}
