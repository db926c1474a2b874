/*
 * Holds the address form's state, the events the screen sends and the one-time effects sent back.
 * Fields render as given and change only through events; province and city each keep an id for the
 * request and a name for display.
 */
package co.brivedex.imis.feature.addresses.presentation

import co.brivedex.imis.feature.auth.domain.model.Region
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The address form. [isLoading] covers the provinces' load. [lat]/[lng] may come from the stored
 * address, the device or a map pick; only a map pick sets [hasConfirmedMapLocation].
 */
data class AddressFormUiState(
    val title: String = "",
    val receiverName: String = "",
    val receiverPhone: String = "",
    val fullAddress: String = "",
    val postalCode: String = "",
    val provinces: ImmutableList<Region> = persistentListOf(),
    val cities: ImmutableList<Region> = persistentListOf(),
    val selectedProvinceId: Int? = null,
    val selectedProvinceName: String = "",
    val selectedCityId: Int? = null,
    val selectedCityName: String = "",
    val isLoading: Boolean = false,
    val isLoadingCities: Boolean = false,
    val lat: Double? = null,
    val lng: Double? = null,
    val hasConfirmedMapLocation: Boolean = false,
    val isResolvingAddress: Boolean = false,
    val mapsEnabled: Boolean = false,
    val isEditMode: Boolean = false,
    val isSaving: Boolean = false,
    val showSaveSheet: Boolean = false,
    val saveError: String? = null,
) {
    /** The save sheet checks the fields itself, so it opens whenever the form is loaded and idle. */
    val canOpenSaveSheet: Boolean
        get() = !isLoading && !isSaving
}

/**
 * Every user action on the form arrives as one of these, sent through the screen's onEvent.
 */
sealed interface AddressFormUiEvent {
    /** Null for a new address. */
    data class Load(val addressId: Int?) : AddressFormUiEvent
    data class TitleChanged(val value: String) : AddressFormUiEvent
    data class ReceiverNameChanged(val value: String) : AddressFormUiEvent
    data class ReceiverPhoneChanged(val value: String) : AddressFormUiEvent
    data class FullAddressChanged(val value: String) : AddressFormUiEvent
    data class PostalCodeChanged(val value: String) : AddressFormUiEvent
    /**
     * The name travels with the id, so the dropdown can show it without searching the loaded list.
     */
    data class ProvinceSelected(val id: Int, val name: String) : AddressFormUiEvent
    data class CitySelected(val id: Int, val name: String) : AddressFormUiEvent
    /**
     * Carries a point chosen on the map, unlike UseDeviceLocation, which carries none.
     */
    data class LocationPicked(val lat: Double, val lng: Double) : AddressFormUiEvent
    data object UseDeviceLocation : AddressFormUiEvent
    /**
     * Sent by the form's main button; Save comes only from the sheet.
     */
    data object ShowSaveSheet : AddressFormUiEvent
    data object DismissSaveSheet : AddressFormUiEvent
    data object DismissError : AddressFormUiEvent
    data object Save : AddressFormUiEvent
}

/**
 * Unlike state, each effect describes something that happens once, such as leaving after a save or
 * showing an error message.
 */
sealed interface AddressFormUiEffect {
    data object SavedSuccessfully : AddressFormUiEffect
    data class ShowError(val message: String) : AddressFormUiEffect
}
