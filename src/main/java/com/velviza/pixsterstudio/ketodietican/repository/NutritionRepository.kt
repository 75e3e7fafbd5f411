/*
 * Every request goes through call(). It returns the Retrofit response as it is, unsuccessful HTTP
 * responses included. A thrown exception, such as a network failure, becomes an error response
 * with code 503 whose body is the exception message. Callers therefore check isSuccessful rather
 * than catching.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import com.google.gson.JsonObject
import com.velviza.pixsterstudio.ketodietican.data.source.NutritionApi
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import javax.inject.Inject

/** Calls the food service; a call that cannot reach it answers as an unsuccessful response. */
class NutritionRepository @Inject constructor(private val api: NutritionApi) {
    suspend fun getSearchResult(body: JsonObject) = call { api.searchFood(body) }
    suspend fun getNutrients(body: JsonObject) = call { api.naturalNutrients(body) }
    suspend fun getItem(nixItemId: String) = call { api.itemById(nixItemId) }
    suspend fun getBarcodeItem(upc: String) = call { api.itemByBarcode(upc) }
    suspend fun getExercise(body: JsonObject) = call { api.naturalExercise(body) }

    private suspend fun <T> call(block: suspend () -> Response<T>): Response<T> =
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
            // An exception without a message gives an empty error body.
            Response.error(503, (e.message ?: "").toResponseBody())
        }
}
