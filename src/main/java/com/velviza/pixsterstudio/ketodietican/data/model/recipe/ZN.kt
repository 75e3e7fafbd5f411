/*
 * Bundles a label with a Double quantity and its unit as immutable data.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.recipe

data class ZN(
    val label: String,
    val quantity: Double,
    val unit: String
)
