/*
 * Fetches the device position for the map picker's my-location action and exposes it as a
 * StateFlow that stays null until a granted request returns a position.
 */
package co.brivedex.imis.feature.addresses.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.location.DeviceLocationProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** The map picker's "my location": where the device is, once the user asked and allowed it. */
class AddressMapPickerViewModel(
    private val deviceLocationProvider: DeviceLocationProvider,
) : ViewModel() {
    /**
     * Holds latitude first, then longitude; a later position overwrites an earlier one.
     */
    private val _myLocation = MutableStateFlow<Pair<Double, Double>?>(null)
    val myLocation: StateFlow<Pair<Double, Double>?> = _myLocation.asStateFlow()

    /** A denial, or no fix, leaves the map where it is. */
    fun onLocationPermissionResult(granted: Boolean) {
        if (!granted) return
        // Each granted result starts its own fetch in viewModelScope.
        viewModelScope.launch {
            val point = deviceLocationProvider.currentLocation() ?: return@launch
            _myLocation.value = point.lat to point.lng
        }
    }
}
