/*
 * Draws the markers as a column of text rows, one per marker in list order, on a padded
 * surfaceVariant background; no map is drawn.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens

/** A pin on a [NeshanMarkersMap]: [title] is its label. */
data class NeshanMapMarkerItem(
    val id: Int,
    val lat: Double,
    val lng: Double,
    val title: String,
)

/**
 * Stands in for the Neshan map renderer, which cannot run here: a plain surface listing each pin
 * by title and position.
 */
@Composable
fun NeshanMarkersMap(
    markers: List<NeshanMapMarkerItem>,
    modifier: Modifier = Modifier,
) {
    /**
     * Background comes before padding in the chain, so the colour also fills the padded area.
     */
    Column(
        modifier = modifier
            .background(ImisColors.surfaceVariant)
            .padding(ImisDimens.spacingMd),
        verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingXs),
    ) {
        // id is not shown. Coordinates print through Double's toString in ASCII digits, e.g. 35.7
        // gives "35.7". An empty list leaves only the padded surface.
        markers.forEach { marker ->
            Text("${marker.title} (${marker.lat}, ${marker.lng})", style = MaterialTheme.typography.bodySmall)
        }
    }
}
