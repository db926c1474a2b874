/*
 * Renders the profile edit form as a stateless Compose screen. Every field reads from
 * EditProfileUiState, and every edit, picker request, selection and save goes out through onEvent
 * as an EditProfileUiEvent, so the screen keeps no form data of its own. The form shows company
 * fields or personal fields depending on isCompanyRepresentative, and both branches include the
 * same province and city pickers. The birth date, province and city bottom sheets appear while
 * their state flags are true and close by sending dismiss events, so the state holder must clear
 * those flags. The date sheet keeps a local year, month and day that its WheelPicker columns
 * update once scrolling settles, and it sends BirthDateChanged only on confirm.
 */
package co.brivedex.imis.feature.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ImisSearchablePickerSheet
import co.brivedex.imis.core.ui.component.ImisTopAppBar
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.core.ui.component.PrimaryButton
import co.brivedex.imis.core.ui.component.imisBottomSystemBarPadding
import co.brivedex.imis.feature.profile.presentation.EditProfileUiEvent
import co.brivedex.imis.feature.profile.presentation.EditProfileUiState
import co.brivedex.imis.feature.profile.util.ShamsiUtils
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * Edit profile screen.
 *
 * Sections:
 * 1. Account info (first/last name, mobile, email, referral code)
 * 2. Company fields (if isCompanyRepresentative: companyName, province, city, phone, register number, economy code, nationalId)
 * 3. Otherwise: general info (birth date, gender, national code) and region (province & city)
 */
