/*
 * Defines the config source the app reads: a StateFlow holding the current value, and a suspending
 * refresh that replaces that value on success.
 */
package co.brivedex.imis.core.config.domain

import co.brivedex.imis.core.common.result.AppResult
import kotlinx.coroutines.flow.StateFlow

interface AppConfigRepository {
    /** The latest config: the one last fetched, or the cached copy; null before either exists. */
    val config: StateFlow<AppConfig?>

    /** Fetches the config from the server and caches it; a failure keeps the current one. */
    suspend fun refresh(): AppResult<AppConfig>
}
