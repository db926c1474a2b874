/*
 * Creates the Retrofit implementation of CartApi from the given Retrofit instance.
 */
package co.brivedex.imis.feature.cart.di

import co.brivedex.imis.feature.cart.data.remote.CartApi
import retrofit2.Retrofit

/** Holds no state. */
object CartNetworkModule {
    fun provideCartApi(retrofit: Retrofit): CartApi = retrofit.create(CartApi::class.java)
}
