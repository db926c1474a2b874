/*
 * Draws the address create and edit form as a stateless screen: a top bar, province and city
 * pickers, an optional map preview or placeholder, and a bottom button that opens
 * SaveAddressSheet, where the text fields and the save action live. Data comes in only through
 * AddressFormUiState and goes out through onEvent or the two callbacks; the one piece of local
 * state is each RegionDropdown's open flag. Picking a province sends ProvinceSelected, and the
 * city picker unlocks once the state supplies a non-empty cities list.
 */
package co.brivedex.imis.feature.addresses.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ImisBottomSheet
import co.brivedex.imis.core.ui.component.ImisSearchablePickerSheet
import co.brivedex.imis.core.ui.component.ImisTopAppBar
import co.brivedex.imis.core.ui.component.NeshanStaticMap
import co.brivedex.imis.core.ui.component.PrimaryButton
import co.brivedex.imis.core.ui.snackbar.ImisSnackbarHost
import co.brivedex.imis.feature.auth.domain.model.Region
import co.brivedex.imis.feature.addresses.presentation.AddressFormUiEvent
import co.brivedex.imis.feature.addresses.presentation.AddressFormUiState

/**
 * Address create and edit form. It reads only from state and reports every change through onEvent.
 * Map taps go to onMapPicked with the current, possibly null, coordinates.
 */
@Composable
fun AddressFormScreen(
    modifier: Modifier = Modifier,
    state: AddressFormUiState,
    onEvent: (AddressFormUiEvent) -> Unit,
    onNavigateBack: () -> Unit,
    onMapPicked: (latitude: Double?, longitude: Double?) -> Unit = { _, _ -> },
    mapApiKey: String = "",
    snackbarHostState: SnackbarHostState? = null,
) {
    // The Scaffold reserves room for the top bar and hands the content innerPadding, which the
    // outer Column applies so nothing is drawn under the bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            ImisTopAppBar(
                title = {
                    Text(
                        text = stringResource(
                            if (state.isEditMode) {
                                // isEditMode picks the title here, and again for the sheet title
                                // and the save labels, so all of them switch together when the
                                // state changes.
                                R.string.address_form_edit_title
                            } else {
                                R.string.address_form_new_title
                            },
                        ),
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        // The auto-mirrored arrow flips in right-to-left layouts, and its content
                        // description gives screen readers a label for the back action.
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = stringResource(R.string.common_back),
                        )
                    }
                },
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
        ) {
            // Holds the two dropdowns and the map section, spaced evenly by spacingSm and kept
            // apart from the bottom action column.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = ImisDimens.spacingLg,
                        vertical = ImisDimens.spacingMd,
                    ),
                verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
            ) {
                // Both dropdowns are enabled only when their list is loaded and non-empty, so the
                // city picker stays locked until cities arrive for the chosen province.
                RegionDropdown(
                    label = stringResource(R.string.address_province),
                    selectedName = state.selectedProvinceName,
                    items = state.provinces,
                    onSelected = { onEvent(AddressFormUiEvent.ProvinceSelected(it.id, it.title)) },
                    enabled = !state.isLoading && state.provinces.isNotEmpty(),
                    loading = state.isLoading,
                )

                // Cities default to an empty list, so before any province is chosen the city
                // picker is disabled and shows its placeholder in grey; isLoadingCities alone
                // drives its spinner.
                RegionDropdown(
                    label = stringResource(R.string.address_city),
                    selectedName = state.selectedCityName,
                    items = state.cities,
                    onSelected = { onEvent(AddressFormUiEvent.CitySelected(it.id, it.title)) },
                    enabled = !state.isLoadingCities && state.cities.isNotEmpty(),
                    loading = state.isLoadingCities,
                    placeholder = stringResource(R.string.address_city_placeholder),
                )

                // Copying into local vals lets the null checks below narrow them to non-null
                // Double for NeshanStaticMap; a property read on state would not narrow.
                val lat = state.lat
                val lng = state.lng
                // When maps are disabled, the whole map section is left out and only the two
                // dropdowns remain.
                if (state.mapsEnabled) {
                    // The preview needs a confirmed location and both coordinates. Otherwise the
                    // placeholder card shows, and it still passes the possibly null lat and lng to
                    // onMapPicked so the picker can start from them.
                    if (state.hasConfirmedMapLocation && lat != null && lng != null) {
                        // The Box lets the progress indicator below sit on top of the map rather
                        // than beside it.
                        Box(modifier = Modifier.fillMaxWidth()) {
                            // Recreate the map preview whenever the coordinates change
                            key(lat, lng) {
                                // The preview has the same height, size160, as the placeholder
                                // card, so switching between them does not shift the layout. Its
                                // click passes the current, here non-null, coordinates back so the
                                // picker can reopen at that point.
                                NeshanStaticMap(
                                    latitude = lat,
                                    longitude = lng,
                                    apiKey = mapApiKey,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .border(BorderStroke(ImisDimens.borderThin, ImisColors.onSurfaceVariant))
                                        .clickable { onMapPicked(lat, lng) },
                                    height = ImisDimens.size160,
                                    rounded = false,
                                )
                            }
                            // The Box stacks this spinner over the map preview while the address
                            // is being resolved; the preview stays visible and clickable
                            // underneath.
                            if (state.isResolvingAddress) {
                                // Centered in the Box and sized spacing3xl; it appears only while
                                // isResolvingAddress is true.
                                CircularProgressIndicator(
                                    modifier = Modifier
                                        .align(Alignment.Center)
                                        .size(ImisDimens.spacing3xl),
                                    color = ImisColors.brand,
                                )
                            }
                        }
                    } else {
                        // Shown whenever the preview conditions fail. For example, with lat 35.7
                        // and lng 51.4 but hasConfirmedMapLocation false, the card still shows,
                        // and a tap calls onMapPicked(35.7, 51.4); with no coordinates it calls
                        // onMapPicked(null, null).
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(ImisDimens.size160)
                                .clickable { onMapPicked(lat, lng) },
                            shape = MaterialTheme.shapes.medium,
                            colors = CardDefaults.cardColors(containerColor = ImisColors.surfaceWhite),
                            elevation = CardDefaults.cardElevation(defaultElevation = ImisDimens.spacingXxs),
                            border = BorderStroke(ImisDimens.borderThin, ImisColors.onSurfaceVariant),
                        ) {
                            // Fills the card and centers the pin icon in it.
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center,
                            ) {
                                // The icon reuses the map picker's title as its content
                                // description, so screen readers announce it rather than skip it.
                                Icon(
                                    imageVector = Icons.Filled.LocationOn,
                                    contentDescription = stringResource(R.string.map_picker_title),
                                )
                            }
                        }
                    }
                }
            }

            // The weighted spacer takes the leftover height and pushes the action column to the
            // bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))

            // The navigation bar and keyboard insets are applied before the inner padding, so the
            // button stays above the keyboard while a field has focus.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .imePadding()
                    .padding(ImisDimens.spacingLg),
            ) {
                // The same error is also shown inside the save sheet, so it stays visible
                // whichever one is open.
                state.saveError?.let { error ->
                    Text(
                        text = error,
                        color = ImisColors.stateError,
                        modifier = Modifier.padding(bottom = ImisDimens.spacingSm),
                    )
                }

                // This button only opens the save sheet; the actual save is sent from the sheet.
                // isSaving shows progress on it.
                PrimaryButton(
                    text = stringResource(
                        if (state.isEditMode) R.string.addresses_edit else R.string.new_address,
                    ),
                    onClick = { onEvent(AddressFormUiEvent.ShowSaveSheet) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = state.canOpenSaveSheet,
                    loading = state.isSaving,
                )
            }
        }
    }

    // The sheet is composed outside the Scaffold and only while showSaveSheet is set, so closing
    // it is done by the state, not locally.
    if (state.showSaveSheet) {
        // The whole state and onEvent are passed down, and the optional snackbar host goes with
        // them so messages can appear over the sheet.
        SaveAddressSheet(
            state = state,
            onEvent = onEvent,
            snackbarHostState = snackbarHostState,
        )
    }
}

