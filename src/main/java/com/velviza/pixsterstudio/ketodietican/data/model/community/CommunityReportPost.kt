package com.velviza.pixsterstudio.ketodietican.data.model.community

/**
 * One report reason of a post and how often it was given.
 */
data class CommunityReportPost(
    var reason: String = "",
    var count: Int = 0
)
