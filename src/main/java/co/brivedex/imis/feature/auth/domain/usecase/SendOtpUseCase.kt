/*
 * Forwards the mobile number to AuthRepository.sendOtp exactly as given; AuthViewModel normalizes
 * the number before calling.
 */
package co.brivedex.imis.feature.auth.domain.usecase

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.auth.domain.model.SendOtpResult
import co.brivedex.imis.feature.auth.domain.repository.AuthRepository

class SendOtpUseCase(private val repository: AuthRepository) {
    suspend operator fun invoke(mobile: String): AppResult<SendOtpResult> = repository.sendOtp(mobile)
}
