/*
 * Pairs a label and a unit string with one Double quantity, with content-based equals and
 * hashCode.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.recipe

data class CO2EQMEAN(
    val label: String,
    val quantity: Double,
    val unit: String
)
