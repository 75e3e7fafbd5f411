package com.velviza.pixsterstudio.ketodietican.data.model.community

/**
 * The Hashtag/Newlist document: each entry maps "title" to the shown name and "hastag_name" to the
 * tag stored on posts.
 */
data class CommunityHashTag(
    var list: ArrayList<HashMap<String, String>> = arrayListOf()
)
