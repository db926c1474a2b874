/*
 * Implements WalletRepository over WalletApi. Every call goes through SafeApiCaller.envelope, and
 * AppResult.map then turns the payload DTO into domain models, filling nulls with defaults.
 */
package co.brivedex.imis.feature.wallet.data.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.wallet.data.remote.WalletApi
import co.brivedex.imis.feature.wallet.data.remote.dto.WalletChargeRequestDto
import co.brivedex.imis.feature.wallet.domain.model.Bank
import co.brivedex.imis.feature.wallet.domain.model.Wallet
import co.brivedex.imis.feature.wallet.domain.model.WalletTransaction
import co.brivedex.imis.feature.wallet.domain.repository.WalletRepository

class DefaultWalletRepository(
    private val api: WalletApi,
    private val safeApiCaller: SafeApiCaller,
) : WalletRepository {

    /**
     * A missing balance becomes 0 and a missing list becomes empty. So a reply carrying neither
     * still yields a Wallet with a balance of 0 and no transactions.
     */
    override suspend fun getWallet(): AppResult<Wallet> =
        safeApiCaller.envelope { api.getWallet() }.map { dto ->
            Wallet(
                balance = dto.balance ?: 0L,
                transactions = dto.transactions.orEmpty().map {
                    // A null amount becomes 0 and a null description becomes empty text; the date
                    // stays nullable.
                    WalletTransaction(it.id, it.amount ?: 0L, it.description.orEmpty(), it.createdAt)
                },
            )
        }

    /** A gateway without a code cannot be paid through, so it is left out. */
    override suspend fun getBanks(): AppResult<List<Bank>> =
        safeApiCaller.envelope { api.getBanks() }.map { dto ->
            dto.banks.orEmpty().filter { !it.uniqueCode.isNullOrBlank() }
                .map { Bank(it.uniqueCode!!, it.title.orEmpty(), it.logo) }
        }

    /**
     * A success without bank_url gives an empty string, not a failure. WalletViewModel treats a
     * blank URL as a failed charge.
     */
    override suspend fun charge(amount: Long, bankCode: String, callbackUrl: String): AppResult<String> =
        safeApiCaller.envelope { api.charge(WalletChargeRequestDto(amount, bankCode, callbackUrl)) }.map { it.bankUrl.orEmpty() }
}
