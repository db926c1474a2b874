/*
 * Keeps the current config in a StateFlow seeded from the cache at construction. refresh fetches
 * through SafeApiCaller and maps the DTO, using the current time as its load time. On success it
 * rewrites the cache and publishes the new value; a failure leaves both untouched.
 */
package co.brivedex.imis.core.config.data.repository

import android.content.Context
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.config.data.local.AppConfigCache
import co.brivedex.imis.core.config.data.mapper.toCache
import co.brivedex.imis.core.config.data.mapper.toDomain
import co.brivedex.imis.core.config.data.remote.AppConfigApi
import co.brivedex.imis.core.config.domain.AppConfig
import co.brivedex.imis.core.config.domain.AppConfigRepository
import co.brivedex.imis.core.network.call.SafeApiCaller
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json

/**
 * Config from the server, cached as AppConfigCache JSON in SharedPreferences "app_config". A
 * cache that no longer decodes counts as absent.
 */
class DefaultAppConfigRepository(
    appContext: Context,
    private val api: AppConfigApi,
    private val safeApiCaller: SafeApiCaller,
) : AppConfigRepository {

    /**
     * Must be declared before _config: readCache runs in _config's initializer and reads prefs,
     * which would still be null if the two were swapped.
     */
    private val prefs = appContext.getSharedPreferences("app_config", Context.MODE_PRIVATE)
    private val _config = MutableStateFlow(readCache())
    override val config: StateFlow<AppConfig?> = _config.asStateFlow()

    override suspend fun refresh(): AppResult<AppConfig> =
        safeApiCaller.envelope { api.getConfig() }
            .map { it.toDomain(loadedAtEpochMillis = System.currentTimeMillis()) }
            .also { result ->
                if (result is AppResult.Success) {
                    // apply writes to disk in the background while the flow is set at once, so
                    // collectors see the new config before the write finishes.
                    prefs.edit()
                        .putString(KEY_CONFIG, Json.encodeToString(AppConfigCache.serializer(), result.data.toCache()))
                        .apply()
                    _config.value = result.data
                }
            }

    /**
     * runCatching turns any decode or mapping exception into null, so a corrupt or outdated cache
     * starts the flow at null instead of failing construction.
     */
    private fun readCache(): AppConfig? = prefs.getString(KEY_CONFIG, null)?.let { stored ->
        runCatching { Json.decodeFromString(AppConfigCache.serializer(), stored).toDomain() }.getOrNull()
    }

    private companion object {
        const val KEY_CONFIG = "config"
    }
}
