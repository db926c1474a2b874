/*
 * Shows the map picker for an address point and wires its my-location button to a permission
 * request whose result goes to the view model. Each press bumps a counter, and the counter both
 * turns the permission effect on and, as its key, restarts it. The position the view model then
 * publishes is passed back to the picker as its target.
 */
package co.brivedex.imis.feature.addresses.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.ui.component.NeshanMapPickerScreen
import co.brivedex.imis.feature.addresses.presentation.AddressMapPickerViewModel

/**
 * Picks a point on the map, starting at the given one. The my-location button asks for the
 * location permission (each press asks again) and moves the map to the device's position.
 */
@Composable
fun AddressMapPickerRoute(
    initialLat: Double,
    initialLng: Double,
    onLocationPicked: (Double, Double) -> Unit,
    onBack: () -> Unit,
    viewModel: AddressMapPickerViewModel = hiltViewModel(),
) {
    val myLocation by viewModel.myLocation.collectAsStateWithLifecycle()
    var locateRequests by remember { mutableIntStateOf(0) }
    // Zero before the first press, so opening the screen asks for no permission.
    if (locateRequests > 0) {
        // A new key value disposes the previous effect and composes a fresh one, so the second and
        // later presses ask again instead of keeping the first request.
        key(locateRequests) {
            AddressLocationPermissionEffect(onPermissionResult = viewModel::onLocationPermissionResult)
        }
    }
    NeshanMapPickerScreen(
        lat = initialLat,
        lng = initialLng,
        onLocationPicked = onLocationPicked,
        onNavigateBack = onBack,
        onMyLocationClick = { locateRequests++ },
        myLocationTarget = myLocation,
    )
}
