/*
 * Renders one referral entry by passing it unchanged to ReferralItem.
 */
package co.brivedex.imis.feature.profile.ui

import androidx.compose.runtime.Composable

import co.brivedex.imis.feature.profile.presentation.Referral

@Composable
private fun IntroduceRouteItem(
    item: Referral,
) {
    ReferralItem(item)
  

}
