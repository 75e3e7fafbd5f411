/*
 * Holds a labelled Double quantity and the unit it is expressed in.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.recipe

data class WATER(
    val label: String,
    val quantity: Double,
    val unit: String
)
