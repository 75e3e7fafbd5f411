/*
 * Carries one label, one Double quantity and that quantity's unit string.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.recipe

data class VITD(
    val label: String,
    val quantity: Double,
    val unit: String
)
