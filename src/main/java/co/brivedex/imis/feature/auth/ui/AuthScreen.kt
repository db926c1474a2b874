/*
 * Draws the login flow as one scrolling column whose middle part is chosen by state.step: first
 * the mobile field, then the code field with a way back to edit the number, then the registration
 * form. The screen holds no state of its own. Every edit goes out through a callback and comes
 * back in a new AuthUiState. One shared button sends onSubmit whatever the step, and its label and
 * spinner come from the same state.
 */
package co.brivedex.imis.feature.auth.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardType
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.PrimaryButton
import co.brivedex.imis.feature.auth.presentation.AuthStep
import co.brivedex.imis.feature.auth.presentation.AuthUiState

/** The login screen's three steps: the mobile number, the code, and registration. */
@Composable
fun AuthScreen(
    state: AuthUiState,
    onMobileChange: (String) -> Unit,
    onOtpChange: (String) -> Unit,
    onFirstNameChange: (String) -> Unit,
    onLastNameChange: (String) -> Unit,
    onNationalCodeChange: (String) -> Unit,
    onCompanyRepresentativeChange: (Boolean) -> Unit,
    onCompanyNameChange: (String) -> Unit,
    onCompanyPhoneChange: (String) -> Unit,
    onEditMobile: () -> Unit,
    onSubmit: () -> Unit = {},
    onBack: () -> Unit = {},
) {
    // verticalScroll comes before padding, so the padding scrolls with the content and the longer
    // registration form can still be reached.
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(ImisDimens.spacingLg),
        verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.common_back))
            }
            // Only the registration step has its own title; the phone and code steps share one.
            Text(
                stringResource(if (state.step == AuthStep.Register) R.string.auth_register_title else R.string.auth_title),
                style = MaterialTheme.typography.titleLarge,
            )
        }
        when (state.step) {
            AuthStep.EnterPhone -> {
                Text(stringResource(R.string.auth_enter_mobile))
                Field(state.mobile, onMobileChange, R.string.auth_mobile_label, KeyboardType.Phone)
            }
            AuthStep.EnterOtp -> {
                // A non-blank message replaces the default text, which names the number the code
                // went to. A null, empty or blank message falls back to that default.
                Text(state.message?.takeIf { it.isNotBlank() } ?: stringResource(R.string.auth_otp_sent, state.mobile))
                // NumberPassword only picks the keyboard. The typed code stays visible, since no
                // visual transformation is set on the field.
                Field(state.otp, onOtpChange, R.string.auth_otp_label, KeyboardType.NumberPassword)
                TextButton(onClick = onEditMobile) { Text(stringResource(R.string.auth_edit_mobile)) }
            }
            AuthStep.Register -> {
                Field(state.firstName, onFirstNameChange, R.string.auth_first_name)
                Field(state.lastName, onLastNameChange, R.string.auth_last_name)
                Field(state.nationalCode, onNationalCodeChange, R.string.auth_national_code, KeyboardType.Number)
                // The whole row toggles with checkbox semantics, so tapping the label works too.
                Row(
                    Modifier.toggleable(state.isCompanyRepresentative, role = Role.Checkbox, onValueChange = onCompanyRepresentativeChange),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The null onCheckedChange makes the Checkbox only draw the value, leaving the
                    // click to the row.
                    Checkbox(state.isCompanyRepresentative, onCheckedChange = null)
                    Text(stringResource(R.string.auth_company_representative))
                }
                // The company fields are drawn only while the box is ticked.
                if (state.isCompanyRepresentative) {
                    Field(state.companyName, onCompanyNameChange, R.string.auth_company_name)
                    Field(state.companyPhone, onCompanyPhoneChange, R.string.auth_company_phone, KeyboardType.Phone)
                }
            }
        }
        // An error shows under whichever step is active, just above the button.
        state.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // One button serves all three steps with the same onSubmit; the step changes only its
        // label, and state.isLoading drives its loading look.
        PrimaryButton(
            text = stringResource(
                when (state.step) {
                    AuthStep.EnterPhone -> R.string.auth_send_code
                    AuthStep.EnterOtp -> R.string.auth_verify
                    AuthStep.Register -> R.string.auth_register
                },
            ),
            onClick = onSubmit,
            modifier = Modifier.fillMaxWidth(),
            loading = state.isLoading,
        )
    }
}

/**
 * A full-width, single-line field whose label comes from a string resource id; the keyboard
 * defaults to plain text.
 */
@Composable
private fun Field(value: String, onChange: (String) -> Unit, label: Int, keyboard: KeyboardType = KeyboardType.Text) {
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        label = { Text(stringResource(label)) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboard),
        modifier = Modifier.fillMaxWidth(),
    )
}
