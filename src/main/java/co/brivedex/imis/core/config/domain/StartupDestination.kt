/*
 * Lists every place the startup gate can send the user. AppUpdate carries everything the update
 * screen shows and, for an optional update, the destination to continue to. Maintenance carries
 * the server's message, which may be null.
 */
package co.brivedex.imis.core.config.domain

sealed interface StartupDestination {
    data object AppExpired : StartupDestination

    data class Maintenance(val message: String?) : StartupDestination

    data object Home : StartupDestination

    data object AuthRequired : StartupDestination

    /**
     * optionalDestination is where a skipped optional update leads; it is null when isForced.
     */
    data class AppUpdate(
        val isForced: Boolean,
        val message: String?,
        val changelog: String?,
        val directApkUrl: String?,
        val updateUrl: String?,
        val storeLinks: List<AppMarketLink>,
        val applicationTitle: String?,
        val applicationLogoUrl: String?,
        val optionalDestination: StartupDestination?,
    ) : StartupDestination
}
