/*
 * Converts between Shamsi dates and java.time epoch days. toEpochDay reads and checks a date
 * string, yearStart finds 1 Farvardin of a year from the break table, and fromEpochDay turns an
 * epoch day back into year, month and day. isExpired, parse and today are all built on these
 * three. Only years 1 to 3176 are accepted; any other year reads as no date.
 */
package co.brivedex.imis.core.common.time

import java.time.LocalDate
import java.time.ZoneId

/**
 * Shamsi (Jalali) dates as the server writes them: "1403/12/29" or "1403-12-29", in Latin, Persian
 * or Arabic-Indic digits. A time after the date is ignored.
 */
object ShamsiDate {
    /**
     * Today is taken in this zone, so the day changes at Iranian midnight whatever zone the device
     * uses.
     */
    private val IRAN: ZoneId = ZoneId.of("Asia/Tehran")

    // Years of the 2820-year cycle where the 33-year leap pattern jumps (Borkowski's algorithm).
    private val BREAKS = intArrayOf(
        -61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210, 1635, 2060, 2097, 2192, 2262, 2324,
        2394, 2456, 3178,
    )

    /**
     * True once today, in Iran, is after [date]: the expiry day itself still runs. Null or blank
     * means no expiry date is set. A date that cannot be read counts as expired, so a malformed
     * value never keeps an expired app running.
     */
    fun isExpired(date: String?): Boolean {
        if (date.isNullOrBlank()) return false
        val lastDay = toEpochDay(date) ?: return true
        return LocalDate.now(IRAN).toEpochDay() > lastDay
    }

    /** The year, month and day of [date], read as [isExpired] reads it; null when it is no real date. */
    fun parse(date: String): Triple<Int, Int, Int>? = toEpochDay(date)?.let(::fromEpochDay)

    /** Today's year, month and day, in Iran. */
    fun today(): Triple<Int, Int, Int> = fromEpochDay(LocalDate.now(IRAN).toEpochDay())

    /**
     * E.g. a day in January of Gregorian 2025 first gives 2025 - 621 = 1404, but it falls before 1
     * Farvardin 1404, which is in March, so the year becomes 1403.
     */
    private fun fromEpochDay(epochDay: Long): Triple<Int, Int, Int> {
        // A Shamsi year starts in March, 621 years after the Gregorian year it starts in.
        val year = (LocalDate.ofEpochDay(epochDay).year - 621).let { if (epochDay < yearStart(it)) it - 1 else it }
        // Zero-based, so 1 Farvardin is day 0.
        val dayOfYear = (epochDay - yearStart(year)).toInt()
        // The first six months have 31 days (186 in all), the rest 30, Esfand 29 or 30.
        return if (dayOfYear < 186) {
            // E.g. dayOfYear 0 gives month 1, day 1; 185 gives 185 / 31 + 1 = 6 and 185 % 31 + 1 =
            // 31, the last day of month 6.
            Triple(year, dayOfYear / 31 + 1, dayOfYear % 31 + 1)
        } else {
            // E.g. 186 gives month 7, day 1; 365, the last day of a 366-day year, gives 179 / 30 +
            // 7 = 12 and 179 % 30 + 1 = 30.
            Triple(year, (dayOfYear - 186) / 30 + 7, (dayOfYear - 186) % 30 + 1)
        }
    }

    private fun toEpochDay(date: String): Long? {
        // Persian and Arabic-Indic digits are shifted onto '0'..'9' by their offset from their own
        // zero; every other character stays, so the separators survive.
        val digits = date.trim().map { c ->
            when (c) {
                in '۰'..'۹' -> '0' + (c - '۰')
                in '٠'..'٩' -> '0' + (c - '٠')
                else -> c
            }
        }.joinToString("")
        // Everything from the first space or 'T' is cut off, so "1403-12-29T10:00" and "1403/12/29
        // 10:00" both leave three parts. A mix such as "1403/12-29" also splits into three.
        val parts = digits.substringBefore(' ').substringBefore('T').split('/', '-')
        if (parts.size != 3) return null
        // map is inline, so the return inside it leaves toEpochDay itself: one part that is not a
        // number, e.g. the empty middle part of "1403//29", makes the whole date null.
        val (year, month, day) = parts.map { it.toIntOrNull() ?: return null }
        // year + 1 must stay inside BREAKS for the length of Esfand.
        if (year !in 1 until BREAKS.last() - 1 || month !in 1..12) return null
        val start = yearStart(year)
        // Esfand's length is the year's length minus the 336 days of months 1 to 11, giving 29 in
        // a 365-day year and 30 in a 366-day one.
        val monthLength = when {
            month <= 6 -> 31
            month <= 11 -> 30
            else -> (yearStart(year + 1) - start - 336).toInt()
        }
        // Rejects day 0 and any day past the month's end, e.g. day 31 of month 7, since month 7
        // has 30 days.
        if (day !in 1..monthLength) return null
        // (month - 1) * 31 counts every earlier month as 31 days, and (month / 7) * (month - 7)
        // takes back one day for each 30-day month before this one. E.g. month 8 gives 217 - 1 =
        // 216 = 6 * 31 + 30, and month 12 gives 341 - 5 = 336. For months 1 to 6, month / 7 is 0.
        return start + (month - 1) * 31 - (month / 7) * (month - 7) + day - 1
    }

    /** Epoch day of 1 Farvardin of [year]. */
    private fun yearStart(year: Int): Long {
        // leapJ accumulates Shamsi leap days, and jp holds the last break not after year. jump
        // keeps the length of the interval that year falls in, which the correction below needs.
        var leapJ = -14
        var jp = BREAKS[0]
        var jump = 0
        // Each whole interval passed adds 8 leaps per 33 years and one per 4 of the remaining
        // years. jump is computed before the break test, so when the loop stops it holds the
        // length of the interval containing year.
        for (i in 1 until BREAKS.size) {
            val jm = BREAKS[i]
            jump = jm - jp
            if (year < jm) break
            leapJ += jump / 33 * 8 + jump % 33 / 4
            jp = jm
        }
        // n is year's offset into its interval; the same 8-per-33 count, with +3 shifting which
        // year of each four is the leap year, covers the years up to year.
        val n = year - jp
        leapJ += n / 33 * 8 + (n % 33 + 3) / 4
        if (jump % 33 == 4 && jump - n == 4) leapJ += 1
        val gy = year + 621
        // leapG is the matching Gregorian count; the difference leapJ - leapG moves 1 Farvardin
        // away from March 20 of year + 621.
        val leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150
        return LocalDate.of(gy, 3, 20 + leapJ - leapG).toEpochDay()
    }
}
