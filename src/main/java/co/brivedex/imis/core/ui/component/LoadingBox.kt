/*
 * Fills the space the caller's modifier gives with a centred progress indicator in the brand
 * colour; a modifier with no size leaves the box wrapped around the indicator.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.brivedex.imis.core.designsystem.theme.ImisColors

/** A progress indicator centred in the space it is given. */
@Composable
fun LoadingBox(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = ImisColors.brand)
    }
}
