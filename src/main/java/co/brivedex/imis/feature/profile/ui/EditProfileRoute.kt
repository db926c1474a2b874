/*
 * Connects EditProfileViewModel to EditProfileScreen. State is collected with the lifecycle and
 * flows down, events go straight to onEvent, and one-off effects become snackbars.
 */
package co.brivedex.imis.feature.profile.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.profile.presentation.EditProfileUiEffect
import co.brivedex.imis.feature.profile.presentation.EditProfileUiEvent
import co.brivedex.imis.feature.profile.presentation.EditProfileViewModel

/** The edit-profile form; it stays open after a save, showing what was stored. */
@Composable
fun EditProfileRoute(
    onNavigateBack: () -> Unit,
    viewModel: EditProfileViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val snackbar = LocalImisSnackbar.current
    // Resolved during composition, because the effect handler is not composable and can't call
    // stringResource.
    val savedMessage = stringResource(R.string.edit_profile_saved)

    // Keyed on Unit, so the load runs when the route enters composition and not on each
    // recomposition.
    LaunchedEffect(Unit) { viewModel.onEvent(EditProfileUiEvent.Load) }
    CollectUiEffect(viewModel.effect) { effect ->
        when (effect) {
            EditProfileUiEffect.SaveSuccess -> snackbar.show(savedMessage)
            is EditProfileUiEffect.ShowError -> snackbar.showLong(effect.message)
        }
    }

    // onNavigateBack only reaches the screen; a save never navigates.
    EditProfileScreen(state = state, onEvent = viewModel::onEvent, onNavigateBack = onNavigateBack)
}
