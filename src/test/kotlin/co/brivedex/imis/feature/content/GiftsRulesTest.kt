/*
 * Runs the gift repository and the gift paging source over real Retrofit calls against a local
 * server whose gift list each test fills through helpers. JUnit builds a new instance for every
 * test, so each test starts its own empty server, and stop shuts it down after the test. The group
 * test goes through the repository; the paging test calls load directly with hand-made LoadParams.
 */
package co.brivedex.imis.feature.content

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.ApiEnvelopeReader
import co.brivedex.imis.core.network.call.TestNetwork
import co.brivedex.imis.core.network.di.NetworkModule
import co.brivedex.imis.core.network.error.NetworkErrorMapper
import co.brivedex.imis.feature.gifts.data.paging.GiftsPagingSource
import co.brivedex.imis.feature.gifts.data.remote.GiftsApi
import co.brivedex.imis.feature.gifts.data.repository.DefaultGiftsRepository
import co.brivedex.imis.feature.gifts.domain.model.Gift
import co.brivedex.imis.feature.gifts.domain.model.GiftGroup
import co.brivedex.imis.stubs.ShopServer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The gift groups and the gift pages, through the repository and the paging source, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class GiftsRulesTest {
    private val server = ShopServer("{}")
    private val network = TestNetwork(server.start())
    private val api = network.retrofit.create(GiftsApi::class.java)
    private val mapper = NetworkErrorMapper(NetworkModule.provideJson())
    private val repository = DefaultGiftsRepository(api, network.caller, ApiEnvelopeReader(mapper), mapper)

    @After
    fun stop() = server.stop()

    /**
     * Passing null writes a JSON null, so a test can cover a missing id or name inside a group.
     */
    private fun group(id: Int?, name: String?) = buildJsonObject { put("id", id); put("name", name) }

    /**
     * Gift i gets the id g-i and a name ending in i, counted from 1; a null group leaves the group
     * field out entirely.
     */
    private fun gifts(vararg groups: JsonObject?) {
        server.data["gifts"] = JsonArray(groups.mapIndexed { i, group ->
            buildJsonObject { put("id", "g-${i + 1}"); put("name", "هدیه ${i + 1}"); group?.let { put("group", it) } }
        })
    }

    private fun page(groupId: Int?, query: String?, key: Int? = null) = runBlocking {
        // A refresh with a null key loads the first page and an append with a key loads a later
        // one. The test expects 14 gifts even for the refresh, which asks for 42.
        val params: LoadParams<Int> = if (key == null) LoadParams.Refresh(null, 42, false) else LoadParams.Append(key, 14, false)
        GiftsPagingSource(api, ApiEnvelopeReader(mapper), mapper, groupId, query).load(params) as LoadResult.Page<Int, Gift>
    }

    @Test
    fun groupsComeFromTheFirstHundredGiftsOncePerIdAndByName() = runBlocking {
        gifts(
            group(2, "پ"), null, group(5, " "), group(null, "بی‌شناسه"), group(3, null), group(2, "آخر"), group(4, "آ"),
            *Array(93) { group(1, "ب") },
            // The 101st gift is past the one page the groups are read from.
            group(9, "الف"),
        )
        // Trace: group 2 is kept with its first name, and its second name is dropped as a
        // duplicate. The blank name, the null id and the null name are skipped, and group 9 sits
        // on gift 101, past the hundred that are read. What remains is sorted by name.
        assertEquals(AppResult.Success(listOf(GiftGroup(4, "آ"), GiftGroup(1, "ب"), GiftGroup(2, "پ"))), repository.getGiftGroups())
    }

    @Test
    fun pagesHoldFourteenGiftsOfTheGroupAndText() {
        gifts(*Array(20) { group(1, "ب") }, group(2, "پ"), group(2, "پ"))
        val first = page(null, null)
        // 22 gifts give a first page of 14 with next key 2; page 2 holds the remaining 8 and has
        // no next key, and a blank query acts as no query.
        assertEquals(14 to 2, first.data.size to first.nextKey)
        val last = page(null, " ", key = 2)
        assertEquals(8 to null, last.data.size to last.nextKey)
        assertEquals(listOf("g-21", "g-22"), page(2, null).data.map { it.id })
        // The name of gift 2 is also a prefix of gifts 20 to 22, but 21 and 22 are in group 2, so
        // group 1 yields only g-2 and g-20.
        assertEquals(listOf("g-2", "g-20"), page(1, "هدیه 2").data.map { it.id })
    }
}
