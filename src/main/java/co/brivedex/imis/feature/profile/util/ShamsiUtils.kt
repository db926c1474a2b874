/*
 * Helpers for the profile's Shamsi birth-date picker: they parse and format the slash-separated
 * date text and list the years, month names and month lengths the picker offers.
 */
package co.brivedex.imis.feature.profile.util

import co.brivedex.imis.core.common.time.ShamsiDate
import java.util.Locale

/** The birth-date picker's Shamsi dates, written as the server writes them: "1370/06/15". */
object ShamsiUtils {
    /**
     * In calendar order, so month number m sits at index m - 1.
     */
    private val monthNames = listOf(
        "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
        "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند",
    )

    /** Year, month and day of [value]; null when it is blank or no real date. */
    fun parse(value: String): Triple<Int, Int, Int>? = ShamsiDate.parse(value)

    /**
     * The year part of today's Shamsi date; years() reads it twice.
     */
    fun currentYear(): Int = ShamsiDate.today().first

    /** The last hundred years, the current one first. */
    fun years(): List<Int> = (currentYear() downTo currentYear() - 100).toList()

    /** Esfand counts 29 days, the length it has in every year. */
    fun daysInMonth(month: Int): Int = when {
        // Month numbers are not range-checked, so month 6 and also 0 or a negative number give 31,
        // and months 7 to 11 give 30.
        month <= 6 -> 31
        month <= 11 -> 30
        else -> 29
    }

    fun getMonthNames(): List<String> = monthNames

    /** Latin digits whatever the app's language. */
    fun format(year: Int, month: Int, day: Int): String = String.format(Locale.US, "%d/%02d/%02d", year, month, day)
}
