/*
 * Builds the referral API from the shared Retrofit instance; each call creates a new proxy.
 */
package co.brivedex.imis.feature.profile.di

import co.brivedex.imis.feature.profile.data.remote.ReferralApi
import retrofit2.Retrofit

/** Holds no state. */
object ReferralNetworkModule {
    fun provideReferralApi(retrofit: Retrofit): ReferralApi = retrofit.create(ReferralApi::class.java)
}
