/*
 * Loads gift groups and paged gift lists from the gifts API. Groups come from one search call, and
 * the response is reduced to unique, named groups sorted by name. Gift lists come from a Pager
 * whose factory builds a GiftsPagingSource for the given group and query. Both paths share the
 * same API, envelope reader and error mapper.
 */
package co.brivedex.imis.feature.gifts.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.ApiEnvelopeReader
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.core.network.error.NetworkErrorMapper
import co.brivedex.imis.feature.gifts.data.paging.GiftsPagingSource
import co.brivedex.imis.feature.gifts.data.remote.GiftsApi
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftGroupIdFilterDto
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftsBasicFiltersDto
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftsSearchRequestDto
import co.brivedex.imis.feature.gifts.domain.model.Gift
import co.brivedex.imis.feature.gifts.domain.model.GiftGroup
import co.brivedex.imis.feature.gifts.domain.repository.GiftsRepository
import kotlinx.coroutines.flow.Flow

class DefaultGiftsRepository(
    private val api: GiftsApi,
    private val safeApiCaller: SafeApiCaller,
    private val envelopeReader: ApiEnvelopeReader,
    private val errorMapper: NetworkErrorMapper,
) : GiftsRepository {

    /**
     * Groups are taken only from the gifts in one first page of up to GROUPS_FETCH_PAGE_SIZE
     * entries. Example: gifts in groups (3, "Toys"), (3, "Toys") and (1, "Books"), plus one with
     * no group, give [Books(1), Toys(3)]; distinctBy keeps the first entry for each id.
     */
    override suspend fun getGiftGroups(): AppResult<List<GiftGroup>> =
        safeApiCaller.envelope {
            api.searchGifts(
                GiftsSearchRequestDto(
                    pageNumber = 1,
                    pageSize = GROUPS_FETCH_PAGE_SIZE,
                    requestTypeId = "",
                    basicFilters = GiftsBasicFiltersDto(
                        groupIdFilter = GiftGroupIdFilterDto(filterConstraint = 0, values = listOf(null)),
                    ),
                ),
            )
        }.map { response ->
            response.gifts.orEmpty()
                .mapNotNull { dto ->
                    val id = dto.group?.id ?: return@mapNotNull null
                    // group is already known to be non-null from the line above, and a blank name
                    // drops the gift.
                    val name = dto.group.name?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                    GiftGroup(id = id, name = name)
                }
                .distinctBy { it.id }
                .sortedBy { it.name }
        }

    /**
     * Pager calls the factory again on each invalidation, so every new source reuses the same
     * groupId and query; placeholders are off.
     */
    override fun getGiftsPager(groupId: Int?, query: String?): Flow<PagingData<Gift>> = Pager(
        config = PagingConfig(
            pageSize = GiftsPagingSource.PAGE_SIZE,
            enablePlaceholders = false,
        ),
        pagingSourceFactory = {
            GiftsPagingSource(
                api = api,
                envelopeReader = envelopeReader,
                errorMapper = errorMapper,
                groupId = groupId,
                query = query,
            )
        },
    ).flow

    private companion object {
        const val GROUPS_FETCH_PAGE_SIZE = 100
    }
}