@Composable
fun EditProfileScreen(
    state: EditProfileUiState,
    onEvent: (EditProfileUiEvent) -> Unit,
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Everything inside this Surface is the page itself. The three bottom sheets further down are
    // emitted after it and depend only on their own flags, so they can appear even while isLoading
    // has replaced the form.
    Surface(modifier = modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The top bar sits outside the isLoading branch, so the back action can be used during
            // loading as well as after.
            ImisTopAppBar(
                title = { Text(stringResource(R.string.edit_profile_title)) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        // The auto-mirrored arrow flips horizontally under a right-to-left layout
                        // direction.
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.common_back))
                    }
                },
            )

            // While isLoading is true the whole form is replaced, so no field and no Save button
            // exists to send events until loading ends.
            if (state.isLoading) {
                LoadingBox(Modifier.fillMaxSize())
            } else {
                // The paddings come after verticalScroll, so they belong to the scrolled content
                // rather than to a fixed frame. The extra spacing4xl at the bottom leaves
                // scrollable room below the Save button.
                Column(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .imisBottomSystemBarPadding()
                            .padding(horizontal = ImisDimens.spacingLg, vertical = ImisDimens.spacingSm)
                            .padding(bottom = ImisDimens.spacing4xl),
                    verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingLg),
                ) {
                    // ── Account Info ──
                    ProfileCard(
                        title = stringResource(R.string.edit_profile_section_account),
                    ) {
                        // Each editable field is controlled. It shows the state value and only
                        // forwards keystrokes, so the text on screen changes only after the state
                        // holder writes the new value back into state.
                        ProfileTextField(
                            label = stringResource(R.string.edit_profile_first_name),
                            value = state.firstName,
                            onValueChange = { onEvent(EditProfileUiEvent.FirstNameChanged(it)) },
                        )
                        // ProfileCard's Column has no item spacing, so the gaps between fields
                        // come only from these explicit Spacers.
                        Spacer(Modifier.height(ImisDimens.spacingMd))
                        ProfileTextField(
                            label = stringResource(R.string.edit_profile_last_name),
                            value = state.lastName,
                            onValueChange = { onEvent(EditProfileUiEvent.LastNameChanged(it)) },
                        )
                        Spacer(Modifier.height(ImisDimens.spacingMd))
                        // The no-op onValueChange and enabled = false together keep mobile fixed
                        // at state.mobile. A disabled field cannot take focus, so the Phone
                        // keyboard type never takes effect here.
                        ProfileTextField(
                            label = stringResource(R.string.edit_profile_mobile),
                            value = state.mobile,
                            onValueChange = { }, // Read-only
                            enabled = false,
                            keyboardType = KeyboardType.Phone,
                        )
                        Spacer(Modifier.height(ImisDimens.spacingMd))
                        // KeyboardType.Email only picks the soft keyboard layout and does no
                        // validation, so any typed text reaches EmailChanged.
                        ProfileTextField(
                            label = stringResource(R.string.edit_profile_email),
                            value = state.email,
                            onValueChange = { onEvent(EditProfileUiEvent.EmailChanged(it)) },
                            keyboardType = KeyboardType.Email,
                        )
                        Spacer(Modifier.height(ImisDimens.spacingMd))
                        // The referral code is display-only in the same way as mobile, and this
                        // screen sends no event for it.
                        ProfileTextField(
                            label = stringResource(R.string.profile_edit_referral_code),
                            value = state.referralCode,
                            onValueChange = { }, // Read-only
                            enabled = false,
                        )
                    }

                    // ── Company Section (if company rep) ──
                    if (state.isCompanyRepresentative) {
                        // Company representatives get their province and city pickers inside this
                        // card. The else branch shows the same pickers in a separate region card,
                        // so both paths send the same ShowProvincePicker and ShowCityPicker events
                        // and read the same selectedProvince and selectedCity values.
                        ProfileCard(
                            title = stringResource(R.string.edit_profile_section_company),
                        ) {
                            ProfileTextField(
                                label = stringResource(R.string.edit_profile_company_name),
                                value = state.companyName,
                                onValueChange = { onEvent(EditProfileUiEvent.CompanyNameChanged(it)) },
                            )
                            Spacer(Modifier.height(ImisDimens.spacingMd))
                            // Province picker button
                            SelectableField(
                                label = stringResource(R.string.edit_profile_province),
                                value = state.selectedProvinceName ?: "",
                                placeholder = stringResource(R.string.edit_profile_pick_province),
                                onClick = { onEvent(EditProfileUiEvent.ShowProvincePicker) },
                            )
                            Spacer(Modifier.height(ImisDimens.spacingMd))
                            // City picker button
                            SelectableField(
                                label = stringResource(R.string.edit_profile_city),
                                value = state.selectedCityName ?: "",
                                placeholder =
                                    if (state.selectedProvinceId == null) {
                                        // The placeholder and the enabled flag below use the same
                                        // null check on selectedProvinceId. Until a province is
                                        // chosen, the city field cannot be tapped and
                                        // ShowCityPicker cannot be sent from here.
                                        stringResource(R.string.edit_profile_pick_province_first)
                                    } else {
                                        stringResource(R.string.edit_profile_pick_city)
                                    },
                                onClick = { onEvent(EditProfileUiEvent.ShowCityPicker) },
                                enabled = state.selectedProvinceId != null,
                            )
                            Spacer(Modifier.height(ImisDimens.spacingMd))
                            // The Phone keyboard type does not filter characters, so
                            // CompanyPhoneChanged receives whatever the keyboard produces.
                            ProfileTextField(
                                label = stringResource(R.string.edit_profile_company_phone),
                                value = state.companyPhone,
                                onValueChange = { onEvent(EditProfileUiEvent.CompanyPhoneChanged(it)) },
                                keyboardType = KeyboardType.Phone,
                            )
                            Spacer(Modifier.height(ImisDimens.spacingMd))
                            ProfileTextField(
                                label = stringResource(R.string.edit_profile_register_number),
                                value = state.registerNumber,
                                onValueChange = { onEvent(EditProfileUiEvent.RegisterNumberChanged(it)) },
                            )
                            Spacer(Modifier.height(ImisDimens.spacingMd))
                            // Register number and economy code use the default Text keyboard,
                            // unlike the numeric national ID below.
                            ProfileTextField(
                                label = stringResource(R.string.edit_profile_economy_code),
                                value = state.economyCode,
                                onValueChange = { onEvent(EditProfileUiEvent.EconomyCodeChanged(it)) },
                            )
                            Spacer(Modifier.height(ImisDimens.spacingMd))
                            // The company national ID writes to the same nationalCode value and
                            // NationalCodeChanged event as the personal national code in the else
                            // branch, only under a different label.
                            ProfileTextField(
                                label = stringResource(R.string.edit_profile_national_id),
                                value = state.nationalCode,
                                onValueChange = { onEvent(EditProfileUiEvent.NationalCodeChanged(it)) },
                                keyboardType = KeyboardType.Number,
                            )
                        }
                    } else {
                        // ── Normal user: birth date, gender, national code ──
                        ProfileCard(
                            title = stringResource(R.string.edit_profile_section_general),
                        ) {
                            // Birth date picker
                            SelectableField(
                                label = stringResource(R.string.edit_profile_birth_date),
                                value = state.birthDate,
                                placeholder = stringResource(R.string.edit_profile_pick_birth_date),
                                onClick = { onEvent(EditProfileUiEvent.ShowDatePicker) },
                                trailingIcon = {
                                    Icon(imageVector = Icons.Filled.DateRange, contentDescription = null)
                                },
                            )
                            // The birth date field passes its own calendar icon, which replaces
                            // SelectableField's default arrow. The GenderChanged event that
                            // follows can carry null, so the state must allow an unset gender.
                            Spacer(Modifier.height(ImisDimens.spacingMd))

                            // Gender selector
                            GenderSelector(
                                gender = state.gender,
                                onGenderChange = { onEvent(EditProfileUiEvent.GenderChanged(it)) },
                            )
                            Spacer(Modifier.height(ImisDimens.spacingMd))

                            // National code
                            ProfileTextField(
                                label = stringResource(R.string.edit_profile_national_code_required),
                                value = state.nationalCode,
                                onValueChange = { onEvent(EditProfileUiEvent.NationalCodeChanged(it)) },
                                keyboardType = KeyboardType.Number,
                            )
                        }

                        // ── Normal user: Province & City ──
                        ProfileCard(
                            title = stringResource(R.string.edit_profile_section_region),
                        ) {
                            // Province picker button
                            SelectableField(
                                label = stringResource(R.string.edit_profile_province),
                                value = state.selectedProvinceName ?: "",
                                placeholder = stringResource(R.string.edit_profile_pick_province),
                                onClick = { onEvent(EditProfileUiEvent.ShowProvincePicker) },
                            )
                            Spacer(Modifier.height(ImisDimens.spacingMd))
                            // City picker button
                            SelectableField(
                                label = stringResource(R.string.edit_profile_city),
                                value = state.selectedCityName ?: "",
                                placeholder =
                                    if (state.selectedProvinceId == null) {
                                        stringResource(R.string.edit_profile_pick_province_first)
                                    } else {
                                        stringResource(R.string.edit_profile_pick_city)
                                    },
                                onClick = { onEvent(EditProfileUiEvent.ShowCityPicker) },
                                enabled = state.selectedProvinceId != null,
                            )
                        }
                    }

                    // ── Save ──
                    PrimaryButton(
                        text = stringResource(R.string.edit_profile_save),
                        onClick = { onEvent(EditProfileUiEvent.Save) },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = state.isSaveEnabled,
                        loading = state.isSaving,
                    )
                }
            }
        }
    }

    // ── Shamsi Date Picker Bottom Sheet ──
    if (state.showDatePicker) {
        // The sheet starts from state.birthDate and reports a new value only on confirm. A swipe,
        // an outside tap or the close icon sends only DismissDatePicker, which leaves birthDate
        // unchanged.
        ShamsiDatePickerSheet(
            value = state.birthDate,
            onConfirm = { date -> onEvent(EditProfileUiEvent.BirthDateChanged(date)) },
            onDismiss = { onEvent(EditProfileUiEvent.DismissDatePicker) },
        )
    }

    // ── Province Picker Bottom Sheet ──
    if (state.showProvincePicker) {
        // The province list and its loading flag come straight from state. The onItemSelected
        // lambda here only sends ProvinceSelected and does not clear showProvincePicker.
        ImisSearchablePickerSheet(
            title = stringResource(R.string.edit_profile_picker_province_title),
            items = state.provinces,
            itemLabel = { it.title },
            onItemSelected = { onEvent(EditProfileUiEvent.ProvinceSelected(it)) },
            onDismiss = { onEvent(EditProfileUiEvent.DismissProvincePicker) },
            isLoading = state.isLoadingProvinces,
        )
    }

    // ── City Picker Bottom Sheet ──
    if (state.showCityPicker) {
        // state.cities is shown as given. This screen does not filter it by the selected province.
        ImisSearchablePickerSheet(
            title = stringResource(R.string.edit_profile_picker_city_title),
            items = state.cities,
            itemLabel = { it.title },
            onItemSelected = { onEvent(EditProfileUiEvent.CitySelected(it)) },
            onDismiss = { onEvent(EditProfileUiEvent.DismissCityPicker) },
            isLoading = state.isLoadingCities,
        )
    }
}

