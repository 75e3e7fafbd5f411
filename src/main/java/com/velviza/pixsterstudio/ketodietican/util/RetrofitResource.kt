/*
 * Models the state of a network call: success with data, an error with its exception, or loading.
 * toString gives each state readable text.
 */
package com.velviza.pixsterstudio.ketodietican.util

sealed class RetrofitResource<out T> {
    data class Success<out T>(val data: T) : RetrofitResource<T>()
    data class Error(val exception: Exception) : RetrofitResource<Nothing>()
    object Loading : RetrofitResource<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            is Loading -> "Loading"
        }
    }
}
