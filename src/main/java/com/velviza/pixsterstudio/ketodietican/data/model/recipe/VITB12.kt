/*
 * Stores a label, a Double amount and the unit string that amount uses.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.recipe

data class VITB12(
    val label: String,
    val quantity: Double,
    val unit: String
)
