/*
 * Drives the nearby-markets screen in two steps. A permission result first fetches the device
 * position, and a fresh fix then triggers load for the markets around it. Both steps write into
 * one StateFlow, which keeps the last known position. load can be called again to retry, and it
 * does nothing before any position is known.
 */
package co.brivedex.imis.feature.markets.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.location.DeviceLocation
import co.brivedex.imis.core.location.DeviceLocationProvider
import co.brivedex.imis.core.ui.state.LoadState
import co.brivedex.imis.core.ui.state.toLoadState
import co.brivedex.imis.feature.markets.domain.model.MarketGroup
import co.brivedex.imis.feature.markets.domain.repository.MarketsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * [location] is the device's position once known; [locationUnavailable] is true when the
 * permission was refused or the device has no fix. [groups] are the markets around [location].
 */
data class MarketsLocationUiState(
    val location: DeviceLocation? = null,
    val locationUnavailable: Boolean = false,
    val groups: LoadState<List<MarketGroup>> = LoadState.Loading,
)

/** The markets near the device: its position first, then the markets around it. */
class MarketsLocationViewModel(
    private val deviceLocationProvider: DeviceLocationProvider,
    private val repository: MarketsRepository,
) : ViewModel() {
    /**
     * Starts with no position and groups Loading, so the screen shows loading until a fix arrives
     * or the position is marked unavailable.
     */
    private val _state = MutableStateFlow(MarketsLocationUiState())
    val state: StateFlow<MarketsLocationUiState> = _state.asStateFlow()

    /**
     * A null fix keeps any earlier position. Unavailable is set only when there is neither a new
     * nor an old fix. For example, if a position is known and a new request returns null, the old
     * one stays, unavailable stays false and nothing reloads.
     */
    fun onLocationPermissionResult(granted: Boolean) {
        viewModelScope.launch {
            val location = if (granted) deviceLocationProvider.currentLocation() else null
            _state.update { it.copy(location = location ?: it.location, locationUnavailable = location == null && it.location == null) }
            // Reloads only on a fresh fix.
            if (location != null) load()
        }
    }

    /** Loads the markets around the known position; without one, does nothing. */
    fun load() {
        // Reads the position before launching, so the request uses the position known at call
        // time.
        val location = _state.value.location ?: return
        // Set to Loading synchronously, so a retry shows loading before the request starts.
        _state.update { it.copy(groups = LoadState.Loading) }
        viewModelScope.launch {
            // toLoadState converts the repository's AppResult into the screen's load state.
            val groups = repository.getNearbyMarkets(location.lat, location.lng).toLoadState()
            _state.update { it.copy(groups = groups) }
        }
    }
}
