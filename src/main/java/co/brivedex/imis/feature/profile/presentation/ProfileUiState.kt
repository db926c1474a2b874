/*
 * Screen state and events of the profile tab, produced by ProfileViewModel and read by the profile
 * screen.
 */
package co.brivedex.imis.feature.profile.presentation

import co.brivedex.imis.core.model.user.User
import okhttp3.MultipartBody

/** [user] is null for a guest. [menuItems] come from the app config; empty means the fixed menu. */
data class ProfileUiState(
    val user: User? = null,
    val isLoading: Boolean = false,
    val isUploadingPhoto: Boolean = false,
    val menuItems: List<ProfileMenuEntry> = emptyList(),
)

/** A row of the server-driven menu: [type] picks its destination and icon. */
data class ProfileMenuEntry(val type: String, val title: String)

/**
 * Login is intercepted by the route to open the login screen; UpdatePhoto and Logout are handled
 * by the view model.
 */
sealed interface ProfileUiEvent {
    /** A photo the user took or picked, as the upload's form part. */
    data class UpdatePhoto(val part: MultipartBody.Part) : ProfileUiEvent
    data object Logout : ProfileUiEvent
    data object Login : ProfileUiEvent
}
