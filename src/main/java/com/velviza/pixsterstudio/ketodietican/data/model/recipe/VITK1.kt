/*
 * Data holder for a labelled amount, stored as Double plus unit text.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.recipe

data class VITK1(
    val label: String,
    val quantity: Double,
    val unit: String
)
