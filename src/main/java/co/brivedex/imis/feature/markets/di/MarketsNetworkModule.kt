/*
 * Builds MarketsApi from the shared Retrofit instance it is given.
 */
package co.brivedex.imis.feature.markets.di

import co.brivedex.imis.feature.markets.data.remote.MarketsApi
import retrofit2.Retrofit

/** Holds no state. */
object MarketsNetworkModule {
    fun provideMarketsApi(retrofit: Retrofit): MarketsApi = retrofit.create(MarketsApi::class.java)
}
