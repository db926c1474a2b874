/*
 * The home feature's data contract: the feed and the club barcode submission, each answered as an
 * AppResult success or failure for the caller to match.
 */
package co.brivedex.imis.feature.home.domain.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.home.domain.model.RichHomeSection

interface HomeRepository {
    /** The home feed in the server's order; a section that cannot be parsed is left out. */
    suspend fun getSections(): AppResult<List<RichHomeSection>>

    /** Registers a club barcode the user scanned; the credit it earned. */
    suspend fun submitClubBarcode(code: String): AppResult<Long>
}
