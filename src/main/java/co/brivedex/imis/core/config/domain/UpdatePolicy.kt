package co.brivedex.imis.core.config.domain

/**
 * A null minimumSupportedVersionCode or latestVersionCode means the server set no such version.
 */
data class UpdatePolicy(
    val forceUpdate: Boolean,
    val minimumSupportedVersionCode: Int?,
    val latestVersionCode: Int?,
    val updateUrl: String?,
    val message: String?,
    val directApkUrl: String?,
    val changelog: String?,
    val androidLinks: List<AppMarketLink>,
)

/** A store the update can be installed from. */
data class AppMarketLink(
    val title: String?,
    val marketLink: String,
    val marketLogoUrl: String?,
)
