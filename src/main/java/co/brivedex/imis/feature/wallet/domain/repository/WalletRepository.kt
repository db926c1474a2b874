/*
 * The contract WalletViewModel depends on, implemented by DefaultWalletRepository. Each call
 * suspends and returns an AppResult that the caller checks for Success.
 */
package co.brivedex.imis.feature.wallet.domain.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.wallet.domain.model.Bank
import co.brivedex.imis.feature.wallet.domain.model.Wallet

interface WalletRepository {
    suspend fun getWallet(): AppResult<Wallet>

    suspend fun getBanks(): AppResult<List<Bank>>

    /** The gateway's page to pay [amount] at; the gateway sends the user back to [callbackUrl]. */
    suspend fun charge(amount: Long, bankCode: String, callbackUrl: String): AppResult<String>
}
