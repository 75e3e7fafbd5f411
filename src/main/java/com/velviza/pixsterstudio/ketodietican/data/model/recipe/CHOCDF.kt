/*
 * Carries a label, a Double quantity and its unit; equality compares all three fields.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.recipe

data class CHOCDF(
    val label: String,
    val quantity: Double,
    val unit: String
)
