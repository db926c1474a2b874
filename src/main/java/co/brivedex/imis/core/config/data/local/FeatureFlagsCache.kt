/*
 * Serializable snapshot of boolean feature flags: fixed named flags plus a string-keyed map for
 * any others.
 */
package co.brivedex.imis.core.config.data.local

import kotlinx.serialization.Serializable

/**
 * Only isCartAddressMapActive has a default (true), so decoding succeeds without that key; every
 * other property must be present.
 */
@Serializable
data class FeatureFlagsCache(
        val guestsAreAllowed: Boolean,
        val userLoggedIn: Boolean,
        val userRegistered: Boolean,
        val showSearchBox: Boolean,
        val showDateTime: Boolean,
        val showCartButtonInProducts: Boolean,
        val showProductLinkInsteadBasket: Boolean,
        val isCartAddressMapActive: Boolean = true,
        val values: Map<String, Boolean>
)
