/*
 * Wraps the Material3 Button with the brand colours and a loading mode. Loading swaps the label
 * for a spinner and switches the button off through the same enabled flag as a disabled state.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens

/** The screen's main action in the brand colour. While [loading] it shows a spinner and takes no clicks. */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
) {
    // A disabled button and a loading one both reach Material through enabled. Only the enabled
    // container and content colours are set, so Material's default disabled colours apply in both
    // cases.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled && !loading,
        colors = ButtonDefaults.buttonColors(containerColor = ImisColors.brand, contentColor = ImisColors.onBrand),
    ) {
        // loading alone decides the content, so a disabled button that is not loading still shows
        // its text.
        if (loading) {
            // The spinner's size and stroke come from spacing tokens, and it uses onBrand, the
            // same colour as the text it replaces.
            CircularProgressIndicator(
                modifier = Modifier.size(ImisDimens.spacingXl),
                color = ImisColors.onBrand,
                strokeWidth = ImisDimens.spacingXxs,
            )
        } else {
            Text(text)
        }
    }
}
