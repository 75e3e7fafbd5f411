/*
 * Maps a position in cmUserProfile's post list to that post's id. An out-of-range index throws.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

class PostIdAtIndex(
        private val cmUserProfile: CommunityViewModel,
    ) : (Int) -> String {
        override fun invoke(i: Int): String {
            return cmUserProfile.postListUserProfile.toList()[i].post_id
        }

    }
