/*
 * Holds a label, a Double quantity and a unit string as an immutable value compared by content.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.recipe

data class CA(
    val label: String,
    val quantity: Double,
    val unit: String
)
