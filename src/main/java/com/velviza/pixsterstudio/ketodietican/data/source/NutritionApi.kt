/*
 * Defines the Retrofit endpoints of the food service. The POST calls send a Gson JsonObject that
 * the caller builds as the body, and the GET calls send one query parameter. Each returns a
 * Retrofit Response, which the caller must check for success before reading its body.
 */
package com.velviza.pixsterstudio.ketodietican.data.source

import com.google.gson.JsonObject
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.ExerciseResponse
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.FoodItemResponse
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.FoodResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The food service: search, nutrients of foods named in a text, items by id or barcode, exercises. */
interface NutritionApi {
    @POST("search/instant")
    suspend fun searchFood(@Body body: JsonObject): Response<FoodResponse>

    @POST("natural/nutrients")
    suspend fun naturalNutrients(@Body body: JsonObject): Response<FoodItemResponse>

    /**
     * itemById and itemByBarcode call the same search/item path and differ only in the query key
     * they send, nix_item_id or upc.
     */
    @GET("search/item")
    suspend fun itemById(@Query("nix_item_id") nixItemId: String): Response<FoodItemResponse>

    @GET("search/item")
    suspend fun itemByBarcode(@Query("upc") upc: String): Response<FoodItemResponse>

    @POST("natural/exercise")
    suspend fun naturalExercise(@Body body: JsonObject): Response<ExerciseResponse>
}
