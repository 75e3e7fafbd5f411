package com.velviza.pixsterstudio.ketodietican.data.model.pixeterwebservice

/**
 * Answer of the recipe import service for a web page: message is "Data found" when the page held a
 * recipe. The defaults stand for "no answer yet".
 */
data class WebServiceResponse(
    val status_list: Int = 0,
    val message: String = "",
    val recipe: WebRecipe = WebRecipe()
)

data class WebRecipe(
    val title: String = "",
    val description: String = "",
    val photo_url: String = "",
    val source_url: String = "",
    val yield: String = "",
    val time: WebRecipeTime = WebRecipeTime(),
    val ingredients: List<WebRecipeSection> = listOf(),
    val instructions: List<WebRecipeSection> = listOf()
)

/** A named group of ingredient or instruction lines. */
data class WebRecipeSection(
    val name: String = "",
    val list: List<String> = listOf()
)

data class WebRecipeTime(
    val prep: Int = 0,
    val cook: Int = 0,
    val total: Int = 0
)
