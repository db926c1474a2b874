/*
 * Loads gifts page by page for the Paging library. Each load builds a search request from the page
 * key, the fixed page size and this source's group and query. It sends the request, unwraps the
 * envelope with ApiEnvelopeReader and maps each gift, dropping any without a usable id. Failures,
 * whether reported in the envelope or thrown, become LoadResult.Error, while coroutine
 * cancellation is rethrown. A source is tied to one group and query, so a new filter needs a new
 * source.
 */
package co.brivedex.imis.feature.gifts.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.ApiEnvelopeReader
import co.brivedex.imis.core.network.error.NetworkErrorMapper
import co.brivedex.imis.feature.gifts.data.remote.GiftsApi
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftDto
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftGroupIdFilterDto
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftsBasicFiltersDto
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftsSearchRequestDto
import co.brivedex.imis.feature.gifts.domain.model.Gift
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.json.contentOrNull

/**
 * The gifts, [PAGE_SIZE] a page, keyed by page number from 1. A null groupId sends the group
 * filter with a null value (all groups); a blank query sends no search text. A failed page's
 * message is the error's text for the user.
 */
class GiftsPagingSource(
    private val api: GiftsApi,
    private val envelopeReader: ApiEnvelopeReader,
    private val errorMapper: NetworkErrorMapper,
    private val groupId: Int?,
    private val query: String?,
) : PagingSource<Int, Gift>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Gift> {
        // The first load has no key and starts at page 1.
        val page = params.key ?: 1
        val read = try {
            envelopeReader.read(
                api.searchGifts(
                    GiftsSearchRequestDto(
                        pageNumber = page,
                        pageSize = PAGE_SIZE,
                        requestTypeId = "",
                        basicFilters = GiftsBasicFiltersDto(
                            groupIdFilter = GiftGroupIdFilterDto(filterConstraint = 0, values = listOf(groupId)),
                        ),
                        search = query?.takeIf { it.isNotBlank() },
                    ),
                ),
            )
        } catch (e: CancellationException) {
            // Cancellation must propagate so the load can be cancelled; catching it as an ordinary
            // Exception would turn a cancelled load into an error page.
            throw e
        } catch (e: Exception) {
            // Thrown errors are mapped to the same error type the envelope reader returns, so both
            // paths end in one branch below.
            AppResult.Failure(errorMapper.fromThrowable(e))
        }
        return when (read) {
            is AppResult.Failure -> LoadResult.Error(Exception(read.error.message))
            is AppResult.Success -> {
                // A missing results object or gift list reads as an empty page, which also ends
                // paging.
                val gifts = read.data.results?.gifts.orEmpty()
                // For example, 14 gifts on page 2 give nextKey 3, while 9 give null. The count is
                // taken before invalid gifts are dropped, so dropped items never end paging early.
                LoadResult.Page(
                    data = gifts.mapNotNull { it.toDomain() },
                    prevKey = if (page == 1) null else page - 1,
                    // A short page is the last one.
                    nextKey = if (gifts.size < PAGE_SIZE) null else page + 1,
                )
            }
        }
    }

    /** A refresh starts again from the first page. */
    override fun getRefreshKey(state: PagingState<Int, Gift>): Int? = null

    internal companion object {
        /**
         * Sent as page_size and compared against each page's raw count to detect the last page.
         */
        const val PAGE_SIZE = 14
    }
}

/** A gift without an id is dropped. */
private fun GiftDto.toDomain(): Gift? = id?.contentOrNull?.takeIf { it.isNotBlank() }?.let {
    // The id may arrive as text or a number; contentOrNull gives its text, or null for a JSON
    // null, and a blank id drops the gift. A missing credit becomes 0 and a blank description
    // becomes null.
    Gift(
        id = it,
        name = name.orEmpty(),
        imageUrl = image,
        creditRequired = creditRequired ?: 0L,
        description = description?.takeIf { text -> text.isNotBlank() },
    )
}
