/*
 * Checks the lenient JSON readers: toIntOrZero gives 0 for null, JSON null, objects and
 * non-numeric text but reads numeric strings, and toTextOrNull turns null, JSON null and blank
 * text into null.
 */
package co.brivedex.imis.feature.payment.data.repository

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import org.junit.Assert.assertEquals
import org.junit.Test

/** The repository's readers of loosely typed fields (package-private, hence this package). */
class DefaultPaymentRepositoryKtTest {
    @Test
    fun readsNumbersAndTextLeniently() {
        assertEquals(listOf(0, 0, 0, 12, 0, 7), listOf(null, JsonNull, buildJsonObject { }, JsonPrimitive("12"), JsonPrimitive("x"), JsonPrimitive(7))
            .map { DefaultPaymentRepositoryKt.toIntOrZero(it) })
        assertEquals(listOf(null, null, null, "IM"), listOf(null, JsonNull, JsonPrimitive("  "), JsonPrimitive("IM")).map { DefaultPaymentRepositoryKt.toTextOrNull(it) })
    }
}
