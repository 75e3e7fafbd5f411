/*
 * Keeps a labelled Double quantity together with the unit it is in.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.recipe

data class VITC(
    val label: String,
    val quantity: Double,
    val unit: String
)
