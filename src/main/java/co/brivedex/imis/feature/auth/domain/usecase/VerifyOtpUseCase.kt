/*
 * Forwards the mobile number, the code and the push id to AuthRepository.verifyOtp, whose success
 * result carries no data.
 */
package co.brivedex.imis.feature.auth.domain.usecase

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.auth.domain.repository.AuthRepository

class VerifyOtpUseCase(private val repository: AuthRepository) {
    suspend operator fun invoke(mobile: String, otp: String, pushId: String): AppResult<Unit> =
        repository.verifyOtp(mobile, otp, pushId)
}