// ── Reusable Profile Card ────────────────────────────────────────────────

@Composable
private fun ProfileCard(
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // clip comes before background so the white fill stays inside the rounded corners. The border
    // uses the same shape, and padding comes last so the title and content sit inside the border.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(ImisDimens.spacingSm))
                .background(ImisColors.surfaceWhite)
                .border(
                    ImisDimens.borderThin,
                    ImisColors.surfaceOutlineVariant,
                    RoundedCornerShape(ImisDimens.spacingSm),
                ).padding(ImisDimens.spacingMd),
    ) {
        // The bottom padding on the title is the only gap between the title and the card's first
        // child.
        Text(
            text = title,
            modifier = Modifier.padding(bottom = ImisDimens.spacingLg),
            color = ImisColors.textGrey700,
            style = MaterialTheme.typography.titleSmall,
        )
        // The content lambda runs inside this Column, so the fields and Spacers a caller passes
        // stack vertically.
        content()
    }
}

// ── Gender ───────────────────────────────────────────────────────────────

@Composable
private fun GenderSelector(
    gender: String?,
    onGenderChange: (String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Gender codes: 1 = male, 2 = female; tapping the selected chip clears it
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = stringResource(R.string.edit_profile_gender_label),
            color = ImisColors.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(ImisDimens.spacingMd))
        // A gender value other than "1" or "2", including null, leaves both chips unselected.
        // Tapping either chip then sets that chip's code.
        Row(horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd)) {
            GenderChip(
                text = stringResource(R.string.edit_profile_gender_male),
                selected = gender == "1",
                onClick = { onGenderChange(if (gender == "1") null else "1") },
            )
            GenderChip(
                text = stringResource(R.string.edit_profile_gender_female),
                selected = gender == "2",
                onClick = { onGenderChange(if (gender == "2") null else "2") },
            )
        }
    }
}

