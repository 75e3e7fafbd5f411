/*
 * Three food flags without defaults; callers must pass all three.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.MealPreference

data class FoodPreference(
        val egg: Boolean,
        val fish: Boolean,
        val fruit: Boolean

)
