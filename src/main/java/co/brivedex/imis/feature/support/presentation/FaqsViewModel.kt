/*
 * Loads the FAQ list once through getFaqs, handing the repository function itself to LoadViewModel
 * as its loader.
 */
package co.brivedex.imis.feature.support.presentation

import co.brivedex.imis.core.ui.state.LoadViewModel
import co.brivedex.imis.feature.support.domain.model.Faq
import co.brivedex.imis.feature.support.domain.repository.SupportRepository

class FaqsViewModel(repository: SupportRepository) : LoadViewModel<List<Faq>>(repository::getFaqs)
