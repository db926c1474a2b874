/*
 * Sends the search request through SafeApiCaller's envelope handling and maps a successful payload
 * into the domain SearchResult.
 */
package co.brivedex.imis.feature.search.data.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.favorites.data.mapper.toMarket
import co.brivedex.imis.feature.productdetail.data.mapper.toDomain
import co.brivedex.imis.feature.search.data.remote.SearchApi
import co.brivedex.imis.feature.search.domain.model.SearchResult
import co.brivedex.imis.feature.search.domain.repository.SearchRepository

class DefaultSearchRepository(
    private val api: SearchApi,
    private val safeApiCaller: SafeApiCaller,
) : SearchRepository {

    /**
     * A missing list becomes empty. Every product is converted, but a market whose toMarket()
     * gives null is dropped, so there can be fewer markets than the server sent.
     */
    override suspend fun search(query: String): AppResult<SearchResult> =
        safeApiCaller.envelope { api.search(query) }.map { dto ->
            SearchResult(
                products = dto.products.orEmpty().map { it.toDomain() },
                markets = dto.markets.orEmpty().mapNotNull { it.toMarket() },
            )
        }
}
