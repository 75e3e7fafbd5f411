/*
 * Toggles a like on one section's single blog using two user ids. The view model's `user_uid`
 * drives the remote `likeBlog` call, and the constructor's `userUid` drives the local `like_ids`
 * update. Each part is skipped when its id is null, yet the section is always copied into
 * `blogListData` and `clicked` set to true.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.insights

import androidx.compose.runtime.MutableState

import com.velviza.pixsterstudio.ketodietican.data.model.BlogListData
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel

internal class ToggleBlogLikeAction(
    private val knowItViewModel: KnowItViewModel,
    private val userUid: String?,
    private val index: Int,
    private val blogListData: MutableState<BlogListData>,
    private val clicked: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val currentUid = knowItViewModel.user_uid
        if (currentUid != null) {
            // The liked flag is read before the local toggle below, so it reflects the state
            // before this tap.
            knowItViewModel.likeBlog(
                knowItViewModel.blogList[index].singleBlog.collectionName, knowItViewModel.blogList[index].singleBlog.collectiondocName,
                currentUid,
                knowItViewModel.blogList[index].singleBlog.like_ids.contains(
                    currentUid
                )
            )
        }
        // Checks the constructor id, not `currentUid`, so this branch can run when the remote call
        // was skipped.
        if (userUid != null) {
            if (knowItViewModel.blogList[index].singleBlog.like_ids.contains(
                    userUid
                )
            ) {
                knowItViewModel.blogList[index].singleBlog.like_ids.remove(
                    userUid
                )

            } else {
                knowItViewModel.blogList[index].singleBlog.like_ids.add(
                    userUid
                )
            }
        }
        // Runs even when both ids are null, so a tap with no user still sets `clicked`.
        blogListData.value = knowItViewModel.blogList[index]
        clicked.value = true
    }

}
