/*
 * Scales a per-item nutrient value to a chosen serving, using the alternate measures (each with a
 * quantity and a gram weight) when the serving unit matches one of them. Both public functions
 * rely on servingCal, which turns a serving count at a list index into grams.
 */
package com.velviza.pixsterstudio.ketodietican.util

import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.AltMeasure

object ServingCalculation {
    fun ser(
        item_point: Double,
        position: Int,
        defaultPosition: Int,
        serving: Double,
        servingUnit: String,
        servingWeightGram: Double,
        altMeasureList: List<AltMeasure>
    ): Double {
        // Divides by a reference weight, which is the default measure's weight when the unit is
        // listed and servingWeightGram otherwise, then multiplies by grams. For example, 10 / 100
        // g × 200 g gives 20.
        return item_point /
                (if (altMeasureList.isNotEmpty() && altMeasureList.any { it.measure == servingUnit }) altMeasureList[defaultPosition].serving_weight else servingWeightGram) *
                servingCal(position, serving, altMeasureList)
    }

    fun perServingCalculation(
        item_point: Double,
        position: Int,
        defaultPosition: Int,
        serving: Double,
        servingUnit: String,
        servingWeightGram: Double,
        altMeasureList: List<AltMeasure>
    ): Double {
        if (altMeasureList.isNotEmpty() && altMeasureList.any { it.measure == servingUnit }) {
            altMeasureList[position].qty
        }
        // Converts the value to a per-gram rate through the selected measure, then multiplies by
        // grams. The grams use the default measure's quantity when the unit is listed, otherwise
        // serving.
        return item_point *
                altMeasureList[position].qty /
                serving /
                altMeasureList[position].serving_weight *
                (servingCal(
                    position,
                    if (altMeasureList.isNotEmpty() && altMeasureList.any { it.measure == servingUnit }) altMeasureList[defaultPosition].qty.toDouble() else serving,
                    altMeasureList
                ))
    }

    // Scales the serving by the measure's weight per unit; a non-positive quantity counts as 1.
    private fun servingCal(
        position: Int,
        serving: Double,
        altMeasureList: List<AltMeasure>
    ): Double {
        // For example, a serving of 2 with a weight of 50 and a quantity of 1 gives 100 grams.
        return serving *
                altMeasureList[position].serving_weight /
                (if (altMeasureList.isEmpty()) 1f else (altMeasureList[position].qty.takeIf { it > 0 } ?: 1f))
    }

    // Normalizes decimal separators and Arabic-Indic digits before parsing.
    private fun convertInputString(value: String): Double {
        return value
            .replace(",", ".")
            .replace("${(0x660).toChar()}", "0")
            .replace("${(0x661).toChar()}", "1")
            .replace("${(0x662).toChar()}", "2")
            .replace("${(0x663).toChar()}", "3")
            .replace("${(0x664).toChar()}", "4")
            .replace("${(0x665).toChar()}", "5")
            .replace("${(0x666).toChar()}", "6")
            .replace("${(0x667).toChar()}", "7")
            .replace("${(0x668).toChar()}", "8")
            .replace("${(0x669).toChar()}", "9")
            .replace("${(0x66b).toChar()}", ".")
            .replace("E", "0")
            .replace("e", "0")
            .replace("-", "0")
            .toDouble()
    }
}
