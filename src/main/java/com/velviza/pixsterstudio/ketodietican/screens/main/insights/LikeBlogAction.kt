/*
 * Toggles the current user's like on one section's single blog. It sends the change through
 * `likeBlog`, mirrors it in the local `like_ids` list, then copies the section into `blogListData`
 * and sets `clicked`. Nothing at all happens when `user_uid` is null.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.insights

import androidx.compose.runtime.MutableState

import com.velviza.pixsterstudio.ketodietican.data.model.BlogListData
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel

internal class LikeBlogAction(
    private val knowItViewModel: KnowItViewModel,
    private val index: Int,
    private val blogListData: MutableState<BlogListData>,
    private val clicked: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val userUid = knowItViewModel.user_uid
        if (userUid != null) {
            // The last argument is whether the user had already liked the blog, read before the
            // local list changes: if the uid is present it passes true, and the uid is then
            // removed.
            knowItViewModel.likeBlog(
                knowItViewModel.blogList[index].singleBlog.collectionName, knowItViewModel.blogList[index].singleBlog.collectiondocName,
                userUid,
                knowItViewModel.blogList[index].singleBlog.like_ids.contains(
                    userUid
                ))
            if (knowItViewModel.blogList[index].singleBlog.like_ids.contains(
                    userUid
                )) {

                knowItViewModel.blogList[index].singleBlog.like_ids.remove(
                    userUid
                )
            } else {

                knowItViewModel.blogList[index].singleBlog.like_ids.add(
                    userUid
                )
            }
            // Only reached with a non-null uid, after the local toggle.
            blogListData.value = knowItViewModel.blogList[index]
            clicked.value = true
        }
    }
}
