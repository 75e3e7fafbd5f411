package com.velviza.pixsterstudio.ketodietican.data.model.recipe

/** The recipe picture in its sizes. */
data class Images(
    val THUMBNAIL: Image?,
    val SMALL: Image?,
    val REGULAR: Image?,
    val LARGE: Image?
)

data class Image(
    val url: String,
    val width: Int,
    val height: Int
)
