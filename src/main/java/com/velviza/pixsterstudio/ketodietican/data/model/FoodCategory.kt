package com.velviza.pixsterstudio.ketodietican.data.model

/** A food category of the barcode custom-food flow (asset foodCategories.json). */
data class FoodCategory(
    val categary: String = "",
    val subCategory: List<SubCategory> = emptyList()
)

data class SubCategory(
    val name: String = "",
    val servings: List<String> = emptyList()
)
