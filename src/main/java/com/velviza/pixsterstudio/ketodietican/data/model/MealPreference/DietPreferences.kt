/*
 * Three diet flags defaulting to false; the class allows any combination.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.MealPreference

data class DietPreferences(
    val normal: Boolean = false,
    val vegan: Boolean = false,
    val vegetarian: Boolean = false
)
