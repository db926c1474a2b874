/*
 * Runs the club scan screen from the state of ClubBarcodeScannerViewModel. A code read by the
 * scanner goes to viewModel.onBarcodeScanned. While the view model reports isSubmitting a loading
 * box covers the scanner, and a result then replaces it with the outcome and a scan-again button
 * wired to viewModel.scanAgain. The scanner is enabled only when nothing is in flight and no
 * result is held. So scanning resumes only after the view model clears both flags.
 */
package co.brivedex.imis.feature.home.ui.club

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.core.ui.util.toPersianNumberString
import co.brivedex.imis.feature.home.presentation.ClubBarcodeScannerViewModel
import co.brivedex.imis.feature.home.presentation.ClubScanResult

/**
 * The club's barcode scanner: codes read by [LocalClubBarcodeScanner] go to the server, and the
 * credit earned (or the reason for a refusal) is shown until the user scans again.
 */
@Composable
fun ClubBarcodeScannerRoute(
    onNavigateBack: () -> Unit,
    viewModel: ClubBarcodeScannerViewModel = hiltViewModel(),
) {
    // Collected with the lifecycle, so updates stop while the screen is below the started state.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Read from the nearest provider. Without one, this is MlKitBarcodeScanner.
    val scanner = LocalClubBarcodeScanner.current
    Column(Modifier.fillMaxSize().background(ImisColors.surfaceWhite)) {
        ImisBackTopAppBar(stringResource(R.string.club_scanner_title), onBack = onNavigateBack)
        // weight(1f) gives this box all the height left under the app bar.
        Box(Modifier.fillMaxWidth().weight(1f)) {
            // Each flip of this flag restarts the scanner's effect. For example, when scanAgain
            // leaves isSubmitting false and result null, enabled goes from false to true and a new
            // scan starts.
            scanner.Content(
                enabled = !state.isSubmitting && state.result == null,
                onBarcodeScanned = viewModel::onBarcodeScanned,
                modifier = Modifier.fillMaxSize(),
            )
            // Copied to a local so the when branch can smart-cast it to non-null, which a
            // delegated property does not allow.
            val result = state.result
            // The order decides precedence. A submission in progress hides any result, and the
            // hint shows only when idle. The scanner stays composed underneath, and later children
            // of the Box draw over it.
            when {
                state.isSubmitting -> LoadingBox(Modifier.fillMaxSize())
                result != null -> ClubScanResultContent(result, onScanAgain = viewModel::scanAgain)
                else -> Text(
                    stringResource(R.string.club_scanner_hint),
                    modifier = Modifier.align(Alignment.BottomCenter).padding(ImisDimens.spacingXl),
                    style = MaterialTheme.typography.bodyMedium,
                    color = ImisColors.onSurfaceVariant,
                )
            }
        }
    }
}

/**
 * Fills the box with a white background so it covers the scanner drawn beneath it.
 */
@Composable
private fun ClubScanResultContent(result: ClubScanResult, onScanAgain: () -> Unit) {
    Column(
        Modifier.fillMaxSize().background(ImisColors.surfaceWhite).padding(ImisDimens.spacingXl),
        verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingLg, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Credited shows the credit in Persian digits in green. Refused shows the server's message
        // in the error colour, or a generic failure text when the message is null.
        Text(
            text = when (result) {
                is ClubScanResult.Credited ->
                    stringResource(R.string.club_scan_success, toPersianNumberString(result.credit))
                is ClubScanResult.Refused -> result.message ?: stringResource(R.string.club_scan_failed)
            },
            style = MaterialTheme.typography.titleMedium,
            color = if (result is ClubScanResult.Credited) ImisColors.brandGreen else ImisColors.stateError,
            textAlign = TextAlign.Center,
        )
        // Calls the view model's scanAgain, passed in by the route.
        Button(
            onClick = onScanAgain,
            colors = ButtonDefaults.buttonColors(containerColor = ImisColors.brand, contentColor = ImisColors.onBrand),
        ) {
            Text(stringResource(R.string.club_scan_again))
        }
    }
}
