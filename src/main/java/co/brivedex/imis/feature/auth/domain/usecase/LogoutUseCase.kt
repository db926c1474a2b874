/*
 * Forwards to AuthRepository.logout, returning nothing, so a caller gets no result to check.
 */
package co.brivedex.imis.feature.auth.domain.usecase

import co.brivedex.imis.feature.auth.domain.repository.AuthRepository

class LogoutUseCase(private val repository: AuthRepository) {
    suspend operator fun invoke() = repository.logout()
}
