/*
 * Builds the profile API from the shared Retrofit instance; each call creates a new proxy.
 */
package co.brivedex.imis.feature.profile.di

import co.brivedex.imis.feature.profile.data.remote.ProfileApi
import retrofit2.Retrofit

/** Holds no state. */
object ProfileNetworkModule {
    fun provideProfileApi(retrofit: Retrofit): ProfileApi = retrofit.create(ProfileApi::class.java)
}