/**
 * When selected, the chip swaps to a brand fill with white text and a brand border. Otherwise it
 * shows a white fill, dark text and the normal outline color.
 */
@Composable
private fun GenderChip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val backgroundColor = if (selected) ImisColors.brand else ImisColors.surfaceWhite
    val textColor = if (selected) ImisColors.surfaceWhite else ImisColors.textH1
    val borderColor = if (selected) ImisColors.brand else ImisColors.surfaceOutline
    val shape = RoundedCornerShape(ImisDimens.spacingSm)
    // clip comes first so the background and the click ripple follow the rounded shape. clickable
    // comes before padding, so the whole padded chip responds to taps, not just the text.
    Box(
        modifier =
            Modifier
                .clip(shape)
                .border(ImisDimens.borderThin, borderColor, RoundedCornerShape(ImisDimens.spacingSm))
                .background(backgroundColor)
                .clickable { onClick() }
                .padding(horizontal = ImisDimens.spacing2xl, vertical = ImisDimens.spacing10),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = textColor,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

// ── Reusable Field Components ────────────────────────────────────────────

@Composable
private fun ProfileTextField(
    modifier: Modifier = Modifier,
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Text,
) {
    // singleLine keeps each value on one horizontally scrolling line. The label is wrapped in a
    // Text lambda, so it floats above the value in the usual outlined style.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        label = { Text(label) },
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = true,
    )
}

