/*
 * Declares the survey data operations: listing surveys, loading one survey's questions and sending
 * its answers, each returning an AppResult.
 */
package co.brivedex.imis.feature.survey.domain.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.survey.domain.model.SurveyAnswer
import co.brivedex.imis.feature.survey.domain.model.SurveyCategory
import co.brivedex.imis.feature.survey.domain.model.SurveyQuestion

interface SurveyRepository {
    suspend fun getSurveys(): AppResult<List<SurveyCategory>>

    /**
     * surveyId is the id of a listed SurveyCategory.
     */
    suspend fun getQuestions(surveyId: Int): AppResult<List<SurveyQuestion>>

    /** The server's text for the user (may be blank). */
    suspend fun submitAnswers(surveyId: Int, answers: List<SurveyAnswer>): AppResult<String>
}
