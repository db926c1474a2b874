/*
 * Creates the HomeApi implementation from the given Retrofit instance.
 */
package co.brivedex.imis.feature.home.di

import co.brivedex.imis.feature.home.data.remote.HomeApi
import retrofit2.Retrofit

/** Holds no state. */
object HomeNetworkModule {
    fun provideHomeApi(retrofit: Retrofit): HomeApi = retrofit.create(HomeApi::class.java)
}
