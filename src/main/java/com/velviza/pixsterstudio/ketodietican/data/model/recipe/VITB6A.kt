/*
 * Immutable value pairing a label with a Double quantity and its unit.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.recipe

data class VITB6A(
    val label: String,
    val quantity: Double,
    val unit: String
)