/**
 * The inner text field is always disabled and read-only, so it never gains focus or opens a
 * keyboard. The enabled parameter only changes the border alpha and whether the overlay can be
 * clicked. The disabled colors are overridden so an openable field still looks active, with
 * full-strength text and label.
 */
@Composable
private fun SelectableField(
    modifier: Modifier = Modifier,
    label: String,
    value: String,
    placeholder: String = "",
    onClick: () -> Unit,
    enabled: Boolean = true,
    trailingIcon: (@Composable () -> Unit)? = null,
) {
    // The overlay is emitted after the text field, so it is drawn on top and gets the taps.
    // matchParentSize sizes it to the field without affecting the Box's own size.
    Box(modifier = modifier.fillMaxWidth()) {
        OutlinedTextField(
            value = value,
            onValueChange = { },
            modifier = Modifier.fillMaxWidth(),
            enabled = false,
            readOnly = true,
            label = { Text(label) },
            placeholder = {
                Text(
                    text = placeholder,
                    color = ImisColors.onSurfaceVariant.copy(alpha = 0.6f),
                )
            },
            trailingIcon =
                trailingIcon ?: {
                    // Without a caller-supplied icon, a down arrow marks the field as a picker.
                    Icon(imageVector = Icons.Filled.KeyboardArrowDown, contentDescription = null)
                },
            colors =
                OutlinedTextFieldDefaults.colors(
                    disabledTextColor = ImisColors.textH1,
                    disabledBorderColor =
                        if (enabled) {
                            // An openable field gets the full outline color.
                            ImisColors.surfaceOutline
                        } else {
                            // A field that cannot be opened, such as city before a province is
                            // chosen, only has its border dimmed to 38% alpha. Its text, label and
                            // icon colors match the enabled case.
                            ImisColors.surfaceOutline.copy(alpha = 0.38f)
                        },
                    disabledLabelColor = ImisColors.onSurfaceVariant,
                    disabledTrailingIconColor = ImisColors.onSurfaceVariant,
                    disabledPlaceholderColor = ImisColors.onSurfaceVariant.copy(alpha = 0.6f),
                ),
        )
        // Transparent overlay that receives the clicks of the disabled text field
        Box(
            modifier =
                Modifier
                    .matchParentSize()
                    .clickable(enabled = enabled) { onClick() },
        )
    }
}

