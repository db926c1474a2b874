/*
 * Registers a group of route strings on a navigation graph, binding each one to a screen
 * composable whose callbacks drive the shared NavController. Most screens only pop the back stack
 * to go back. The brands and survey list screens push detail routes built by AppRoutes. The map
 * picker writes its result into the previous entry's saved state before popping, so the calling
 * screen must read MapPickerResult.KEY from its own savedStateHandle.
 */
package co.brivedex.imis.navigation.graph

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import co.brivedex.imis.core.navigation.route.AppRoutes
import co.brivedex.imis.feature.addresses.ui.AddressMapPickerRoute
import co.brivedex.imis.feature.addresses.ui.MapPickerResult
import co.brivedex.imis.feature.catalog.ui.BrandsRoute
import co.brivedex.imis.feature.profile.ui.IntroduceRoute
import co.brivedex.imis.feature.support.ui.AboutRoute
import co.brivedex.imis.feature.support.ui.ChatRoute
import co.brivedex.imis.feature.support.ui.ContactUsRoute
import co.brivedex.imis.feature.support.ui.FaqsRoute
import co.brivedex.imis.feature.support.ui.RulesRoute
import co.brivedex.imis.feature.support.ui.SupportRoute
import co.brivedex.imis.feature.survey.ui.SurveyListRoute
import co.brivedex.imis.feature.survey.ui.SurveyRoute

/** Support screens, brands, introduce, map picker, and survey flows. */
fun NavGraphBuilder.supportGraph(navController: NavController, neshanApiKey: String) {
    composable("profile/support") { supportScreen(navController) }
    composable("support/chat") { chatScreen(navController) }
    composable("support/faqs") { faqsScreen(navController) }
    composable("about") { aboutScreen(navController) }
    composable("rules") { rulesScreen(navController) }
    composable("contact") {
        ContactUsRoute(onBack = { navController.popBackStack() })
    }
    // The brand id goes into AppRoutes.productList, and the product list is pushed on top, so
    // going back from it returns to this list.
    composable("brands") {
        BrandsRoute(
            onBrandClick = { navController.navigate(AppRoutes.productList(brandId = it)) },
            onBack = { navController.popBackStack() },
        )
    }
    composable("introduce") {
        IntroduceRoute(onBack = { navController.popBackStack() })
    }
    // Both query arguments are nullable and default to null, so a bare "map/picker" still matches.
    // They are read as strings and parsed below, so text that is not a number also falls back.
    composable(
        route = "map/picker?lat={lat}&lng={lng}",
        arguments = listOf(
            navArgument("lat") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            },
            navArgument("lng") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            },
        ),
    ) { backStackEntry ->
        // Missing or unparsable coordinates fall back to a fixed default position.
        val lat = backStackEntry.arguments?.getString("lat")?.toDoubleOrNull() ?: 35.6892
        // Each coordinate falls back on its own; lat=10 with no lng yields (10.0, 51.389).
        val lng = backStackEntry.arguments?.getString("lng")?.toDoubleOrNull() ?: 51.389
        // The picked location is handed back to the previous screen through its saved state.
        val savedStateHandle = navController.previousBackStackEntry?.savedStateHandle
        // With no previous entry the handle is null, so the picked location is dropped but the
        // picker still closes.
        AddressMapPickerRoute(
            initialLat = lat,
            initialLng = lng,
            onLocationPicked = { pickedLat, pickedLng ->
                savedStateHandle?.set(
                    MapPickerResult.KEY,
                    MapPickerResult.pack(pickedLat, pickedLng),
                )
                navController.popBackStack()
            },
            onBack = { navController.popBackStack() },
        )
    }
    composable("survey") {
        SurveyListRoute(
            onSurvey = { navController.navigate(AppRoutes.surveyDetail(it)) },
            onBack = { navController.popBackStack() },
        )
    }
    // Because surveyId is declared IntType, a path segment that is not an integer does not match
    // this route.
    composable(
        route = "survey/{surveyId}",
        arguments = listOf(navArgument("surveyId") { type = NavType.IntType }),
    ) { backStackEntry ->
        val surveyId = backStackEntry.arguments!!.getInt("surveyId")
        // Back and done both pop, so finishing a survey returns to whichever screen opened it,
        // such as the survey list.
        SurveyRoute(
            surveyId,
            onBack = { navController.popBackStack() },
            onDone = { navController.popBackStack() },
        )
    }
}

@Composable
private fun supportScreen(navController: NavController) {
    // A back action is only offered when the screen was opened from the profile.
    val openedFromProfile = navController.previousBackStackEntry?.destination?.route == "profile"
    // The arguments are positional: the FAQ action, then the chat action, then the optional back
    // action; reordering them would swap the buttons.
    SupportRoute(
        { navController.navigate("support/faqs") },
        { navController.navigate("support/chat") },
        if (openedFromProfile) {
            { navController.popBackStack() }
        } else {
            // This is also the case when there is no previous entry at all, since a null route
            // never equals "profile".
            null
        },
    )
}

/**
 * Each of the chat, FAQ, about and rules wrappers only wires its back callback to popBackStack.
 */
@Composable
private fun chatScreen(navController: NavController) = ChatRoute(
    onBack = { navController.popBackStack() },
)

@Composable
private fun faqsScreen(navController: NavController) = FaqsRoute(
    onBack = { navController.popBackStack() },
)

@Composable
private fun aboutScreen(navController: NavController) = AboutRoute(
    onBack = { navController.popBackStack() },
)

@Composable
private fun rulesScreen(navController: NavController) = RulesRoute(
    onBack = { navController.popBackStack() },
)
