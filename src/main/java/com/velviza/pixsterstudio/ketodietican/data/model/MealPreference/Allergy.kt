/*
 * Five independent allergy flags, each false by default, so a no-argument instance means none.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.MealPreference

data class Allergy(
    val dairyAllergy: Boolean = false,
    val eggAllergy: Boolean = false,
    val fishAllergy: Boolean = false,
    val peanutsAllergy: Boolean = false,
    val wheatAllergy: Boolean = false,
)
