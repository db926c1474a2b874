package co.brivedex.imis.feature.profile.presentation

/** A friend who signed up with the user's referral code. */
data class Referral(val id: Int, val name: String, val mobile: String, val joinedAt: String)

/** The user's referral code, the invitation link that carries it, and the friends it brought. */
data class Referrals(val code: String, val link: String, val items: List<Referral>)
