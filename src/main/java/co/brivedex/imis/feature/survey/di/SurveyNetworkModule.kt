/*
 * Builds the SurveyApi implementation from the Retrofit instance it is given.
 */
package co.brivedex.imis.feature.survey.di

import co.brivedex.imis.feature.survey.data.remote.SurveyApi
import retrofit2.Retrofit

/** Holds no state. */
object SurveyNetworkModule {
    /**
     * Uses that Retrofit's base URL and converters.
     */
    fun provideSurveyApi(retrofit: Retrofit): SurveyApi = retrofit.create(SurveyApi::class.java)
}
