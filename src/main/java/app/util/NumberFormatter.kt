/*
 * Formats numbers as plain decimal strings and parses text to Double leniently. Both formats build
 * a BigDecimal from the number's toString, so rounding works on the decimal digits shown rather
 * than on the binary value. NaN or infinite input throws NumberFormatException.
 */
package app.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Number formatting and parsing. Also called as NumberUtils, NumberFormats, CoinFormatter,
 * util.Formatter, format.NumberFormatter, formatDecimal, and (parsing ecpm) parseDouble,
 * safeParseDouble and parseEcpm.
 */
object NumberFormatter {
    // 四舍五入保留 digits 位小数
    fun format(value: Number, digits: Int): String =
        BigDecimal(value.toString()).setScale(digits, RoundingMode.HALF_UP).toPlainString()

    // 去掉末尾多余的0
    fun format(value: Number): String = BigDecimal(value.toString()).stripTrailingZeros().toPlainString()

    /**
     * Same as format(value, digits). For example, 2.675 gives "2.68", since the string "2.675" is
     * rounded HALF_UP.
     */
    fun round(value: Number, digits: Int): String = format(value, digits)

    fun formatFloat(value: Number, digits: Int): String = format(value, digits)

    fun formatAmount(value: Number, digits: Int): String = format(value, digits)

    // 解析失败时为0
    fun parseDouble(value: String): Double = value.toDoubleOrNull() ?: 0.0
}

/**
 * Rounds to digits decimal places: 3 with digits 2 gives "3.00".
 */
fun Number.formatDecimal(digits: Int): String = NumberFormatter.format(this, digits)

/**
 * Parses the whole string; text such as "abc" gives 0.0, while "12.5" gives 12.5.
 */
fun String.parseEcpm(): Double = NumberFormatter.parseDouble(this)
