/*
 * Exposes the repository's StateFlow, which emits its current value on collection.
 */
package co.brivedex.imis.core.config.domain

import kotlinx.coroutines.flow.Flow

class ObserveAppConfigUseCase(private val repository: AppConfigRepository) {
    operator fun invoke(): Flow<AppConfig?> = repository.config
}
