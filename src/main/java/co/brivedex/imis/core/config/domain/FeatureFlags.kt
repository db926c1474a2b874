/*
 * Boolean switches for app behaviour; startup routing reads guestsAreAllowed, and
 * isCartAddressMapActive defaults to true when not given.
 */
package co.brivedex.imis.core.config.domain

data class FeatureFlags(
    val guestsAreAllowed: Boolean,
    val userLoggedIn: Boolean,
    val userRegistered: Boolean,
    val showSearchBox: Boolean,
    val showDateTime: Boolean,
    val showCartButtonInProducts: Boolean,
    val showProductLinkInsteadBasket: Boolean,
    val isCartAddressMapActive: Boolean = true,
    val values: Map<String, Boolean>,
)
