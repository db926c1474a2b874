/*
 * States of the startup gate that StartupViewModel emits and StartupScreen renders; Failed carries
 * an optional message and Ready the resolved destination.
 */
package co.brivedex.imis.feature.startup.presentation

import co.brivedex.imis.core.config.domain.StartupDestination

/** What the startup gate shows: loading the config, a load that failed, or the destination. */
sealed interface StartupState {
    data object Loading : StartupState

    data class Failed(val message: String?) : StartupState

    data class Ready(val destination: StartupDestination) : StartupState
}
