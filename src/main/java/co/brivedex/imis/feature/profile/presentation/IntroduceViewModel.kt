package co.brivedex.imis.feature.profile.presentation

import co.brivedex.imis.core.ui.state.LoadViewModel
import co.brivedex.imis.feature.profile.domain.repository.ReferralRepository

/** The introduce-friends page: the user's referral code and link, and who signed up with them. */
class IntroduceViewModel(repository: ReferralRepository) : LoadViewModel<Referrals>(repository::getReferrals)
