/*
 * Immutable label, Double quantity and unit; copy() changes a field and leaves the original as it
 * is.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.recipe

data class CHOLE(
    val label: String,
    val quantity: Double,
    val unit: String
)
