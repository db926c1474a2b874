/*
 * Wraps ImisTopAppBar with a plain text title and an optional back arrow, and passes the caller's
 * actions straight through.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.brivedex.imis.core.designsystem.R

/** [ImisTopAppBar] with a text title, when [onBack] is given a back button, and [actions]. */
@Composable
fun ImisBackTopAppBar(title: String, onBack: (() -> Unit)?, actions: @Composable RowScope.() -> Unit = {}) {
    ImisTopAppBar(
        title = { Text(title) },
        navigationIcon = {
            if (onBack != null) {
                // With a null onBack the navigation slot stays empty, so no arrow is shown.
                IconButton(onClick = onBack) {
                    // The AutoMirrored icon flips in right-to-left layouts, and its label comes
                    // from a string resource.
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.common_back))
                }
            }
        },
        actions = actions,
    )
}
