/*
 * Wire shapes for the wallet endpoints, decoded with kotlinx.serialization. Almost every field is
 * nullable with a default, so a missing key decodes to null (or to 0 for a transaction id) instead
 * of failing the whole reply. DefaultWalletRepository replaces those nulls when it maps to domain
 * models. Money fields go through LenientNullableLongSerializer.
 */
package co.brivedex.imis.feature.wallet.data.remote.dto

import co.brivedex.imis.core.network.serialization.LenientNullableLongSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The bank gateways the user can pay through. */
@Serializable
data class BanksResponseDto(val banks: List<BankDto>? = null)

/**
 * The repository drops entries whose unique_code is null or blank. The code is what a charge sends
 * back to pick this gateway.
 */
@Serializable
data class BankDto(
    @SerialName("unique_code") val uniqueCode: String? = null,
    val title: String? = null,
    val logo: String? = null,
)

/** The wallet's balance and its transactions, newest first. */
@Serializable
data class WalletTransactionsResponseDto(
    @Serializable(with = LenientNullableLongSerializer::class) val balance: Long? = null,
    val transactions: List<WalletTransactionDto>? = null,
)

/** [amount] is positive for money in (a charge) and negative for money out (a purchase). */
@Serializable
data class WalletTransactionDto(
    val id: Int = 0,
    @Serializable(with = LenientNullableLongSerializer::class) val amount: Long? = null,
    val description: String? = null,
    @SerialName("created_at_h") val createdAt: String? = null,
)

/** [callbackUrl] is where the gateway sends the user back to, with the outcome. */
@Serializable
data class WalletChargeRequestDto(
    val amount: Long,
    @SerialName("unique_code") val uniqueCode: String,
    @SerialName("callback_url") val callbackUrl: String,
)

/** [bankUrl] is the gateway's page where the user pays. */
@Serializable
data class WalletChargeResponseDto(@SerialName("bank_url") val bankUrl: String? = null)
