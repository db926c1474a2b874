/*
 * Checks ShamsiDate's expiry test and its parser on Solar Hijri date strings, written with slashes
 * or dashes, in Persian or Latin digits, and with or without a trailing time.
 */
package co.brivedex.imis.core.common.time

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ShamsiDateTest {
    @Test
    fun pastDateIsExpiredFutureDateIsNot() {
        assertTrue(ShamsiDate.isExpired("1399/12/30"))
        // Dashes separate the fields just as slashes do, and a year far ahead is not expired.
        assertFalse(ShamsiDate.isExpired("1500-01-01"))
        assertTrue(ShamsiDate.isExpired("۱۴۰۰/۰۱/۰۱ 10:00"))
    }

    @Test
    fun noDateNeverExpires() {
        assertFalse(ShamsiDate.isExpired(null))
        assertFalse(ShamsiDate.isExpired(" "))
    }

    @Test
    fun unreadableDateCountsAsExpired() {
        assertTrue(ShamsiDate.isExpired("someday"))
        // Mehr has 30 days, and 1500 is no leap year, so neither date exists.
        assertTrue(ShamsiDate.isExpired("1500/07/31"))
        assertTrue(ShamsiDate.isExpired("1500/12/30"))
    }

    @Test
    fun readsTheDayOfTheYearBack() {
        assertEquals(Triple(1399, 12, 30), ShamsiDate.parse("۱۳۹۹/۱۲/۳۰"))
        // Month 6 ends on day 31 and month 7 starts on day 1, and the parser returns both exactly
        // as written.
        assertEquals(Triple(1403, 6, 31), ShamsiDate.parse("1403-06-31"))
        assertEquals(Triple(1403, 7, 1), ShamsiDate.parse("1403/07/01"))
        // An empty string parses to null rather than throwing.
        assertEquals(null, ShamsiDate.parse(""))
    }
}
