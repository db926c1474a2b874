/*
 * Loads the list of surveys through the repository's getSurveys, passed to LoadViewModel as a
 * function reference.
 */
package co.brivedex.imis.feature.survey.presentation

import co.brivedex.imis.core.ui.state.LoadViewModel
import co.brivedex.imis.feature.survey.domain.model.SurveyCategory
import co.brivedex.imis.feature.survey.domain.repository.SurveyRepository

class SurveyListViewModel(repository: SurveyRepository) : LoadViewModel<List<SurveyCategory>>(repository::getSurveys)
