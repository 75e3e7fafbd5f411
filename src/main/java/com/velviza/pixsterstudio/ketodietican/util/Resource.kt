package com.velviza.pixsterstudio.ketodietican.util

/**
 * The state of a load that is still running, has finished with a result, or has failed.
 */
sealed class Resource<out R> {
    data class Success<out R>(val result: R) : Resource<R>()
    data class Failure(val exception: Exception) : Resource<Nothing>()
    object Loading : Resource<Nothing>()  // used when data is being fetched
}
