package com.velviza.pixsterstudio.ketodietican.data.model.recipe

/** One ingredient line of a recipe as the search service parsed it. */
data class Ingredient(
    val text: String,
    val quantity: Double,
    val measure: String?,
    val food: String,
    val weight: Double,
    val image: String?
)
