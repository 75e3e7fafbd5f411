package com.velviza.pixsterstudio.ketodietican.data.model.recipe

/**
 * A page of the recipe search: each hit holds one recipe. The defaults give an empty page before any
 * search has answered.
 */
data class RecipeResponse(
    val count: Int = 0,
    val hits: List<Hit> = listOf()
)

data class Hit(
    val recipe: Recipe
)
