package co.brivedex.imis.feature.addresses.ui

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import co.brivedex.imis.core.location.LocationPermissions

/**
 * Checks / requests foreground location for [LocationPermissions.hasAny].
 */
@Composable
fun AddressLocationPermissionEffect(
    requestIfMissing: Boolean = true,
    onPermissionResult: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        // Either grant is enough: the user may allow approximate location only.
        onResult = { grants -> onPermissionResult(grants.values.any { it }) },
    )

    // Runs again only when requestIfMissing changes; each run reports one result.
    LaunchedEffect(requestIfMissing) {
        val granted = LocationPermissions.hasAny(context)
        if (granted) {
            onPermissionResult(true)
        } else if (requestIfMissing) {
            // The outcome reaches onPermissionResult through the launcher.
            // Precise location is asked for together with approximate, as recent Android
            // versions require.
            launcher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
        } else {
            // Without asking, still report false so the caller gets an answer.
            onPermissionResult(false)
        }
    }
}
