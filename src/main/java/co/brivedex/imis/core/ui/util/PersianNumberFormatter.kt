/*
 * Replaces ASCII digits with Persian ones. toPersianNumberString first formats with Locale.ROOT,
 * so grouping is always ',' before it is swapped for the Arabic separator.
 */
package co.brivedex.imis.core.ui.util

private const val PERSIAN_DIGITS = "۰۱۲۳۴۵۶۷۸۹"

/**
 * The index is the digit's offset from '0', e.g. '7' picks the eighth character. Other characters,
 * such as a minus sign, stay unchanged.
 */
internal fun String.withPersianDigits(): String =
    map { if (it in '0'..'9') PERSIAN_DIGITS[it - '0'] else it }.joinToString("")

/** Persian digits in groups of three, e.g. 1250000 gives "۱٬۲۵۰٬۰۰۰". */
fun toPersianNumberString(value: Long): String =
    String.format(java.util.Locale.ROOT, "%,d", value).replace(',', '٬').withPersianDigits()

/** Persian digits without grouping, e.g. 2024 gives "۲۰۲۴". */
fun Int.toPersianString(): String = toString().withPersianDigits()
