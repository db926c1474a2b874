/*
 * Keeps the state of an address form for creating a new address or editing an existing one, and
 * turns UI events into state changes and one-shot effects. The UI sends every event through
 * onEvent. Field edits update the MutableStateFlow directly, while loading provinces and cities,
 * reading the device location, reverse geocoding and saving run as coroutines in viewModelScope.
 * Load should come first, because it records editingAddressId, which useDeviceLocation and
 * saveAddress later read. Replies from these coroutines are checked against the current province
 * or coordinates before they are applied, so a slower, older reply cannot overwrite newer input.
 */
package co.brivedex.imis.feature.addresses.presentation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.common.validation.IranMobile
import co.brivedex.imis.core.config.domain.ObserveAppConfigUseCase
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.location.DeviceLocationProvider
import co.brivedex.imis.core.location.NeshanMapService
import co.brivedex.imis.feature.addresses.domain.model.SaveAddressParams
import co.brivedex.imis.feature.addresses.domain.usecase.GetAddressesUseCase
import co.brivedex.imis.feature.auth.domain.usecase.GetCitiesUseCase
import co.brivedex.imis.feature.auth.domain.usecase.GetProvincesUseCase
import co.brivedex.imis.feature.addresses.domain.usecase.SaveAddressUseCase
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * neshanApiKey is only used to compute hasNeshanKey and is not kept. neshanServiceApiKey is kept
 * and decides whether picked points are reverse geocoded.
 */
