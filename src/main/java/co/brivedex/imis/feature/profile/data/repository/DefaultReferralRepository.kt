/*
 * Reads the referrals through the safe caller and flattens the nullable DTO into the
 * presentation's Referrals. Empty strings and an empty list stand in for missing values.
 */
package co.brivedex.imis.feature.profile.data.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.profile.data.remote.ReferralApi
import co.brivedex.imis.feature.profile.domain.repository.ReferralRepository
import co.brivedex.imis.feature.profile.presentation.Referral
import co.brivedex.imis.feature.profile.presentation.Referrals

class DefaultReferralRepository(
    private val api: ReferralApi,
    private val safeApiCaller: SafeApiCaller,
) : ReferralRepository {
    override suspend fun getReferrals(): AppResult<Referrals> =
        safeApiCaller.envelope { api.getReferrals() }.map { dto ->
            Referrals(
                code = dto.referralCode.orEmpty(),
                link = dto.referralLink.orEmpty(),
                items = dto.referrals.orEmpty().map {
                    // A missing id becomes 0 and missing texts become empty strings, so every
                    // Referral has all four fields non-null.
                    Referral(it.id ?: 0, it.fullName.orEmpty(), it.mobile.orEmpty(), it.createdAt.orEmpty())
                },
            )
        }
}
