package com.velviza.pixsterstudio.ketodietican.data.model

/**
 * One block of the insights feed: its cell type and either a list of articles (carousels) or a
 * single article.
 */
data class BlogListData(
    val type: String = "",
    val blogList: ArrayList<KnowItData> = arrayListOf(),
    var singleBlog: KnowItData = KnowItData()
)
