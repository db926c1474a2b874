/*
 * Builds the single NavHost by letting each feature graph function add its destinations. The host
 * passes down the shared controller, neshanApiKey and the login callbacks, and keeps no state.
 * Because all graphs share one controller, any graph can navigate to a route that another
 * registers.
 */
package co.brivedex.imis.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import co.brivedex.imis.navigation.graph.authGraph
import co.brivedex.imis.navigation.graph.contentGraph
import co.brivedex.imis.navigation.graph.ordersGraph
import co.brivedex.imis.navigation.graph.profileGraph
import co.brivedex.imis.navigation.graph.supportGraph
import co.brivedex.imis.navigation.graph.homeCatalogGraph
import co.brivedex.imis.navigation.graph.marketsGraph
import co.brivedex.imis.navigation.graph.walletGraph
import co.brivedex.imis.navigation.graph.commerceGraph

/**
 * The app's navigation host: the nav graphs and routes whose screens are in the build.
 * loginRequired is true when the app started at the login screen because login is required;
 * onLoginRequired opens the login sheet and onProtectedNavigate goes to a route once logged in.
 */
@Composable
fun ImisNavHost(
    navController: NavHostController,
    neshanApiKey: String,
    modifier: Modifier = Modifier,
    startDestination: String,
    loginRequired: Boolean,
    onLoginRequired: () -> Unit,
    onProtectedNavigate: (String) -> Unit,
) {
    // startDestination must be a route that one of these graphs registers, since Navigation fails
    // on a start destination absent from the graph.
    NavHost(navController = navController, startDestination = startDestination, modifier = modifier) {
        authGraph(navController)
        ordersGraph(navController, neshanApiKey)
        supportGraph(navController, neshanApiKey)
        // Of the two callbacks, onProtectedNavigate goes only to the home catalog graph and
        // onLoginRequired only to the content graph.
        homeCatalogGraph(navController, neshanApiKey, navigateRequiringAuth = onProtectedNavigate)
        profileGraph(navController, neshanApiKey)
        contentGraph(navController, neshanApiKey, onRequireLogin = onLoginRequired)
        marketsGraph(navController)
        walletGraph(navController)
        commerceGraph(navController)
    }
}
