package co.brivedex.imis.feature.home.ui.club

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors

/**
 * What reads barcodes for the club scanner. On a phone that is the camera with ML Kit's barcode
 * scanner; neither runs in this build, so the default, [NoCameraBarcodeScanner], reads nothing.
 */
interface ClubBarcodeScanner {
    /** The camera's view; calls [onBarcodeScanned] with each code it reads while [enabled]. */
    @Composable
    fun Content(enabled: Boolean, onBarcodeScanned: (String) -> Unit, modifier: Modifier)
}

/** Says that no camera is available and reads nothing. */
object NoCameraBarcodeScanner : ClubBarcodeScanner {
    @Composable
    override fun Content(enabled: Boolean, onBarcodeScanned: (String) -> Unit, modifier: Modifier) {
        Box(modifier, contentAlignment = Alignment.Center) {
            Text(
                stringResource(R.string.club_scanner_camera_unavailable),
                style = MaterialTheme.typography.bodyMedium,
                color = ImisColors.onSurfaceVariant,
            )
        }
    }
}

val LocalClubBarcodeScanner = staticCompositionLocalOf<ClubBarcodeScanner> { NoCameraBarcodeScanner }
