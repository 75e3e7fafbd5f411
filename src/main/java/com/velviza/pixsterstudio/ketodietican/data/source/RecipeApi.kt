package com.velviza.pixsterstudio.ketodietican.data.source

import com.velviza.pixsterstudio.ketodietican.data.model.recipe.RecipeResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The recipe search service: a search by words and filters, and recipes by their URIs. */
interface RecipeApi {
    @GET("api/recipes/v2")
    suspend fun searchRecipes(
        @Query("q") query: String,
        @QueryMap filters: Map<String, String>,
        @Query("diet") diet: List<String>,
        @Query("health") health: List<String>,
        @Query("type") type: String = "public",
        @Query("app_id") appId: String = APP_ID,
        @Query("app_key") appKey: String = APP_KEY
    ): Response<RecipeResponse>

    @GET("api/recipes/v2/by-uri")
    suspend fun recipesByUri(
        @Query("uri") uri: List<String>,
        @Query("type") type: String = "public",
        @Query("app_id") appId: String = APP_ID,
        @Query("app_key") appKey: String = APP_KEY
    ): Response<RecipeResponse>

    companion object {
        // The same placeholders the older recipe screens send.
        const val APP_ID = "YOUR_EDAMAM_APP_ID"
        const val APP_KEY = "YOUR_EDAMAM_APP_KEY"
    }
}
