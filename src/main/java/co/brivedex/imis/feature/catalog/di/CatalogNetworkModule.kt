/*
 * Builds the catalog's API client by letting a shared Retrofit instance generate the CatalogApi
 * implementation.
 */
package co.brivedex.imis.feature.catalog.di

import co.brivedex.imis.feature.catalog.data.remote.CatalogApi
import retrofit2.Retrofit

/** Holds no state. */
object CatalogNetworkModule {
    fun provideCatalogApi(retrofit: Retrofit): CatalogApi = retrofit.create(CatalogApi::class.java)
}
