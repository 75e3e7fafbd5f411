package com.velviza.pixsterstudio.ketodietican.util

import com.velviza.pixsterstudio.ketodietican.data.model.Meal
import com.velviza.pixsterstudio.ketodietican.data.model.WeightData
import java.time.LocalDate

/** Energy and macro sums of the diet plan. */
class Calculation {

    /** Basal metabolic rate (Mifflin-St Jeor): height in cm, weight in kg, age in years. */
    fun bmr(gender: String, heightInCm: Double, weightInKg: Double, age: Int): Double {
        val base = 10 * weightInKg + 6.25 * heightInCm - 5 * age
        return if (gender.equals("Female", ignoreCase = true)) base - 161 else base + 5
    }

    /** Grams of carbs that give [percentage] % of [calories] (4 kcal per gram). */
    fun carbs(calories: Number, percentage: Int, carbTracking: String): Double =
        calories.toDouble() * percentage / 100 / 4

    /** Grams of protein that give [percentage] % of [calories] (4 kcal per gram). */
    fun protein(calories: Number, percentage: Int, carbTracking: String): Double =
        calories.toDouble() * percentage / 100 / 4

    /** Grams of fat that give [percentage] % of [calories] (9 kcal per gram). */
    fun fat(calories: Number, percentage: Int, carbTracking: String): Double =
        calories.toDouble() * percentage / 100 / 9

    fun weightLbsToKg(weightInLbs: Double): Double = weightInLbs * 0.453592

    /** Index of the last "dd-MM-yyyy" date in the list that is not before [date]; -1 if none. */
    fun getIndexOfDateList(dateList: List<String>, date: LocalDate): Int =
        dateList.indexOfLast { !DateUtil.stringToLocalDate(it).isBefore(date) }

    /** How many of the meals' distinct dates, from the first, are not before [date]. */
    fun getIndexOfMealList(mealList: List<Meal>, date: LocalDate): Int =
        mealList.map { it.date }.distinct().takeWhile { !DateUtil.stringToLocalDate(it).isBefore(date) }.size

    /** Index of the last weigh-in in the list that is not before [date]; -1 if none. */
    fun getIndexOfWeightDataList(weightDataList: List<WeightData>, date: LocalDate): Int =
        weightDataList.indexOfLast { !DateUtil.convertDateToLocalDate(it.date.toDate()).isBefore(date) }
}
