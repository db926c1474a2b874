/*
 * Renders the app's search box as a single-line outlined text field with a muted search icon and
 * placeholder. It is fully controlled: the caller holds query and must feed the text from
 * onQueryChange back in, otherwise typing has no visible effect.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens

/** A one-line search field with a search icon at its start and [placeholder] while it is empty. */
@Composable
fun ImisSearchField(
    query: String,
    onQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String,
) {
    // The caller's modifier comes first, then full width and the standard padding, so every search
    // field spans its container with the same inset. The search icon has a null content
    // description and is sized with spacingXl.
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = ImisDimens.spacingLg, vertical = ImisDimens.spacingSm),
        placeholder = { Text(placeholder, color = ImisColors.onSurfaceVariant) },
        leadingIcon = {
            Icon(
                imageVector = Icons.Filled.Search,
                contentDescription = null,
                modifier = Modifier.size(ImisDimens.spacingXl),
                tint = ImisColors.onSurfaceVariant,
            )
        },
        singleLine = true,
    )
}
