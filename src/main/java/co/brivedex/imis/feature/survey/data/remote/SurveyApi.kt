/*
 * Declares the survey endpoints as Retrofit suspend calls that return the raw Response around an
 * ApiEnvelope.
 */
package co.brivedex.imis.feature.survey.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.survey.data.remote.dto.SubmitSurveyAnswersDto
import co.brivedex.imis.feature.survey.data.remote.dto.SurveyCategoryListResponseDto
import co.brivedex.imis.feature.survey.data.remote.dto.SurveyQuestionDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface SurveyApi {
    @GET("surveys")
    suspend fun getSurveys(): Response<ApiEnvelope<SurveyCategoryListResponseDto>>

    /**
     * The survey id fills the {id} path segment.
     */
    @GET("surveys/{id}/questions")
    suspend fun getQuestions(@Path("id") surveyId: Int): Response<ApiEnvelope<List<SurveyQuestionDto>>>

    /**
     * Because the call returns Response, HTTP error codes come back as a value instead of an
     * exception.
     */
    @POST("surveys/{id}/answers")
    suspend fun submitAnswers(@Path("id") surveyId: Int, @Body body: SubmitSurveyAnswersDto): Response<ApiEnvelope<Unit>>
}
