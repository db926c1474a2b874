/*
 * Adapts a page-fetching function to Paging. load turns each fetch result into a page with its
 * neighbouring keys, or into an error.
 */
package co.brivedex.imis.feature.catalog.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import co.brivedex.imis.core.common.result.AppResult

/**
 * Pages numbered from 1, each fetched by [fetch]; a page shorter than asked for is the last. A
 * failed call is a load error carrying the failure's message.
 */
class CatalogPagingSource<T : Any>(
    private val fetch: suspend (page: Int, pageSize: Int) -> AppResult<List<T>>,
) : PagingSource<Int, T>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        // A refresh has no key and always starts at page 1, since getRefreshKey returns null.
        val page = params.key ?: 1
        // Example: with loadSize 20, a page of 20 items gives nextKey page + 1, and a page of 7
        // items ends the list.
        return when (val result = fetch(page, params.loadSize)) {
            is AppResult.Success -> LoadResult.Page(
                data = result.data,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (result.data.size < params.loadSize) null else page + 1,
            )
            is AppResult.Failure -> LoadResult.Error(IllegalStateException(result.error.message))
        }
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null
}
