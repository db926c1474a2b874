// Stands in for the camera and ML Kit's code scanner behind the app's MlKitBarcodeScanner, which
// cannot run here (no Google Play services or ML Kit runtime): the codes a test or run feeds it are
// "read" while the scanner is enabled.
package co.brivedex.imis.stubs

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import co.brivedex.imis.feature.home.ui.club.ClubBarcodeScanner
import kotlinx.coroutines.channels.Channel

class FedBarcodeScanner : ClubBarcodeScanner {
    private val codes = Channel<String>(Channel.UNLIMITED)

    /** The next code the scanner reads once it is enabled. */
    fun feed(code: String) {
        codes.trySend(code)
    }

    @Composable
    override fun Content(enabled: Boolean, onBarcodeScanned: (String) -> Unit, modifier: Modifier) {
        Box(modifier)
        LaunchedEffect(enabled) {
            if (enabled) onBarcodeScanned(codes.receive())
        }
    }
}
