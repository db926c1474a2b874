/*
 * Draws the bookmark icon, picking one of two drawables and one of two tints from the favorite
 * flag. It is only an icon and handles no taps, so the caller wraps it in a toggle or a clickable.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens

/** The bookmark mark: filled in [activeColor] for a favourite, else the outline in [inactiveColor]. */
@Composable
fun ImisFavoriteIcon(
    favorite: Boolean,
    modifier: Modifier = Modifier,
    contentDescription: String? = stringResource(R.string.common_favorite),
    activeColor: Color = ImisColors.brandOrange,
    inactiveColor: Color = ImisColors.textBodyMuted,
    size: Dp = ImisDimens.iconMd,
) {
    // The drawable and the tint both follow favorite: true gives the filled mark in activeColor,
    // false the outline in inactiveColor. contentDescription defaults to the shared label, and a
    // caller can pass null.
    Icon(
        painter = painterResource(if (favorite) R.drawable.ic_favorites else R.drawable.ic_favorites_border),
        contentDescription = contentDescription,
        modifier = modifier.size(size),
        tint = if (favorite) activeColor else inactiveColor,
    )
}
