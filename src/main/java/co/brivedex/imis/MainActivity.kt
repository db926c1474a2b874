/*
 * Sets the activity's Compose content. The theme wraps the startup gate, and the gate passes the
 * start route it chose and the login flag to the navigation shell, which also gets the map API key
 * from the graph. The activity hands Hilt its activity component from the same graph.
 */
package co.brivedex.imis

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import co.brivedex.imis.core.designsystem.theme.ImisTheme
import co.brivedex.imis.feature.startup.ui.StartupRoute
import co.brivedex.imis.navigation.MainShell
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The start: the startup gate, then the shell. As a [GeneratedComponentManager] it serves Hilt's
 * run-time entry points from the app graph, so hiltViewModel() works here and in nav destinations.
 */
class MainActivity : ComponentActivity(), GeneratedComponentManager<Any> {

    /**
     * Reads the application's lazily built graph on every access; the cast throws if the running
     * Application is not an ImisApplication.
     */
    private val graph get() = (application as ImisApplication).graph

    override fun generatedComponent(): Any = graph.activityComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ImisTheme {
                StartupRoute(content = { startRoute, loginRequired ->
                    MainShell(
                        navController = rememberNavController(),
                        neshanApiKey = graph.neshanMapApiKey,
                        startRoute = startRoute,
                        loginRequired = loginRequired,
                    )
                })
            }
        }
    }
}
