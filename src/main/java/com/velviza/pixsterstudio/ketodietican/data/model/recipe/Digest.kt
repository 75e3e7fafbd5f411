/*
 * Holds one labelled entry with Double total and daily figures, an RDI flag, two tags, a unit and
 * a list of nested Sub entries.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.recipe

data class Digest(
    val daily: Double,
    val hasRDI: Boolean,
    val label: String,
    val schemaOrgTag: String,
    val sub: List<Sub>,
    val tag: String,
    val total: Double,
    val unit: String
)
