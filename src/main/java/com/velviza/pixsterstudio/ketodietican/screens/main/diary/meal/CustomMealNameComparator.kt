/*
 * Orders CustomMealData by meal_name ascending through compareValues, which puts null names first.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import com.velviza.pixsterstudio.ketodietican.data.model.CustomMealData

class CustomMealNameComparator:Comparator<CustomMealData>{
    override fun compare(first: CustomMealData, second: CustomMealData): Int {
        return compareValues(first.meal_name, second.meal_name)
    }

}
