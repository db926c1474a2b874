/*
 * Picks the startup screen from AppConfig, the login state and the installed version code in
 * NetworkConfig. Checks run in a fixed order: expiry, then maintenance, then update rules, so an
 * expired app or one under maintenance is never offered an update. The home target is computed
 * before the update checks and is either returned directly or carried inside an optional update
 * prompt.
 */
package co.brivedex.imis.core.config.domain

import co.brivedex.imis.core.common.time.ShamsiDate
import co.brivedex.imis.core.network.config.NetworkConfig

class ResolveStartupDestinationUseCase(
    private val networkConfig: NetworkConfig,
) {
    operator fun invoke(
        config: AppConfig,
        isAuthenticated: Boolean,
        updateDismissed: Boolean = false,
        checkForUpdate: Boolean = true,
    ): StartupDestination {
        if (ShamsiDate.isExpired(config.nativeAppExpirationDate)) {
            return StartupDestination.AppExpired
        }
        if (config.maintenance.enabled) {
            return StartupDestination.Maintenance(config.maintenance.message)
        }

        val homeDestination = if (config.featureFlags.guestsAreAllowed || isAuthenticated) {
            StartupDestination.Home
        } else {
            StartupDestination.AuthRequired
        }

        // With checkForUpdate false, all update rules are skipped, even for a build below the
        // minimum.
        if (!checkForUpdate) {
            return homeDestination
        }

        val policy = config.updatePolicy
        val currentVersion = networkConfig.appVersionCode
        val minimumSupported = policy.minimumSupportedVersionCode
        val latest = policy.latestVersionCode
        // A null bound turns its check off. For example, current 40, latest 42 and minimum 41 make
        // both true, while minimum 38 leaves only updateAvailable.
        val updateAvailable = latest != null && currentVersion < latest
        val belowMinimumSupported = minimumSupported != null && currentVersion < minimumSupported

        // Forced when forceUpdate meets a newer build, or when this build is below the minimum
        // whatever forceUpdate or updateDismissed say; no onward destination is attached.
        if ((policy.forceUpdate && updateAvailable) || belowMinimumSupported) {
            return StartupDestination.AppUpdate(
                isForced = true,
                message = policy.message,
                changelog = policy.changelog,
                directApkUrl = policy.directApkUrl,
                updateUrl = policy.updateUrl,
                storeLinks = policy.androidLinks,
                applicationTitle = config.applicationTitle,
                applicationLogoUrl = config.applicationLogoUrl,
                optionalDestination = null,
            )
        }

        // Once dismissed, the optional prompt is not returned again; otherwise it carries
        // homeDestination as its onward target.
        if (updateAvailable && !updateDismissed) {
            return StartupDestination.AppUpdate(
                isForced = false,
                message = policy.message,
                changelog = policy.changelog,
                directApkUrl = policy.directApkUrl,
                updateUrl = policy.updateUrl,
                storeLinks = policy.androidLinks,
                applicationTitle = config.applicationTitle,
                applicationLogoUrl = config.applicationLogoUrl,
                optionalDestination = homeDestination,
            )
        }

        return homeDestination
    }
}
