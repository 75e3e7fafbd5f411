package com.velviza.pixsterstudio.ketodietican.data.model.community

/**
 * An image of a post preview with its label ("Before"/"After"), weight and unit.
 */
data class CommunityPostPreview(
    var imageUrl: String = "",
    var title: String = "",
    var weight: String = "",
    var unit: String = ""
)
