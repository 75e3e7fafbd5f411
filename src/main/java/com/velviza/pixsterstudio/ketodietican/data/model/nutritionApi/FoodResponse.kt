package com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi

/** Answer of a food search; the screens add the results of each page to the lists. */
data class FoodResponse(
    val common: MutableList<Common> = mutableListOf(),
    val branded: MutableList<Branded> = mutableListOf()
)
