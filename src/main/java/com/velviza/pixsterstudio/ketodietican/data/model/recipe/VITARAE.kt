/*
 * Holds one labelled measurement as a Double quantity paired with its unit text.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.recipe

data class VITARAE(
    val label: String,
    val quantity: Double,
    val unit: String
)