/**
 * Shamsi (Jalali) date picker bottom sheet with year/month/day wheel pickers.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ShamsiDatePickerSheet(
    value: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // parse yields a year, month and day triple. A null result, for example from an empty
    // birthDate, makes each selection fall back to the defaults below.
    val parsed = ShamsiUtils.parse(value)
    val currentYear = ShamsiUtils.currentYear()
    val years = ShamsiUtils.years()

    // remember has no keys, so these values are read once when the sheet enters composition and
    // later changes to value do not reset them. The sheet leaves composition when showDatePicker
    // turns false, so each reopening parses state.birthDate again.
    var selectedYear by remember { mutableIntStateOf(parsed?.first ?: currentYear) }
    // Without a parsed date, the wheels start at month 6 and day 15 of the current year.
    var selectedMonth by remember { mutableIntStateOf(parsed?.second ?: 6) }
    var selectedDay by remember { mutableIntStateOf(parsed?.third ?: 15) }

    // The day count is recomputed on every recomposition and depends only on selectedMonth,
    // because the year is not passed to daysInMonth.
    val daysInMonth = ShamsiUtils.daysInMonth(selectedMonth)
    // For example, a daysInMonth of 30 gives the list 1 to 30, and that list feeds the day wheel.
    val days = (1..daysInMonth).toList()

    // Adjust day if it exceeds the selected month's max
    LaunchedEffect(selectedMonth) {
        // This effect runs after composition. If day 31 is selected and the month changes to one
        // reporting 30 days, that frame renders with the day wheel index clamped to 29, and then
        // selectedDay becomes 30.
        val maxDay = ShamsiUtils.daysInMonth(selectedMonth)
        if (selectedDay > maxDay) selectedDay = maxDay
    }

    // skipPartiallyExpanded makes the sheet open fully instead of stopping at a half-height state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // onDismissRequest covers swipe-down and outside taps. With dragHandle set to null, no handle
    // is drawn above the header.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = ImisColors.surfaceWhite,
        contentColor = ImisColors.textH1,
        dragHandle = null,
    ) {
        Column(modifier = Modifier.padding(bottom = ImisDimens.spacingSm)) {
            // Header: title + preview + close button
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = ImisDimens.spacingLg, vertical = ImisDimens.spacingMd)
                        .border(ImisDimens.spacingNone, Color.Transparent),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.edit_profile_edit_date),
                    style = MaterialTheme.typography.titleMedium,
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The preview shows the local selection before confirm, with month and day
                    // zero-padded. For example, month 6 and day 5 appear as 06 and 05.
                    Text(
                        text = "$selectedYear/${"%02d".format(selectedMonth)}/${"%02d".format(selectedDay)}",
                        color = ImisColors.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Spacer(Modifier.width(ImisDimens.spacingSm))
                    // The close icon calls onDismiss directly, so the wheel selection is discarded
                    // without BirthDateChanged.
                    IconButton(
                        onClick = onDismiss,
                        modifier = Modifier.size(ImisDimens.spacing2xl),
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = stringResource(R.string.common_close),
                            tint = ImisColors.stateErrorDark,
                        )
                    }
                }
            }

            HorizontalDivider()
            // Each wheel gets its start index from local state and writes back through onSelected.
            // A year missing from years gives indexOf -1, coerced to 0. Because the wheel reports
            // its index once on start, selectedYear then becomes the first listed year. Months are
            // 1-based, so index is month minus 1 and the reported index plus 1 becomes the month.
            // Out-of-range reports fall back to currentYear for the year and 1 for the day.
            Spacer(Modifier.height(ImisDimens.spacingMd))

            // Wheel pickers row
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = ImisDimens.spacing4xl),
            ) {
                // Year
                WheelPicker(
                    items = years.map { it.toString() },
                    selectedIndex = years.indexOf(selectedYear).coerceAtLeast(0),
                    onSelected = { idx -> selectedYear = years.getOrElse(idx) { currentYear } },
                    modifier = Modifier.weight(1f),
                )

                // Month
                WheelPicker(
                    items = ShamsiUtils.getMonthNames(),
                    selectedIndex = (selectedMonth - 1).coerceIn(0, 11),
                    onSelected = { idx -> selectedMonth = idx + 1 },
                    modifier = Modifier.weight(1f),
                )

                // Day
                WheelPicker(
                    items = days.map { it.toString() },
                    selectedIndex = (selectedDay - 1).coerceIn(0, days.size - 1),
                    onSelected = { idx -> selectedDay = days.getOrElse(idx) { 1 } },
                    modifier = Modifier.weight(1f),
                )
            }

            // The confirm button below formats the three local values through ShamsiUtils.format
            // and sends BirthDateChanged before DismissDatePicker, so the new date reaches state
            // before the sheet closes.
            Spacer(Modifier.height(ImisDimens.spacingLg))

            // Confirm button
            Button(
                onClick = {
                    onConfirm(ShamsiUtils.format(selectedYear, selectedMonth, selectedDay))
                    onDismiss()
                },
                modifier =
                    Modifier
                        .fillMaxWidth(0.85f)
                        .align(Alignment.CenterHorizontally),
                shape = RoundedCornerShape(ImisDimens.spacingSm),
                colors = ButtonDefaults.buttonColors(containerColor = ImisColors.brand),
            ) {
                Text(stringResource(R.string.edit_profile_confirm))
            }
        }
    }
}

/**
 * The current choice is the first visible item of a snapping LazyColumn, which sits in the middle
 * row because of two rows of top content padding. selectedIndex is used only as the starting
 * position, and the choice flows out only through onSelected.
 */
