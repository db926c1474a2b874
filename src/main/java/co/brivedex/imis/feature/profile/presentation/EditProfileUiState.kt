/*
 * Holds the immutable screen state for editing a profile: loading, saving and error status,
 * personal and company fields, province and city lists with their selections, and which picker is
 * open. Every field has a default, so a bare instance is a valid starting state.
 */
package co.brivedex.imis.feature.profile.presentation

import co.brivedex.imis.feature.auth.domain.model.Region
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The selected province and city are each kept as an id and a name, and nothing here keeps them in
 * step with each other or with the lists.
 */
data class EditProfileUiState(
    val isLoading: Boolean = false,
    val isSaving: Boolean = false,
    val errorMessage: String? = null,

    val mobile: String = "",
    val referralCode: String = "",

    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val nationalCode: String = "",
    val gender: String? = null,
    val birthDate: String = "",

    val provinces: ImmutableList<Region> = persistentListOf(),

    val isLoadingProvinces: Boolean = false,
    val selectedProvinceId: Int? = null,
    val selectedProvinceName: String? = null,

    val cities: ImmutableList<Region> = persistentListOf(),

    val isLoadingCities: Boolean = false,
    val selectedCityId: Int? = null,
    val selectedCityName: String? = null,

    val companyName: String = "",
    val companyPhone: String = "",
    val isCompanyRepresentative: Boolean = false,
    val registerNumber: String = "",
    val economyCode: String = "",

    val showDatePicker: Boolean = false,
    val showProvincePicker: Boolean = false,
    val showCityPicker: Boolean = false
) {
    /**
     * Recomputed on each read. Blank means whitespace only, so an email of "  " disables saving.
     * First name is not checked.
     */
    val isSaveEnabled: Boolean
        get() = lastName.isNotBlank() &&
                email.isNotBlank() &&
                nationalCode.isNotBlank() &&
                !isSaving
}
