/*
 * Scans club codes through a swappable scanner taken from a composition local. The ML Kit default
 * starts a scan each time it is enabled and passes the code's raw value back to the caller. A
 * remembered flag switches the view to a notice when the scan cannot start or fails. A screen or
 * test can provide another implementation instead of starting ML Kit.
 */
package co.brivedex.imis.feature.home.ui.club

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning

/** What reads barcodes for the club scanner; the default is [MlKitBarcodeScanner]. */
interface ClubBarcodeScanner {
    /** The camera's view; calls [onBarcodeScanned] with each code it reads while [enabled]. */
    @Composable
    fun Content(enabled: Boolean, onBarcodeScanned: (String) -> Unit, modifier: Modifier)
}

/**
 * Reads codes with ML Kit's code scanner, which shows its own camera screen (through Google Play
 * services): each time it is enabled it starts a scan and hands the code's raw value to
 * onBarcodeScanned; a cancelled scan reads nothing. Where ML Kit cannot start (no Google Play
 * services or no ML Kit runtime, as under Robolectric) it says that no camera is available.
 */
object MlKitBarcodeScanner : ClubBarcodeScanner {
    @Composable
    override fun Content(enabled: Boolean, onBarcodeScanned: (String) -> Unit, modifier: Modifier) {
        val context = LocalContext.current
        // Remembered across recompositions, and no code here sets it back to false, so once a scan
        // fails the notice stays for as long as this composable is shown.
        var unavailable by remember { mutableStateOf(false) }
        // Keyed on enabled, so every change restarts the effect. A move from false to true starts
        // a fresh scan, and a move to false starts nothing. A scan already running is not
        // cancelled here, and its listeners stay attached.
        LaunchedEffect(enabled) {
            if (!enabled) return@LaunchedEffect
            // runCatching only catches exceptions thrown while getting the client or starting the
            // scan. Failures that arrive later come through the failure listener, and a barcode
            // whose rawValue is null is dropped.
            runCatching { GmsBarcodeScanning.getClient(context).startScan() }
                .onFailure { unavailable = true }
                .getOrNull()
                ?.addOnSuccessListener { barcode -> barcode.rawValue?.let(onBarcodeScanned) }
                ?.addOnFailureListener { unavailable = true }
        }
        Box(modifier, contentAlignment = Alignment.Center) {
            if (unavailable) Text(
                stringResource(R.string.club_scanner_camera_unavailable),
                style = MaterialTheme.typography.bodyMedium,
                color = ImisColors.onSurfaceVariant,
            )
        }
    }
}

/**
 * Provided statically with ML Kit as the default, so a screen needs no provider unless it wants a
 * different scanner.
 */
val LocalClubBarcodeScanner = staticCompositionLocalOf<ClubBarcodeScanner> { MlKitBarcodeScanner }