@Composable
private fun WheelPicker(
    items: List<String>,
    selectedIndex: Int,
    onSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Every vertical measure below is a multiple of this row height: the box height, the content
    // padding and both divider offsets.
    val itemHeight = ImisDimens.iconButtonXl
    // initialFirstVisibleItemIndex applies only when the list state is first created, so a later
    // selectedIndex does not move the list. For an empty list, lastIndex is -1 and
    // coerceAtLeast(0) turns the range into 0..0, so coerceIn does not throw.
    val listState =
        rememberLazyListState(
            initialFirstVisibleItemIndex = selectedIndex.coerceIn(0, items.lastIndex.coerceAtLeast(0)),
        )
    // Snap fling ends a released scroll with a row aligned to the start of the content area, which
    // is the middle band.
    val flingBehavior = rememberSnapFlingBehavior(lazyListState = listState)

    // Report the item that stays in the selection band once scrolling stops
    LaunchedEffect(listState, items, onSelected) {
        // snapshotFlow emits the current value first, so the start index is reported once before
        // any scroll; after that the settled index is reported each time scrolling stops. New
        // items or a new onSelected restart the effect, so the range check uses the current items.
        snapshotFlow { listState.isScrollInProgress }
            .distinctUntilChanged()
            .filter { scrolling -> !scrolling }
            .collect {
                // With two rows of top padding, firstVisibleItemIndex is the row in the band. The
                // indices check skips reports that fall outside the current items, such as after
                // the day list shrinks.
                val index = listState.firstVisibleItemIndex
                if (index in items.indices) onSelected(index)
            }
    }

    // derivedStateOf lets the highlight follow the index during scrolling, before the snap
    // settles. Rows recompose only when the index actually changes.
    val centerIndex by remember { derivedStateOf { listState.firstVisibleItemIndex } }

    // Five rows are visible; the selection band is the third one
    Box(modifier = modifier.height(5 * itemHeight)) {
        // Two rows of padding on each side let the first and last items scroll into the middle
        // row. The layout is 2 padding rows, 1 band row and 2 padding rows, matching the box
        // height of 5 rows.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(vertical = 2 * itemHeight),
            flingBehavior = flingBehavior,
        ) {
            // Every row receives centerIndex, so exactly the row whose index equals it gets the
            // selected style.
            itemsIndexed(items) { index, item ->
                WheelPickerItem(text = item, index = index, itemHeight = itemHeight, centerIdx = centerIndex)
            }
        }

        // This divider sits at 2 × itemHeight, the upper edge of the selection band.
        HorizontalDivider(
            modifier =
                Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 2 * itemHeight),
            color = ImisColors.surfaceOutlineVariant,
        )
        // This divider sits at 3 × itemHeight, the lower edge of the same band, so the two
        // dividers frame one row.
        HorizontalDivider(
            modifier =
                Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = itemHeight * 3),
            color = ImisColors.surfaceOutlineVariant,
        )
    }
}

// ========================= Wheel picker item =========================
@Composable
private fun WheelPickerItem(
    text: String,
    index: Int,
    itemHeight: Dp,
    centerIdx: Int,
) {
    // centerIdx comes from WheelPicker's firstVisibleItemIndex, so only one row at a time can
    // match.
    val isSelected = index == centerIdx // آیتم وسطِ ویژن
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(itemHeight),
        contentAlignment = Alignment.Center
    ) {
        // The selected row uses the brand color and the larger titleMedium style. Other rows use
        // 35% alpha of the current content color, which inside the date sheet is the textH1
        // contentColor given to ModalBottomSheet.
        Text(
            text = text,
            color = if (isSelected) ImisColors.brand else LocalContentColor.current.copy(alpha = 0.35f),
            textAlign = TextAlign.Center,
            style = if (isSelected) MaterialTheme.typography.titleMedium else MaterialTheme.typography.bodySmall
        )
    }
}
