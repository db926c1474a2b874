package co.brivedex.imis.feature.wallet.domain.model

/** The wallet's balance (whole currency units) and its transactions, newest first. */
data class Wallet(
    val balance: Long,
    val transactions: List<WalletTransaction>,
)

/** [amount] is positive for money in, negative for money out; [date] is the server's text. */
data class WalletTransaction(
    val id: Int,
    val amount: Long,
    val description: String,
    val date: String?,
)

/** A bank gateway: the server's [uniqueCode] for it, its title and logo. */
data class Bank(
    val uniqueCode: String,
    val title: String,
    val logoUrl: String?,
)
