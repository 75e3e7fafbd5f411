/*
 * Asks the recipe import API to read a recipe from a web page URL and holds the Retrofit Response
 * in a StateFlow until clearResponse resets it to null. Exceptions thrown by the call are turned
 * into an error Response, so observers only ever handle one type.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.data.model.pixeterwebservice.WebServiceResponse
import com.velviza.pixsterstudio.ketodietican.data.source.PixsterWebServiceApi
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import javax.inject.Inject

/** Imports a recipe from a web page through the recipe import service. */
@HiltViewModel
class PixsterWebServiceViewModel @Inject constructor(
    private val webServiceApi: PixsterWebServiceApi
) : ViewModel() {

    // null: no answer waiting to be handled
    private val _webServiceResponseCall = MutableStateFlow<Response<WebServiceResponse>?>(null)
    val webServiceResponseCall: StateFlow<Response<WebServiceResponse>?> = _webServiceResponseCall

    fun getWebRecipe(url: String) = viewModelScope.launch {
        _webServiceResponseCall.value = try {
            webServiceApi.getWebRecipe(url)
        } catch (e: Exception) {
            // Any exception becomes a 503 error response whose body is the exception message, or
            // empty text if there is none. The collector then sees isSuccessful false instead of
            // the coroutine failing.
            Response.error(503, (e.message ?: "").toResponseBody())
        }
    }

    fun clearResponse() {
        _webServiceResponseCall.value = null
    }
}
