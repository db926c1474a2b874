/*
 * Domain contract for running a search; DefaultSearchRepository implements it over the network.
 */
package co.brivedex.imis.feature.search.domain.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.search.domain.model.SearchResult

interface SearchRepository {
    suspend fun search(query: String): AppResult<SearchResult>
}
