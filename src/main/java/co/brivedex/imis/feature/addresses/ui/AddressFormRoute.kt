/*
 * Connects the address form screen to its view model. State flows from viewModel.state into
 * AddressFormScreen, and user events flow back through viewModel.onEvent. The route also passes a
 * location picked on the map from the back stack entry's saved state to the view model. One-off
 * effects become either a navigation callback or a snackbar. For a new address with the map
 * active, an existing location grant triggers UseDeviceLocation, and no permission prompt is shown
 * here.
 */
package co.brivedex.imis.feature.addresses.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.material3.SnackbarHostState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.core.ui.snackbar.rememberImisSnackbarController
import co.brivedex.imis.feature.addresses.presentation.AddressFormUiEffect
import co.brivedex.imis.feature.addresses.presentation.AddressFormUiEvent
import co.brivedex.imis.feature.addresses.presentation.AddressFormViewModel
import co.brivedex.imis.core.ui.component.LocalNeshanEnabled
import co.brivedex.imis.core.ui.component.LocalCartAddressMapActive

/**
 * Edit / add address form screen.
 */
@Composable
fun AddressFormRoute(
    addressId: Int?,
    navBackStackEntry: NavBackStackEntry,
    neshanApiKey: String,
    onSavedSuccessfully: () -> Unit,
    onNavigateBack: () -> Unit,
    onOpenMap: (Double?, Double?) -> Unit = { _, _ -> },
    title: String = "",
    viewModel: AddressFormViewModel = hiltViewModel(navBackStackEntry),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val snackbar = LocalImisSnackbar.current
    // Separate host, handed to AddressFormScreen, so errors raised while the save sheet is open
    // appear on that sheet's host instead of the screen-wide snackbar.
    val saveSheetSnackbarHostState = remember { SnackbarHostState() }
    val saveSheetSnackbar = rememberImisSnackbarController(saveSheetSnackbarHostState)

    // Keyed on addressId, so the load reruns only when the id changes, not on every recomposition.
    LaunchedEffect(addressId) { viewModel.onEvent(AddressFormUiEvent.Load(addressId)) }

    // Both the view model's flag and the composition local must be true.
    val neshanEnabled = state.mapsEnabled && LocalNeshanEnabled.current
    val mapActive = addressId == null &&
        neshanEnabled &&
        LocalCartAddressMapActive.current

    // Only a new address with the map active tries the device location.
    if (mapActive) {
        AddressLocationPermissionEffect(
            requestIfMissing = false,
            onPermissionResult = { granted -> onUseDeviceLocationChanged(viewModel, granted) },
        )
    }

    // The map picker leaves its result as a packed String under MapPickerResult.KEY, so returning
    // from the picker recomposes this route with the new value.
    val pickedLocation by navBackStackEntry.savedStateHandle
        .getStateFlow<String?>(MapPickerResult.KEY, null)
        .collectAsStateWithLifecycle()

    LaunchedEffect(pickedLocation) {
        val pair = MapPickerResult.unpack(pickedLocation) ?: return@LaunchedEffect
        // Clearing the key stops the same pick from being applied again later.
        navBackStackEntry.savedStateHandle.remove<String>(MapPickerResult.KEY)
        viewModel.onEvent(
            AddressFormUiEvent.LocationPicked(
                lat = pair.first,
                lng = pair.second,
            ),
        )
    }

    CollectUiEffect(viewModel.effect) { effect ->
        when (effect) {
            AddressFormUiEffect.SavedSuccessfully -> onSavedSuccessfully()
            is AddressFormUiEffect.ShowError ->
                if (state.showSaveSheet) {
                    saveSheetSnackbar.showLong(effect.message)
                } else {
                    snackbar.showLong(effect.message)
                }
        }
    }

    AddressFormScreen(
        state = state,
        onEvent = viewModel::onEvent,
        onNavigateBack = onNavigateBack,
        onMapPicked = onOpenMap,
        mapApiKey = neshanApiKey,
        snackbarHostState = saveSheetSnackbarHostState,
    )
}

private fun onUseDeviceLocationChanged(
    model: AddressFormViewModel,
    granted: Boolean,
) {
    // A denial sends nothing, so the form keeps its current location.
    if (granted) model.onEvent(AddressFormUiEvent.UseDeviceLocation)
}
