/*
 * Cleans and canonicalizes phone numbers. sanitizeInput keeps only digits and caps their count,
 * normalize strips a country or trunk prefix from that result and checks the rest, and isValid
 * only asks whether normalize succeeds.
 */
package co.brivedex.imis.core.common.validation

/**
 * Iranian mobile numbers. The canonical form is 11 digits starting "09" (09121234567); the forms
 * 9121234567, 989121234567, +989121234567 and 00989121234567 are read too, and Persian or Arabic
 * digits count as digits.
 */
object IranMobile {
    /**
     * 14 fits the longest accepted form, 0098 followed by 10 digits; any digits past that are cut
     * off.
     */
    private const val MAX_INPUT_LENGTH = 14

    /** What a mobile field keeps of typed text: digits only (Persian and Arabic made Latin). */
    fun sanitizeInput(raw: String): String =
        raw.mapNotNull { ch ->
            when (ch) {
                in '0'..'9' -> ch
                in '۰'..'۹' -> '0' + (ch - '۰')
                in '٠'..'٩' -> '0' + (ch - '٠')
                else -> null
            }
        }.joinToString("").take(MAX_INPUT_LENGTH)

    /** The canonical 09xxxxxxxxx form, or null when [raw] is no Iranian mobile number. */
    fun normalize(raw: String): String? {
        // Because normalize sanitizes first, "+98 912-123-4567" becomes 989121234567, which
        // normalizes to 09121234567.
        val digits = sanitizeInput(raw)
        val national = when {
            digits.startsWith("0098") -> digits.removePrefix("0098")
            // 98 counts as a country code only when there are exactly 12 digits, so a 10-digit
            // 9812345678 is kept whole and becomes 09812345678.
            digits.startsWith("98") && digits.length == 12 -> digits.removePrefix("98")
            digits.startsWith("0") -> digits.removePrefix("0")
            else -> digits
        }
        // E.g. 02112345678 loses its 0 to give 2112345678, which does not start with 9, so the
        // result is null.
        return if (national.length == 10 && national.startsWith("9")) "0$national" else null
    }

    fun isValid(raw: String): Boolean = normalize(raw) != null
}
