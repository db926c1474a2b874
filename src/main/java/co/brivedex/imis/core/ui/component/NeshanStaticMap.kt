/*
 * Builds a Neshan static-map URL for one point and shows the image through ImisAsyncImage, cropped
 * to the requested height, with rounded or square corners.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.location.neshanWebBaseUrl

/** A still image of the map around a point, with a marker on it, from Neshan's static map service. */
@Composable
fun NeshanStaticMap(
    latitude: Double,
    longitude: Double,
    apiKey: String,
    modifier: Modifier = Modifier,
    height: Dp = ImisDimens.size160,
    rounded: Boolean = true,
) {
    // neshanWebBaseUrl() must end with a slash, because "v4/static" is appended directly. The
    // image size in the URL is fixed whatever the view's size. The null description keeps the
    // image out of accessibility.
    ImisAsyncImage(
        imageUrl = "${neshanWebBaseUrl()}v4/static?key=$apiKey&type=standard-day&zoom=15" +
            "&center=$latitude,$longitude&width=600&height=300&marker=red",
        contentDescription = null,
        modifier = modifier.height(height),
        shape = if (rounded) RoundedCornerShape(ImisDimens.spacingMd) else RectangleShape,
        contentScale = ContentScale.Crop,
    )
}
