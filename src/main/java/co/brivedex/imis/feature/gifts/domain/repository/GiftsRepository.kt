/*
 * Defines the domain contract for gifts. Groups come back once as an AppResult, while gifts come
 * as a Paging flow that the caller builds for each group and query.
 */
package co.brivedex.imis.feature.gifts.domain.repository

import androidx.paging.PagingData
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.gifts.domain.model.Gift
import co.brivedex.imis.feature.gifts.domain.model.GiftGroup
import kotlinx.coroutines.flow.Flow

interface GiftsRepository {
    suspend fun getGiftGroups(): AppResult<List<GiftGroup>>

    /** The gifts of [groupId] (all groups when null) whose name holds [query] (any when null). */
    fun getGiftsPager(groupId: Int?, query: String?): Flow<PagingData<Gift>>
}
