/*
 * Orders CustomMealData by meal_name descending by swapping compareValues arguments, so null names
 * come last.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import com.velviza.pixsterstudio.ketodietican.data.model.CustomMealData

class CustomMealNameDescendingComparator:Comparator<CustomMealData>{
    override fun compare(first: CustomMealData, second: CustomMealData): Int {
        return compareValues(second.meal_name, first.meal_name)
    }
}
