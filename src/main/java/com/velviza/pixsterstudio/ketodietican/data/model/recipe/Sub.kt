package com.velviza.pixsterstudio.ketodietican.data.model.recipe

/** A nutrient listed under a Digest entry (for example Saturated under Fat). */
data class Sub(
    val daily: Double,
    val hasRDI: Boolean,
    val label: String,
    val schemaOrgTag: String?,
    val tag: String,
    val total: Double,
    val unit: String
)

/** The single sub-entry of a DigestX. */
data class SubX(
    val daily: Int,
    val hasRDI: Boolean,
    val label: String,
    val schemaOrgTag: String?,
    val tag: String,
    val total: Int,
    val unit: String
)
