/*
 * Stores a label, a Double quantity and a unit string as a plain immutable value.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.recipe

data class ENERCKCAL(
    val label: String,
    val quantity: Double,
    val unit: String
)
