/*
 * Serializable mirror of UpdatePolicy and AppMarketLink, nested in AppConfigCache; the version
 * codes stay nullable so an unset version survives the round trip.
 */
package co.brivedex.imis.core.config.data.local

import kotlinx.serialization.Serializable

@Serializable
data class UpdatePolicyCache(
    val forceUpdate: Boolean,
    val minimumSupportedVersionCode: Int?,
    val latestVersionCode: Int?,
    val updateUrl: String?,
    val message: String?,
    val directApkUrl: String?,
    val changelog: String?,
    val androidLinks: List<AppMarketLinkCache>,
)

@Serializable
data class AppMarketLinkCache(
    val title: String?,
    val marketLink: String,
    val marketLogoUrl: String?,
)
