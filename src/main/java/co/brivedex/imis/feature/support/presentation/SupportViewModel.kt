/*
 * Exposes the app config's support phone number as state for the support hub.
 */
package co.brivedex.imis.feature.support.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.config.domain.ObserveAppConfigUseCase
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** The support hub: the support phone number from the app config (null when there is none). */
class SupportViewModel(observeAppConfig: ObserveAppConfigUseCase) : ViewModel() {
    /**
     * A null config or a blank number such as "  " becomes null. Eagerly starts collecting when
     * the view model is created and holds null until the config arrives.
     */
    val supportPhone: StateFlow<String?> = observeAppConfig()
        .map { config -> config?.supportPhone?.takeIf { it.isNotBlank() } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
