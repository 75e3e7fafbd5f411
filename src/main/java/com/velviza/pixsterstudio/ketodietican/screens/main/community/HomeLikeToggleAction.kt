/*
 * Click handler for the like button of one home-feed post, found by its position in the view
 * model's postListHome. invoke adds or removes the current user id in that post's like_counter,
 * passes the change to likeDislike, then writes the post into the shared communityPost state. An
 * index outside postListHome throws.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class HomeLikeToggleAction(
    private val communityViewModel: CommunityViewModel,
    private val index: Int,
    private val communityPost: MutableState<CommunityPost>
) : () -> Unit {
    // Toggles the current user's like on the post and publishes the updated post.
    override fun invoke() {
        // If there is no user id, nothing is changed and communityPost keeps its old value.
        communityViewModel.userId?.let {
            val postId = communityViewModel.postListHome.toList()[index].post_id
            // toList() builds a new list each time, but its elements are the same post objects, so
            // editing like_counter changes the post held in postListHome; likeDislike gets true
            // when the like is being removed and false when it is added.
            if (communityViewModel.postListHome.toList()[index].like_counter.contains(it)) {
                communityViewModel.postListHome.toList()[index].like_counter.remove(it)
                communityViewModel.likeDislike(
                    it,
                    postId,
                    true,
                    communityViewModel,
                    communityViewModel.postListHome.toList()[index].post_userId
                )
            } else {
                communityViewModel.postListHome.toList()[index].like_counter.add(it)
                communityViewModel.likeDislike(
                    it,
                    postId,
                    false,
                    communityViewModel,
                    communityViewModel.postListHome.toList()[index].post_userId
                )
            }
            communityPost.value = communityViewModel.postListHome.toList()[index]
        }
    }

}
