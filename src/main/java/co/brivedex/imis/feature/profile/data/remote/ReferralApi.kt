/*
 * Retrofit declaration of the referral endpoint; its envelope carries the code, the link and the
 * list of referred users.
 */
package co.brivedex.imis.feature.profile.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.profile.data.remote.dto.ReferralListResponseDto
import retrofit2.Response
import retrofit2.http.GET

interface ReferralApi {
    /** The logged-in user's referrals. */
    @GET("user/referrals")
    suspend fun getReferrals(): Response<ApiEnvelope<ReferralListResponseDto>>
}
