/*
 * Implements HomeRepository over HomeApi. SafeApiCaller turns each response envelope into an
 * AppResult, and only the success value is mapped. Feed sections pass from DTO to HomeSection,
 * then to RichHomeSection with the injected Json. A section is skipped when either step yields
 * null or throws.
 */
package co.brivedex.imis.feature.home.data.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.home.data.remote.ClubBarcodeRequestDto
import co.brivedex.imis.feature.home.data.remote.HomeApi
import co.brivedex.imis.feature.home.data.remote.toDomain
import co.brivedex.imis.feature.home.domain.model.RichHomeSection
import co.brivedex.imis.feature.home.domain.model.toRichSection
import co.brivedex.imis.feature.home.domain.repository.HomeRepository
import kotlinx.serialization.json.Json

class DefaultHomeRepository(
    private val api: HomeApi,
    private val safeApiCaller: SafeApiCaller,
    private val json: Json,
) : HomeRepository {

    // The parser throws on some malformed data (a non-object item, an object where a number
    // belongs); such a section is dropped and the rest of the feed still shows.
    override suspend fun getSections(): AppResult<List<RichHomeSection>> =
        safeApiCaller.envelope { api.getSections() }.map { sections ->
            sections.mapNotNull { dto -> runCatching { dto.toDomain()?.toRichSection(json) }.getOrNull() }
        }

    /**
     * A success whose body has no credit reports 0, the same as an explicit credit of 0.
     */
    override suspend fun submitClubBarcode(code: String): AppResult<Long> =
        safeApiCaller.envelope { api.submitClubBarcode(ClubBarcodeRequestDto(code)) }.map { it.credit ?: 0L }
}