class AddressFormViewModel(
    private val appContext: Context,
    private val getAddressesUseCase: GetAddressesUseCase,
    private val getProvincesUseCase: GetProvincesUseCase,
    private val getCitiesUseCase: GetCitiesUseCase,
    private val saveAddressUseCase: SaveAddressUseCase,
    private val deviceLocationProvider: DeviceLocationProvider,
    private val neshanMapService: NeshanMapService,
    neshanApiKey: String,
    private val neshanServiceApiKey: String,
    observeAppConfig: ObserveAppConfigUseCase,
) : ViewModel() {

    /** `true` وقتی کلید SDK نقشه Neshan خالی نیست. */
    private val hasNeshanKey: Boolean = neshanApiKey.isNotBlank()
    /**
     * When this is false, applyPickedLocation still stores the coordinates but skips the lookup
     * and clears isResolvingAddress straight away.
     */
    private val reverseEnabled = neshanServiceApiKey.isNotBlank()
    /**
     * mapsEnabled starts from the key alone. The config collector in init then narrows it once a
     * config value arrives.
     */
    private val _state = MutableStateFlow(
        AddressFormUiState(
            mapsEnabled = hasNeshanKey,
        )
    )
    val state: StateFlow<AddressFormUiState> = _state.asStateFlow()

    /**
     * With a buffered channel, sends from launched coroutines do not wait for a collector until
     * the buffer fills. receiveAsFlow hands each effect to only one collector.
     */
    private val _effect = Channel<AddressFormUiEffect>(Channel.BUFFERED)
    val effect = _effect.receiveAsFlow()

    /**
     * Together with editingAddressId, this makes a repeated Load for the same id do nothing. For
     * example, Load(5) twice loads once, while Load(5) and then Load(7) loads again.
     */
    private var hasLoadedForm = false
    private var editingAddressId: Int? = null

    init {
        viewModelScope.launch {
            // A null config or a missing flag counts as on. mapsEnabled is therefore hasNeshanKey
            // && flag, so a blank SDK key keeps maps off whatever the flag says.
            observeAppConfig().collect { config ->
                val flags = config?.featureFlags
                val cartMapOn = flags?.isCartAddressMapActive ?: true
                _state.update { s ->
                    s.copy(mapsEnabled = hasNeshanKey && cartMapOn)
                }
            }
        }
    }

    /**
     * Field events only copy values into state. All validation waits until Save.
     */
    fun onEvent(event: AddressFormUiEvent) = when (event) {
        is AddressFormUiEvent.Load -> load(event.addressId)
        is AddressFormUiEvent.TitleChanged -> _state.update { it.copy(title = event.value) }
        is AddressFormUiEvent.ReceiverNameChanged -> _state.update { it.copy(receiverName = event.value) }
        is AddressFormUiEvent.ReceiverPhoneChanged -> {
            // The phone is sanitized on every change, so state only ever holds what
            // IranMobile.sanitizeInput returns.
            _state.update { it.copy(receiverPhone = IranMobile.sanitizeInput(event.value)) }
        }
        is AddressFormUiEvent.FullAddressChanged -> _state.update { it.copy(fullAddress = event.value) }
        is AddressFormUiEvent.PostalCodeChanged -> _state.update { it.copy(postalCode = event.value) }
        is AddressFormUiEvent.ProvinceSelected -> onProvinceSelected(event.id, event.name)
        is AddressFormUiEvent.CitySelected -> _state.update {
            it.copy(
                selectedCityId = event.id,
                selectedCityName = event.name,
            )
        }
        is AddressFormUiEvent.LocationPicked -> applyPickedLocation(event.lat, event.lng)
        // Does nothing when maps are off, when a location is already set, or when an address is
        // being edited.
        AddressFormUiEvent.UseDeviceLocation -> useDeviceLocation()
        AddressFormUiEvent.ShowSaveSheet -> _state.update { it.copy(showSaveSheet = true) }
        AddressFormUiEvent.DismissSaveSheet -> _state.update { it.copy(showSaveSheet = false) }
        AddressFormUiEvent.DismissError -> _state.update { it.copy(saveError = null) }
        AddressFormUiEvent.Save -> saveAddress()
    }

    /**
     * Fills the coordinates from the device only for a new address with no location yet. It leaves
     * hasConfirmedMapLocation false, so saving with maps on still needs an explicit pick on the
     * map.
     */
    private fun useDeviceLocation() {
        if (!_state.value.mapsEnabled) return
        val alreadyPicked = _state.value.hasConfirmedMapLocation ||
            (_state.value.lat != null && _state.value.lng != null)
        if (alreadyPicked || editingAddressId != null) return
        viewModelScope.launch {
            val point = deviceLocationProvider.currentLocation() ?: return@launch
            // This is checked again after the suspending location call, because the user may have
            // picked a point on the map in the meantime, and that pick must not be overwritten.
            if (_state.value.hasConfirmedMapLocation) return@launch
            _state.update {
                it.copy(
                    lat = point.lat,
                    lng = point.lng,
                    hasConfirmedMapLocation = false,
                )
            }
        }
    }

    private fun load(editingAddressId: Int?) {
        // Skips a repeat Load for the same id. A different id, or the first call, resets the form
        // source.
        if (hasLoadedForm && this.editingAddressId == editingAddressId) return
        hasLoadedForm = true
        this.editingAddressId = editingAddressId

        viewModelScope.launch {
            _state.update {
                it.copy(
                    isLoading = true,
                    isEditMode = editingAddressId != null,
                )
            }

            // A failed province request quietly becomes an empty list and sends no error. With no
            // provinces, the default-province step below stops the load with nothing selected.
            val provincesResult = getProvincesUseCase()
            val provinces = if (provincesResult is AppResult.Success) {
                provincesResult.data.toImmutableList()
            } else {
                persistentListOf()
            }

            _state.update { it.copy(isLoading = false, provinces = provinces) }

            // در حالت ویرایش فرم با آدرس موجود پر می‌شود؛ در غیر این صورت استان پیش‌فرض انتخاب می‌شود
            if (editingAddressId != null) {
                // The address is found in the full list by id. If the list fails, the id is
                // missing or the province title has no match, the code falls through to the
                // default-province path, while isEditMode stays true.
                val addressesResult = getAddressesUseCase()
                if (addressesResult is AppResult.Success) {
                    val address = addressesResult.data.firstOrNull { it.id == editingAddressId }
                    if (address != null) {
                        // The province is matched by its title text, not by id, so the address's
                        // province must equal a province title exactly.
                        val province = provinces.firstOrNull { it.title == address.province }
                        if (province != null) {
                            // hasConfirmedMapLocation is true only when both stored coordinates
                            // are present. An address saved without a location therefore still
                            // needs a map pick if maps are on.
                            _state.update {
                                it.copy(
                                    title = address.title,
                                    receiverName = address.receiverName,
                                    receiverPhone = address.receiverMobile,
                                    fullAddress = address.fullAddress,
                                    postalCode = address.postalCode.orEmpty(),
                                    selectedProvinceId = province.id,
                                    selectedProvinceName = province.title,
                                    isLoadingCities = true,
                                    lat = address.lat,
                                    lng = address.lng,
                                    hasConfirmedMapLocation = address.lat != null && address.lng != null,
                                )
                            }

                            val citiesResult = getCitiesUseCase(province.id)
                            val cities = if (citiesResult is AppResult.Success) {
                                citiesResult.data.toImmutableList()
                            } else {
                                persistentListOf()
                            }

                            // The city is matched by title too. If the match fails or the city
                            // request fails, selectedCityId is null and the name is empty, so Save
                            // will ask for a city.
                            val city = cities.firstOrNull { it.title == address.city }
                            _state.update {
                                // If the user picked another province while cities were loading,
                                // this result is dropped.
                                if (it.selectedProvinceId != province.id) return@update it
                                it.copy(
                                    cities = cities,
                                    isLoadingCities = false,
                                    selectedCityId = city?.id,
                                    selectedCityName = city?.title.orEmpty(),
                                )
                            }
                            // Returning here keeps the default-province step from overwriting the
                            // filled edit form.
                            return@launch
                        }
                    }
                }
            }

            // A new address starts on the first province in the list. An empty list ends the load
            // here.
            val defaultProvince = provinces.firstOrNull() ?: return@launch
            _state.update {
                it.copy(
                    selectedProvinceId = defaultProvince.id,
                    selectedProvinceName = defaultProvince.title,
                    isLoadingCities = true,
                )
            }

            val citiesResult = getCitiesUseCase(defaultProvince.id)
            val cities = if (citiesResult is AppResult.Success) {
                citiesResult.data.toImmutableList()
            } else {
                persistentListOf()
            }

            // Dropped, as in onProvinceSelected, when the user has picked another province since.
            _state.update { if (it.selectedProvinceId != defaultProvince.id) it else it.copy(cities = cities, isLoadingCities = false) }
        }
    }

    /**
     * The old city and city list are cleared at once, so a city from the previous province cannot
     * be saved while the new list is loading.
     */
    private fun onProvinceSelected(provinceId: Int, provinceName: String) {
        _state.update {
            it.copy(
                selectedProvinceId = provinceId,
                selectedProvinceName = provinceName,
                selectedCityId = null,
                selectedCityName = "",
                cities = persistentListOf(),
                isLoadingCities = true,
            )
        }

        viewModelScope.launch {
            when (val result = getCitiesUseCase(provinceId)) {
                // The answer for a province that is no longer selected is dropped, so a slower
                // earlier request cannot replace the current province's cities.
                is AppResult.Success -> _state.update {
                    if (it.selectedProvinceId != provinceId) return@update it
                    it.copy(isLoadingCities = false, cities = result.data.toImmutableList())
                }
                is AppResult.Failure -> {
                    // Unlike the success branch, this clears the loading flag without checking the
                    // province. The error text may be empty when the failure has no message.
                    _state.update { it.copy(isLoadingCities = false) }
                    _effect.send(AddressFormUiEffect.ShowError(result.error.message.orEmpty()))
                }
            }
        }
    }

    /**
     * Ignored when maps are off. Otherwise the point is marked confirmed and any old save error is
     * cleared before the lookup starts.
     */
    private fun applyPickedLocation(lat: Double, lng: Double) {
        if (!_state.value.mapsEnabled) return

        _state.update {
            it.copy(
                lat = lat,
                lng = lng,
                hasConfirmedMapLocation = true,
                isResolvingAddress = true,
                saveError = null,
            )
        }

        viewModelScope.launch {
            // Without a service key, the pick is kept as is and no address text is looked up.
            if (!reverseEnabled) {
                _state.update { it.copy(isResolvingAddress = false) }
                return@launch
            }
            try {
                // Reverse geocoding turns the picked point into address text, trimmed of
                // surrounding whitespace.
                val formatted = neshanMapService.reverseGeocode(lat, lng)
                    .formattedAddress
                    .trim()
                _state.update {
                    // A later pick has its own lookup running, so this older text is dropped.
                    if (it.lat != lat || it.lng != lng) return@update it
                    // If the location is no longer confirmed, only the resolving flag is cleared
                    // and the text is left alone.
                    if (!it.hasConfirmedMapLocation) return@update it.copy(isResolvingAddress = false)
                    it.copy(
                        fullAddress = formatted.ifBlank { it.fullAddress },
                        isResolvingAddress = false,
                    )
                }
            } catch (e: Exception) {
                // Any failure in the lookup is swallowed. The user keeps the typed address and
                // only the spinner stops.
                _state.update { it.copy(isResolvingAddress = false) }
            }
        }
    }

    /**
     * Checks run in a fixed order: city, full address, phone, title length, then map location. The
     * first check that fails sends one ShowError effect and stops; nothing is saved.
     */
    private fun saveAddress() {
        val snapshot = _state.value
        // A save already under way is not started again, so a double tap adds one address.
        if (snapshot.isSaving) return
        val cityId = snapshot.selectedCityId ?: run {
            viewModelScope.launch {
                _effect.send(AddressFormUiEffect.ShowError("شهر را انتخاب کنید"))
            }
            return
        }

        if (snapshot.fullAddress.isBlank()) {
            viewModelScope.launch {
                _effect.send(AddressFormUiEffect.ShowError("آدرس کامل را وارد کنید"))
            }
            return
        }

        if (!IranMobile.isValid(snapshot.receiverPhone)) {
            viewModelScope.launch {
                _effect.send(
                    AddressFormUiEffect.ShowError(
                        appContext.getString(R.string.validation_iran_mobile_invalid),
                    ),
                )
            }
            return
        }

        // The title needs at least three characters. For example, "ab" (length 2) is rejected.
        if (snapshot.title.length < 3) {
            viewModelScope.launch {
                _effect.send(AddressFormUiEffect.ShowError("وارد کردن جزئیات ضروری میباشد"))
            }
            return
        }

        // With maps on, only a pick on the map counts. Coordinates from the device location alone
        // do not pass this check.
        if (snapshot.mapsEnabled && !snapshot.hasConfirmedMapLocation) {
            viewModelScope.launch {
                _effect.send(AddressFormUiEffect.ShowError("موقعیت را روی نقشه انتخاب کنید"))
            }
            return
        }

        // در ویرایش بدون نقشه، مختصات قبلی آدرس حفظ می‌شود
        val withoutLocationEdit = snapshot.isEditMode && !snapshot.mapsEnabled
        // The coordinates are sent when maps are on. When editing with maps off, the coordinates
        // loaded from the address are sent back unchanged. A new address with maps off sends null
        // for both.
        val params = SaveAddressParams(
            addressId = editingAddressId,
            title = snapshot.title,
            receiverMobile = IranMobile.normalize(snapshot.receiverPhone) ?: snapshot.receiverPhone,
            cityId = cityId,
            fullAddress = snapshot.fullAddress,
            postalCode = snapshot.postalCode.ifBlank { null },
            lat = if (snapshot.mapsEnabled || withoutLocationEdit) snapshot.lat else null,
            lng = if (snapshot.mapsEnabled || withoutLocationEdit) snapshot.lng else null,
        )

        viewModelScope.launch {
            // isSaving is set here and cleared in both result branches. The guard at the top of
            // saveAddress reads it.
            _state.update { it.copy(isSaving = true, saveError = null) }
            when (val result = saveAddressUseCase(params)) {
                is AppResult.Success -> {
                    _state.update { it.copy(isSaving = false) }
                    _effect.send(AddressFormUiEffect.SavedSuccessfully)
                }
                is AppResult.Failure -> {
                    // On failure, the message is kept in saveError for the form until DismissError
                    // clears it. The same text is also sent once as a ShowError effect.
                    _state.update {
                        it.copy(
                            isSaving = false,
                            saveError = result.error.message,
                        )
                    }
                    _effect.send(AddressFormUiEffect.ShowError(result.error.message.orEmpty()))
                }
            }
        }
    }
}
