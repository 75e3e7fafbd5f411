/*
 * Holds a food's two picture links; either may be null.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi

data class Photo(
    val thumb: String? = null,
    val highres: String? = null
)
