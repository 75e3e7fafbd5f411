/*
 * Acts as an (Int) -> String function that returns the title of the hashtag entry at an index.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityHashTag

internal class HashTagTitleLookup(
    private val hashTagList: CommunityHashTag
) : kotlin.Function1<kotlin.Int, kotlin.String> {

    /**
     * A missing title comes back as the text "null".
     */
    operator override fun invoke(index: kotlin.Int) =
        hashTagList.list[index]["title"].toString()
}