/**
 * A field that opens a searchable picker sheet for a list of regions. It keeps only its own open
 * or closed flag.
 */
@Composable
private fun RegionDropdown(
    label: String,
    selectedName: String,
    items: List<Region>,
    onSelected: (Region) -> Unit,
    enabled: Boolean = true,
    loading: Boolean = false,
    placeholder: String? = null,
    modifier: Modifier = Modifier,
) {
    // This is local UI state kept across recompositions; only the picker's select and dismiss
    // callbacks close it again.
    var expanded by remember { mutableStateOf(false) }
    // The Box holds both the field surface and, while it is open, the picker sheet.
    Box(modifier = modifier.fillMaxWidth()) {
        // clickable(enabled) only guards opening: with enabled false a tap does nothing, but a
        // sheet that is already open stays open until it is dismissed or an item is chosen.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = enabled) { expanded = true },
            shape = RoundedCornerShape(ImisDimens.spacingMd),
            color = ImisColors.surfaceWhite,
            border = BorderStroke(ImisDimens.borderThin, ImisColors.onSurfaceVariant),
        ) {
            // Lays out the label and value on the left and the spinner or arrow at the end,
            // centered vertically.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = ImisDimens.spacingLg,
                        vertical = ImisDimens.spacing14,
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the text column all the width left after the trailing icon,
                // which keeps the icon at the end of the row.
                Column(modifier = Modifier.weight(1f)) {
                    // The label stays visible above the value, in small grey text.
                    Text(
                        text = label,
                        color = ImisColors.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                    // A small gap of spacingXxs separates label and value.
                    Spacer(modifier = Modifier.height(ImisDimens.spacingXxs))
                    // A blank selection falls back to the placeholder, or to an empty line when
                    // none is given, as for the province dropdown.
                    val shown = selectedName.ifBlank { placeholder ?: "" }
                    // The value is grey while nothing is chosen and textH1 once a name is set; for
                    // example, a blank city name shows the placeholder in grey, and a chosen city
                    // name shows in textH1.
                    Text(
                        text = shown,
                        color = if (selectedName.isBlank()) {
                            ImisColors.onSurfaceVariant
                        } else {
                            ImisColors.textH1
                        },
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // While loading, a spinner replaces the arrow. It is sized spacingLg with a
                // spacingXxs stroke and uses the brand color, like the map spinner.
                if (loading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(ImisDimens.spacingLg),
                        color = ImisColors.brand,
                        strokeWidth = ImisDimens.spacingXxs,
                    )
                } else {
                    // Decorative only, so its content description is null and screen readers skip
                    // it.
                    Icon(
                        imageVector = Icons.Filled.ArrowDropDown,
                        contentDescription = null,
                        tint = ImisColors.onSurfaceVariant,
                    )
                }
            }
        }
        // The picker sheet is composed only while expanded is true, and it is given the current
        // items and loading flag on every recomposition.
        if (expanded) {
            // Choosing an item closes the sheet before reporting the item, so the parent's handler
            // runs with the dropdown already closed; each entry in the list is labelled with its
            // Region's title.
            ImisSearchablePickerSheet(
                title = label,
                items = items,
                itemLabel = { it.title },
                onItemSelected = {
                    expanded = false
                    onSelected(it)
                },
                onDismiss = { expanded = false },
                isLoading = loading,
            )
        }
    }
}

