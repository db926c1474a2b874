package co.brivedex.imis.feature.support.presentation

import co.brivedex.imis.core.ui.state.LoadViewModel
import co.brivedex.imis.feature.support.domain.repository.SupportRepository

/** The about-us page's HTML. */
class AboutViewModel(repository: SupportRepository) : LoadViewModel<String>({ repository.getContentPage("about") })

/** The rules page's HTML. */
class RulesViewModel(repository: SupportRepository) : LoadViewModel<String>({ repository.getContentPage("rules") })
