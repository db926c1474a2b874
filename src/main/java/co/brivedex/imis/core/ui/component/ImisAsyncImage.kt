/*
 * Draws a remote image through Coil's AsyncImage, or a plain box in the surface-variant colour
 * when there is no URL to load. Both branches clip to the same shape, so the fallback has the same
 * outline as the image would.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import co.brivedex.imis.core.designsystem.theme.ImisColors
import coil.compose.AsyncImage

/**
 * An image loaded from [imageUrl] (Coil), clipped to [shape]. While it loads, when it fails and
 * when the URL is null or blank, the space is filled with the surface-variant colour.
 */
@Composable
fun ImisAsyncImage(
    imageUrl: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    contentScale: ContentScale = ContentScale.Crop,
) {
    // One painter serves as both the loading placeholder and the error image, so a slow load and a
    // failed one look the same.
    val placeholder = ColorPainter(ImisColors.surfaceVariant)
    // A null or blank URL never reaches Coil: the early return draws the filled box at the size
    // the caller's modifier gives instead.
    if (imageUrl.isNullOrBlank()) {
        Box(modifier.clip(shape).background(ImisColors.surfaceVariant))
        return
    }
    AsyncImage(
        model = imageUrl,
        contentDescription = contentDescription,
        modifier = modifier.clip(shape),
        placeholder = placeholder,
        error = placeholder,
        contentScale = contentScale,
    )
}