/**
 * Bottom sheet holding the text fields and the save and cancel actions. Its visibility and all
 * field values belong to the state.
 */
@Composable
private fun SaveAddressSheet(
    state: AddressFormUiState,
    onEvent: (AddressFormUiEvent) -> Unit,
    snackbarHostState: SnackbarHostState? = null,
) {
    // Dismissing and Cancel both send DismissSaveSheet, so the sheet closes only when the state
    // clears showSaveSheet.
    ImisBottomSheet(
        title = stringResource(
            if (state.isEditMode) {
                // Makes the same edit or new title choice as the top bar, so both read the same
                // for a given state.
                R.string.address_form_edit_title
            } else {
                R.string.address_form_new_title
            }
        ),
        onDismiss = { onEvent(AddressFormUiEvent.DismissSaveSheet) },
        actions = {
            TextButton(
                onClick = { onEvent(AddressFormUiEvent.DismissSaveSheet) },
            ) {
                // The label comes from the platform's string resources, not from the design
                // system's R imported above.
                Text(text = stringResource(android.R.string.cancel))
            }
            TextButton(
                onClick = { onEvent(AddressFormUiEvent.Save) },
            ) {
                // The confirm label also follows isEditMode, and the bold brand color marks it as
                // the main action next to Cancel.
                Text(
                    text = stringResource(
                        if (state.isEditMode) R.string.address_save_edit
                        else R.string.address_save_new
                    ),
                    color = ImisColors.brand,
                    fontWeight = FontWeight.Bold,
                )
            }
        },
        content = {
            Box(modifier = Modifier.fillMaxWidth()) {
                // Stacks the three text fields and any error, with spacingSm between them.
                Column(
                    verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
                ) {
                    // The text fields are controlled by state, so typing is lost unless the
                    // handler writes the new value back into fullAddress, title or receiverPhone.
                    OutlinedTextField(
                        value = state.fullAddress,
                        onValueChange = { onEvent(AddressFormUiEvent.FullAddressChanged(it)) },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(text = stringResource(R.string.address_full)) },
                        maxLines = 5,
                        minLines = 3,
                    )
                    // The title field is single-line, while the full address above grows from
                    // three to five lines.
                    OutlinedTextField(
                        value = state.title,
                        onValueChange = { onEvent(AddressFormUiEvent.TitleChanged(it)) },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(text = stringResource(R.string.address_title)) },
                        singleLine = true,
                    )
                    // The phone keyboard is only a hint: the raw text is sent as it is, so any
                    // filtering or validation is up to whatever handles ReceiverPhoneChanged.
                    OutlinedTextField(
                        value = state.receiverPhone,
                        onValueChange = { raw -> onEvent(AddressFormUiEvent.ReceiverPhoneChanged(raw)) },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(text = stringResource(R.string.address_receiver_phone)) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                        singleLine = true,
                        shape = MaterialTheme.shapes.extraLarge,
                    )

                    // Placed after the fields with a spacingXs top gap; nothing is drawn while
                    // saveError is null.
                    state.saveError?.let {
                        Text(
                            text = it,
                            color = ImisColors.stateError,
                            modifier = Modifier.padding(top = ImisDimens.spacingXs),
                        )
                    }
                    // Leaves spacingLg of room below the last field or error inside the sheet.
                    Spacer(modifier = Modifier.height(ImisDimens.spacingLg))
                }
                // The snackbar host sits inside the sheet's Box at the bottom, so messages show
                // above the sheet. It is left out when no host state is passed.
                if (snackbarHostState != null) {
                    // Aligned to BottomCenter of the Box, the host draws over the bottom of the
                    // field column rather than below it.
                    ImisSnackbarHost(
                        hostState = snackbarHostState,
                        modifier = Modifier.align(Alignment.BottomCenter),
                        inBottomSheet = true,
                    )
                }
            }
        }
    )
}
