/*
 * Connects the login screen to AuthViewModel. The route collects the model's state and forwards
 * every field edit and button press to the matching model method. It also reacts to two things
 * from outside the screen: a mobile number handed in by navigation, and the moment the state turns
 * authenticated.
 */
package co.brivedex.imis.feature.auth.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import co.brivedex.imis.feature.auth.presentation.AuthViewModel

/**
 * The login route (`auth/login`, and `auth/verify/{mobile}` with [mobile] given: the code is then
 * sent to it at once). [onAuthenticated] runs once the user is logged in.
 */
@Composable
fun AuthRoute(
    onAuthenticated: () -> Unit = {},
    onBack: () -> Unit = {},
    mobile: String? = null,
    viewModel: AuthViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()
    // Keyed on mobile, so it runs again only when a different number is passed in. A null mobile
    // does nothing, and the user types the number.
    LaunchedEffect(mobile) { mobile?.let(viewModel::startWithMobile) }
    // Keyed on the flag, so onAuthenticated runs when it turns true, not on every recomposition
    // while it stays true.
    LaunchedEffect(state.isAuthenticated) { if (state.isAuthenticated) onAuthenticated() }
    AuthScreen(
        state = state,
        onMobileChange = viewModel::onMobileChange,
        onOtpChange = viewModel::onOtpChange,
        onFirstNameChange = viewModel::onFirstNameChange,
        onLastNameChange = viewModel::onLastNameChange,
        onNationalCodeChange = viewModel::onNationalCodeChange,
        onCompanyRepresentativeChange = viewModel::onCompanyRepresentativeChange,
        onCompanyNameChange = viewModel::onCompanyNameChange,
        onCompanyPhoneChange = viewModel::onCompanyPhoneChange,
        onEditMobile = viewModel::editMobile,
        onSubmit = viewModel::submit,
        onBack = onBack,
    )
}
