package co.brivedex.imis.feature.catalog.di

import co.brivedex.imis.feature.catalog.data.remote.BrandsApi
import retrofit2.Retrofit

/** Holds no state. */
object BrandsNetworkModule {
    fun provideBrandsApi(retrofit: Retrofit): BrandsApi = retrofit.create(BrandsApi::class.java)
}
