/*
 * Creates the SupportApi implementation from the given Retrofit instance through Retrofit.create.
 */
package co.brivedex.imis.feature.support.di

import co.brivedex.imis.feature.support.data.remote.SupportApi
import retrofit2.Retrofit

/** Holds no state. */
object SupportNetworkModule {
    fun provideSupportApi(retrofit: Retrofit): SupportApi = retrofit.create(SupportApi::class.java)
}
