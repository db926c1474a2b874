/*
 * The edit-profile screen's inputs and one-shot outputs. The route sends Load once, then field
 * edits, picker show and dismiss events, and Save as the user acts. The view model answers with
 * effects that the route turns into snackbars.
 */
package co.brivedex.imis.feature.profile.presentation

import co.brivedex.imis.feature.auth.domain.model.Region

sealed interface EditProfileUiEvent {
    /**
     * Sent once, when the route first enters composition, to fill the form.
     */
    data object Load : EditProfileUiEvent
    data class FirstNameChanged(val value: String) : EditProfileUiEvent
    data class LastNameChanged(val value: String) : EditProfileUiEvent
    data class EmailChanged(val value: String) : EditProfileUiEvent
    data class NationalCodeChanged(val value: String) : EditProfileUiEvent

    /** "1", "2", or null for none. */
    data class GenderChanged(val value: String?) : EditProfileUiEvent
    data class BirthDateChanged(val value: String) : EditProfileUiEvent
    /**
     * Province and city carry a whole Region chosen from a picker, not typed text.
     */
    data class ProvinceSelected(val region: Region) : EditProfileUiEvent
    data class CitySelected(val region: Region) : EditProfileUiEvent
    data class CompanyNameChanged(val value: String) : EditProfileUiEvent
    data class CompanyPhoneChanged(val value: String) : EditProfileUiEvent
    data class RegisterNumberChanged(val value: String) : EditProfileUiEvent
    data class EconomyCodeChanged(val value: String) : EditProfileUiEvent
    /**
     * Kept as a Boolean here; the update call takes it as the Int 1 or 0.
     */
    data class IsCompanyRepresentativeChanged(val value: Boolean) : EditProfileUiEvent
    /**
     * Show and dismiss come in pairs, one pair per picker: date, province and city.
     */
    data object ShowDatePicker : EditProfileUiEvent
    data object DismissDatePicker : EditProfileUiEvent
    data object ShowProvincePicker : EditProfileUiEvent
    data object DismissProvincePicker : EditProfileUiEvent
    data object ShowCityPicker : EditProfileUiEvent
    data object DismissCityPicker : EditProfileUiEvent
    /**
     * Save sends the current form; the route stays open afterwards.
     */
    data object Save : EditProfileUiEvent
    data object DismissError : EditProfileUiEvent
}

/**
 * SaveSuccess becomes a short snackbar with a fixed text, and ShowError becomes a long one with
 * its message.
 */
sealed interface EditProfileUiEffect {
    data object SaveSuccess : EditProfileUiEffect
    data class ShowError(val message: String) : EditProfileUiEffect
}
