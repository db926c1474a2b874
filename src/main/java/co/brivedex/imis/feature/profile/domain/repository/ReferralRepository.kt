/*
 * Domain contract for reading the user's referral code, link and referred friends as an AppResult.
 */
package co.brivedex.imis.feature.profile.domain.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.profile.presentation.Referrals

interface ReferralRepository {
    suspend fun getReferrals(): AppResult<Referrals>
}
