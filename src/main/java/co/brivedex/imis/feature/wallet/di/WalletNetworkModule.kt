/*
 * Creates WalletApi from the shared Retrofit instance, so it uses that instance's base URL and
 * converters.
 */
package co.brivedex.imis.feature.wallet.di

import co.brivedex.imis.feature.wallet.data.remote.WalletApi
import retrofit2.Retrofit

/** Holds no state. */
object WalletNetworkModule {
    fun provideWalletApi(retrofit: Retrofit): WalletApi = retrofit.create(WalletApi::class.java)
}
