/*
 * Maps survey API responses into domain models and sends answers back. Each call is wrapped by
 * SafeApiCaller into an AppResult.
 */
package co.brivedex.imis.feature.survey.data.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.survey.data.remote.SurveyApi
import co.brivedex.imis.feature.survey.data.remote.dto.SubmitSurveyAnswersDto
import co.brivedex.imis.feature.survey.data.remote.dto.SurveyAnswerDto
import co.brivedex.imis.feature.survey.domain.model.SurveyAnswer
import co.brivedex.imis.feature.survey.domain.model.SurveyCategory
import co.brivedex.imis.feature.survey.domain.model.SurveyOption
import co.brivedex.imis.feature.survey.domain.model.SurveyQuestion
import co.brivedex.imis.feature.survey.domain.repository.SurveyRepository

/** Entries without an id are left out: they could not be answered. */
class DefaultSurveyRepository(
    private val api: SurveyApi,
    private val safeApiCaller: SafeApiCaller,
) : SurveyRepository {
    /**
     * Null categories give an empty list. For example, [{id:3,title:null},{id:null}] becomes a
     * single SurveyCategory(3, "", null).
     */
    override suspend fun getSurveys(): AppResult<List<SurveyCategory>> =
        safeApiCaller.envelope { api.getSurveys() }.map { dto ->
            dto.categories.orEmpty().mapNotNull { c -> c.id?.let { SurveyCategory(it, c.title.orEmpty(), c.description) } }
        }

    /**
     * Options without an id are dropped. If all of a question's options are dropped, the question
     * ends up with none, and the screen asks for a written answer.
     */
    override suspend fun getQuestions(surveyId: Int): AppResult<List<SurveyQuestion>> =
        safeApiCaller.envelope { api.getQuestions(surveyId) }.map { questions ->
            questions.mapNotNull { q ->
                val options = q.options.orEmpty().mapNotNull { o -> o.id?.let { SurveyOption(it, o.title.orEmpty()) } }
                q.id?.let { SurveyQuestion(it, q.title.orEmpty(), options) }
            }
        }

    override suspend fun submitAnswers(surveyId: Int, answers: List<SurveyAnswer>): AppResult<String> =
        safeApiCaller.unitEnvelopeWithMessage {
            // Answers keep their list order and map field for field; the server's message comes
            // back as the success value.
            api.submitAnswers(surveyId, SubmitSurveyAnswersDto(answers.map { SurveyAnswerDto(it.questionId, it.optionId, it.text) }))
        }
}
