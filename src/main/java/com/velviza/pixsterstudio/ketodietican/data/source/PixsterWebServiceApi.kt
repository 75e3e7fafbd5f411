package com.velviza.pixsterstudio.ketodietican.data.source

import com.velviza.pixsterstudio.ketodietican.data.model.pixeterwebservice.WebServiceResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The recipe import service: reads the recipe on a web page. */
interface PixsterWebServiceApi {
    @GET("scrappers.php")
    suspend fun getWebRecipe(@Query("url") url: String): Response<WebServiceResponse>
}
