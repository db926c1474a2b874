/*
 * Creates the AppConfigApi from the given Retrofit; each call builds a new proxy object.
 */
package co.brivedex.imis.core.config.di

import co.brivedex.imis.core.config.data.remote.AppConfigApi
import retrofit2.Retrofit

/** Holds no state. */
object ConfigNetworkModule {
    fun provideAppConfigApi(retrofit: Retrofit): AppConfigApi = retrofit.create(AppConfigApi::class.java)
}
