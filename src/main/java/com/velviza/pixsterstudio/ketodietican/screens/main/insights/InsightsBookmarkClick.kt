/*
 * Handles a bookmark tap on the featured single article of one blog-list entry. It raises a stored
 * saved-article counter and asks the view model to bookmark or unbookmark, using the state from
 * before the tap. It then flips the user id in that article's bookmarks_id in place and publishes
 * the entry through blogListData with clicked set to true.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.insights

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velviza.pixsterstudio.ketodietican.data.model.BlogListData
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel

class InsightsBookmarkClick(
    private val dataStoreViewModel: DataStoreViewModel,
    private val knowItViewModel: KnowItViewModel,
    private val saveArticleCount: State<Int>,
    private val index:Int,
    private val blogListData: MutableState<BlogListData>,
    private val clicked: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The counter only rises while it is below 3, so it stops at 3: a value of 2 saves 3, and
        // a value of 3 saves nothing. This step runs even when no user id is present.
        if (saveArticleCount.value < 3) {
            dataStoreViewModel.saveSaveArticleCount(
                count = saveArticleCount.value + 1
            )
        }
        // Without a user id nothing else happens, so blogListData and clicked keep their previous
        // values.
        if (knowItViewModel.user_uid != null) {

            knowItViewModel.bookmarkBlog(
                (knowItViewModel.blogList[index] as BlogListData).singleBlog.collectionName,
                (knowItViewModel.blogList[index] as BlogListData).singleBlog.collectiondocName,
                knowItViewModel.user_uid!!,
                (knowItViewModel.blogList[index] as BlogListData).singleBlog.bookmarks_id.contains(knowItViewModel.user_uid!!)
            )

            (knowItViewModel.blogList[index] as BlogListData).singleBlog.bookmarks_id.apply {
                if ((knowItViewModel.blogList[index] as BlogListData).singleBlog.bookmarks_id.contains(knowItViewModel.user_uid!!)) {
                    (knowItViewModel.blogList[index] as BlogListData).singleBlog.bookmarks_id.remove(knowItViewModel.user_uid!!)
                } else {
                    (knowItViewModel.blogList[index] as BlogListData).singleBlog.bookmarks_id.add(knowItViewModel.user_uid!!)
                }

            }
            blogListData.value = (knowItViewModel.blogList[index] as BlogListData)
            clicked.value = true
        }
    }
}
