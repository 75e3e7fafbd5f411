/*
 * Same shape as Digest, except that daily and total are Int and sub holds a single SubX instead of
 * a list.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.recipe

data class DigestX(
    val daily: Int,
    val hasRDI: Boolean,
    val label: String,
    val schemaOrgTag: String,
    val sub: SubX,
    val tag: String,
    val total: Int,
    val unit: String
)
