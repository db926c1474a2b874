/*
 * Reads the repository's current StateFlow value once; it neither suspends nor refreshes.
 */
package co.brivedex.imis.core.config.domain

/** The config at hand, without a network call; null if none was ever loaded. */
class GetCachedAppConfigUseCase(private val repository: AppConfigRepository) {
    operator fun invoke(): AppConfig? = repository.config.value
}
