/*
 * Backs a profile edit form: it turns UI events into changes on one immutable state object, loads
 * the user's profile and region lists, and saves the form. Load fetches the profile, fills the
 * form through populateFrom, then starts separate coroutines for the province list and, if the
 * user has a province, its cities. Field edits are synchronous updates to the shared StateFlow,
 * while Load, Save and ProvinceSelected start coroutines that read and write that same flow. Save
 * sends the form, refills it from the returned user and reports the outcome as a one-shot effect
 * alongside the state change.
 */
package co.brivedex.imis.feature.profile.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.model.user.User
import co.brivedex.imis.feature.auth.domain.usecase.GetCitiesUseCase
import co.brivedex.imis.feature.auth.domain.usecase.GetProvincesUseCase
import co.brivedex.imis.feature.profile.domain.usecase.GetProfileUseCase
import co.brivedex.imis.feature.profile.domain.usecase.UpdateProfileUseCase
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The use cases are called as suspending functions returning AppResult, and each outcome is
 * handled as Success or Failure.
 */
class EditProfileViewModel(
    private val getProfile: GetProfileUseCase,
    private val updateProfile: UpdateProfileUseCase,
    private val getProvinces: GetProvincesUseCase,
    private val getCities: GetCitiesUseCase,
) : ViewModel() {

    /**
     * Single source of truth for the screen; every change goes through update with copy, so
     * concurrent coroutines never overwrite each other's fields.
     */
    private val _state = MutableStateFlow(EditProfileUiState())
    val state: StateFlow<EditProfileUiState> = _state.asStateFlow()

    /**
     * Effects are one-shot: receiveAsFlow hands each effect to one collector once. The buffer lets
     * send return without waiting while no collector is active, until the buffer fills.
     */
    private val _effect = Channel<EditProfileUiEffect>(Channel.BUFFERED)
    val effect: Flow<EditProfileUiEffect> = _effect.receiveAsFlow()

    /**
     * Only Load, Save and ProvinceSelected start background work; every other event is a
     * synchronous state change.
     */
    fun onEvent(event: EditProfileUiEvent) {
        when (event) {
            EditProfileUiEvent.Load -> loadProfile()
            is EditProfileUiEvent.FirstNameChanged -> _state.update { it.copy(firstName = event.value) }
            is EditProfileUiEvent.LastNameChanged -> _state.update { it.copy(lastName = event.value) }
            is EditProfileUiEvent.EmailChanged -> _state.update { it.copy(email = event.value) }
            is EditProfileUiEvent.NationalCodeChanged -> _state.update { it.copy(nationalCode = event.value.filter { c -> c.isDigit() }.take(10)) }
            is EditProfileUiEvent.GenderChanged -> _state.update { it.copy(gender = event.value) }
            is EditProfileUiEvent.BirthDateChanged -> _state.update { it.copy(birthDate = event.value) }
            is EditProfileUiEvent.ProvinceSelected -> {
                // A new province invalidates the previously loaded cities and city selection
                _state.update {
                    it.copy(selectedProvinceId = event.region.id, selectedProvinceName = event.region.title, cities = persistentListOf(), selectedCityId = null, selectedCityName = null, showProvincePicker = false)
                }
                // Starts a request for the new province; loadCities drops its answer if another
                // province has been chosen before it returns.
                loadCities(event.region.id)
            }
            is EditProfileUiEvent.CitySelected -> _state.update { it.copy(selectedCityId = event.region.id, selectedCityName = event.region.title, showCityPicker = false) }
            is EditProfileUiEvent.CompanyNameChanged -> _state.update { it.copy(companyName = event.value) }
            is EditProfileUiEvent.CompanyPhoneChanged -> _state.update { it.copy(companyPhone = event.value) }
            is EditProfileUiEvent.RegisterNumberChanged -> _state.update { it.copy(registerNumber = event.value) }
            is EditProfileUiEvent.EconomyCodeChanged -> _state.update { it.copy(economyCode = event.value) }
            is EditProfileUiEvent.IsCompanyRepresentativeChanged -> _state.update { it.copy(isCompanyRepresentative = event.value) }
            EditProfileUiEvent.ShowDatePicker -> _state.update { it.copy(showDatePicker = true) }
            EditProfileUiEvent.DismissDatePicker -> _state.update { it.copy(showDatePicker = false) }
            EditProfileUiEvent.ShowProvincePicker -> _state.update { it.copy(showProvincePicker = true) }
            EditProfileUiEvent.DismissProvincePicker -> _state.update { it.copy(showProvincePicker = false) }
            EditProfileUiEvent.ShowCityPicker -> _state.update { it.copy(showCityPicker = true) }
            EditProfileUiEvent.DismissCityPicker -> _state.update { it.copy(showCityPicker = false) }
            EditProfileUiEvent.Save -> save()
            EditProfileUiEvent.DismissError -> _state.update { it.copy(errorMessage = null) }
        }
    }

    /**
     * isLoading is cleared by populateFrom on success and again by loadProvinces, so the flag does
     * not wait for the city list.
     */
    private fun loadProfile() {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, errorMessage = null) }
            when (val result = getProfile()) {
                is AppResult.Success -> {
                    val user = result.data
                    _state.update { populateFrom(it, user) }
                    loadProvinces()
                    // Fetches cities for the saved province so the city picker is filled without
                    // the user reselecting it. selectedProvinceId was just set to the same id, so
                    // the stale check in loadCities passes.
                    user.provinceId?.let { loadCities(it) }
                }
                is AppResult.Failure -> {
                    _state.update { it.copy(isLoading = false, errorMessage = result.error.message) }
                }
            }
        }
    }

    private fun loadProvinces() {
        viewModelScope.launch {
            _state.update { it.copy(isLoadingProvinces = true) }
            when (val result = getProvinces()) {
                is AppResult.Success -> _state.update {
                    // A failure leaves the previous province list in place and only clears the
                    // loading flags.
                    it.copy(isLoading = false, isLoadingProvinces = false, provinces = result.data.toImmutableList())
                }
                is AppResult.Failure -> _state.update { it.copy(isLoading = false, isLoadingProvinces = false) }
            }
        }
    }

    /**
     * Several calls may run at once, one per province chosen; the selectedProvinceId check decides
     * which answer is kept.
     */
    private fun loadCities(provinceId: Int) {
        viewModelScope.launch {
            _state.update { it.copy(isLoadingCities = true) }
            when (val result = getCities(provinceId)) {
                is AppResult.Success -> _state.update {
                    // A province picked since this request started has its own request, so this
                    // older answer is dropped.
                    if (it.selectedProvinceId != provinceId) return@update it
                    it.copy(isLoadingCities = false, cities = result.data.toImmutableList())
                }
                is AppResult.Failure -> _state.update { it.copy(isLoadingCities = false) }
            }
        }
    }

    /**
     * Maps nullable user fields to empty strings for text inputs, but keeps ids, names, gender and
     * the representative flag as they are. The province and city lists are not touched, so a
     * refill after save keeps the loaded options.
     */
    private fun populateFrom(state: EditProfileUiState, user: User): EditProfileUiState =
        state.copy(
            isLoading = false,
            mobile = user.mobile,
            referralCode = user.referralCode ?: "",
            firstName = user.firstName ?: "",
            lastName = user.lastName ?: "",
            email = user.email ?: "",
            nationalCode = user.nationalCode ?: "",
            gender = user.gender,
            birthDate = user.birthDate ?: "",
            selectedProvinceId = user.provinceId,
            selectedProvinceName = user.provinceName,
            selectedCityId = user.cityId,
            selectedCityName = user.cityName,
            companyName = user.companyName ?: "",
            companyPhone = user.companyPhone ?: "",
            isCompanyRepresentative = user.isCompanyRepresentative,
            registerNumber = user.registerNumber ?: "",
            economyCode = user.economyCode ?: "",
        )

    private fun save() {
        viewModelScope.launch {
            _state.update { it.copy(isSaving = true, errorMessage = null) }
            // Snapshot taken after isSaving is set; edits made while the request runs are not
            // sent.
            val s = _state.value
            when (val result = updateProfile(
                firstName = s.firstName.ifBlank { null },
                lastName = s.lastName.ifBlank { null },
                email = s.email.ifBlank { null },
                nationalCode = s.nationalCode.ifBlank { null },
                gender = s.gender,
                birthDate = s.birthDate.ifBlank { null },
                provinceId = s.selectedProvinceId,
                cityId = s.selectedCityId,
                companyName = s.companyName.ifBlank { null },
                companyPhone = s.companyPhone.ifBlank { null },
                companyRepresentative = if (s.isCompanyRepresentative) 1 else 0,
                registerNumber = s.registerNumber.ifBlank { null },
                economyCode = s.economyCode.ifBlank { null },
            )) {
                is AppResult.Success -> {
                    // Refills the form from the user the server returns, so the fields show the
                    // saved values, not just what was typed.
                    _state.update { populateFrom(it.copy(isSaving = false), result.data) }
                    // The state update comes before the effect, so a collector reacting to
                    // SaveSuccess sees isSaving already false.
                    _effect.send(EditProfileUiEffect.SaveSuccess)
                }
                is AppResult.Failure -> {
                    // Fallback text used when the error carries no message.
                    val message = result.error.message ?: "خطا در ذخیره اطلاعات"
                    _state.update { it.copy(isSaving = false, errorMessage = message) }
                    // The message goes to both the state, where it stays until DismissError, and
                    // the effect channel for one-time display.
                    _effect.send(EditProfileUiEffect.ShowError(message))
                }
            }
        }
    }
}
