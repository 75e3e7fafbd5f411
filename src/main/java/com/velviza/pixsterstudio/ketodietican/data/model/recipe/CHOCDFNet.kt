/*
 * Same label, quantity and unit shape as the other quantity classes here, kept as its own type.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.recipe

data class CHOCDFNet(
    val label: String,
    val quantity: Double,
    val unit: String
)
