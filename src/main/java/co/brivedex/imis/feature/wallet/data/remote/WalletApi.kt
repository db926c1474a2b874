/*
 * Declares the wallet's three Retrofit calls. Each returns the raw Response holding an
 * ApiEnvelope, which DefaultWalletRepository passes to SafeApiCaller.envelope to get an AppResult
 * of the payload.
 */
package co.brivedex.imis.feature.wallet.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.wallet.data.remote.dto.BanksResponseDto
import co.brivedex.imis.feature.wallet.data.remote.dto.WalletChargeRequestDto
import co.brivedex.imis.feature.wallet.data.remote.dto.WalletChargeResponseDto
import co.brivedex.imis.feature.wallet.data.remote.dto.WalletTransactionsResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The logged-in user's wallet, the bank gateways, and charging the wallet through one. */
interface WalletApi {
    @GET("wallet")
    suspend fun getWallet(): Response<ApiEnvelope<WalletTransactionsResponseDto>>

    @GET("banks")
    suspend fun getBanks(): Response<ApiEnvelope<BanksResponseDto>>

    /**
     * The reply carries the URL of the gateway's page, which the repository turns into the
     * charge's result string.
     */
    @POST("wallet/charge")
    suspend fun charge(@Body body: WalletChargeRequestDto): Response<ApiEnvelope<WalletChargeResponseDto>>
}
