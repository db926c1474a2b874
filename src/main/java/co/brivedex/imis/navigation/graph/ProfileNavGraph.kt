/*
 * Registers the profile tab, the edit-profile form, the address list and the address form. The
 * profile screen chooses a route itself and hands it over as a string to navigate, while the other
 * screens get one explicit callback per action. Every sub-destination is wrapped in
 * AuthRequiredRoute, but the profile tab itself is not.
 */
package co.brivedex.imis.navigation.graph

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import co.brivedex.imis.core.navigation.route.AppRoutes
import co.brivedex.imis.feature.addresses.ui.AddressFormRoute
import co.brivedex.imis.feature.addresses.ui.AddressesRoute
import co.brivedex.imis.feature.profile.ui.EditProfileRoute
import co.brivedex.imis.feature.profile.ui.ProfileRoute
import co.brivedex.imis.navigation.AuthRequiredRoute

/** The profile tab, the edit-profile form, the addresses and the address form (logged-in users only). */
fun NavGraphBuilder.profileGraph(navController: NavHostController, neshanApiKey: String) {
    composable(AppRoutes.PROFILE) {
        // Any route string the profile screen emits is navigated to as is. Each one must therefore
        // be registered on the same graph, or navigate throws.
        ProfileRoute(onNavigate = { route -> navController.navigate(route) })
    }
    composable(AppRoutes.EDIT_PROFILE) {
        AuthRequiredRoute(navController) {
            EditProfileRoute(onNavigateBack = { navController.popBackStack() })
        }
    }
    composable(AppRoutes.ADDRESSES) {
        AuthRequiredRoute(navController) {
            // Adding opens the form with no id, and editing passes the tapped address's id into
            // the same destination.
            AddressesRoute(
                onBack = { navController.popBackStack() },
                onAdd = { navController.navigate(AppRoutes.addressForm()) },
                onEdit = { id -> navController.navigate(AppRoutes.addressForm(id)) },
            )
        }
    }
    composable(
        route = AppRoutes.ADDRESS_FORM,
        // Empty for a new address.
        arguments = listOf(navArgument("addressId") { type = NavType.StringType; nullable = true; defaultValue = null }),
    ) { entry ->
        AuthRequiredRoute(navController) {
            // toIntOrNull turns the optional string into an id, so a missing or non-numeric value
            // gives null, the new-address case. The back-stack entry itself is passed so the
            // screen can read what the map picker leaves on it. Saving and backing out each pop
            // one entry.
            AddressFormRoute(
                addressId = entry.arguments?.getString("addressId")?.toIntOrNull(),
                navBackStackEntry = entry,
                neshanApiKey = neshanApiKey,
                onSavedSuccessfully = { navController.popBackStack() },
                onNavigateBack = { navController.popBackStack() },
                // The picker hands its point back to this entry (MapPickerResult, "picked_location").
                onOpenMap = { lat, lng -> navController.navigate(AppRoutes.mapPicker(lat, lng)) },
            )
        }
    }
}
