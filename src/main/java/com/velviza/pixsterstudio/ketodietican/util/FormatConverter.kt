package com.velviza.pixsterstudio.ketodietican.util

import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.EditNutrition
import java.util.Locale

/** Number formats for inputs and labels; numbers are written with a "." decimal point. */
object FormatConverter {

    /** Turns a typed number into one Kotlin can parse: "," becomes "." and any digit script becomes 0-9. */
    fun decimalSeparatorFormat(value: String): String =
        value.map { c ->
            when {
                c == ',' || c == '٫' -> '.'
                Character.isDigit(c) -> ('0' + Character.getNumericValue(c))
                else -> c
            }
        }.joinToString("")

    /** Keeps the digits only (no decimal point), at most maxLength of them. */
    fun noDecimalInput(value: String, maxLength: Int = Int.MAX_VALUE): String =
        decimalSeparatorFormat(value).filter { it in '0'..'9' }.take(maxLength)

    /** The typed text as a number; empty text or a lone "." count as 0. */
    fun convert_input_string(value: String): Double =
        decimalSeparatorFormat(value).toDoubleOrNull() ?: 0.0

    fun oneDecimalDouble(value: Double): Double = String.format(Locale.US, "%.1f", value).toDouble()

    fun oneDecimalString(value: Double): String = String.format(Locale.US, "%.1f", value)

    fun twoDecimalDouble(value: Double): Double = String.format(Locale.US, "%.2f", value).toDouble()

    fun twoDecimalFloat(value: Float): String = String.format(Locale.US, "%.2f", value)

    /** e.g. (12.345, "Net Carbs/Serving") -> "12.35 Net Carbs/Serving". */
    fun twoDecimalStringWithExtension(value: Double, extension: String): String =
        "${String.format(Locale.US, "%.2f", value)} $extension"

    /** e.g. (1.25, "kg") -> "1.3 kg". */
    fun oneDecimalWeightStringWithExtension(value: Double, unit: String): String =
        "${oneDecimalString(value)} $unit"

    /** The loading ring's percent as a whole number, e.g. 42.7 -> "42". */
    fun loadingScreenDigitFormat(percent: Float): String = percent.toInt().toString()

    /** A "h:mm a" time with its day half in capitals, e.g. "9:05 pm" -> "9:05 PM". */
    fun timeTextConverter(time: String): String =
        time.replace("am", "AM").replace("pm", "PM").replace("a.m.", "AM").replace("p.m.", "PM")

    /** The number typed in the row whose field is [field]; fields[i] belongs to list[i]. 0 when the field is absent. */
    fun editNutritionCalculation(list: List<EditNutrition>, fields: List<String>, field: String): Double {
        val index = fields.indexOf(field)
        if (index < 0 || index >= list.size) return 0.0
        return convert_input_string(list[index].inputValue.value)
    }
}
