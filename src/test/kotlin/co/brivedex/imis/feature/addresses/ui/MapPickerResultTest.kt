/*
 * Checks that MapPickerResult.pack writes latitude and longitude as "lat,lng" and that unpack
 * reads this back as a pair. Unpack returns null for null, blank, the wrong number of parts or a
 * non-numeric part.
 */
package co.brivedex.imis.feature.addresses.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MapPickerResultTest {
    @Test
    fun packsAsLatCommaLngAndReadsItBack() {
        assertEquals("35.7,51.4", MapPickerResult.pack(35.7, 51.4))
        assertEquals(35.7 to 51.4, MapPickerResult.unpack("35.7,51.4"))
    }

    @Test
    fun absentOrMalformedValuesReadAsNull() {
        // Each input is also the assertion message, so a failure names the value that was wrongly
        // accepted.
        listOf(null, "", "  ", "35.7", "35.7,51.4,1", "abc,51.4", "35.7,x").forEach { assertNull(it, MapPickerResult.unpack(it)) }
    }
}
