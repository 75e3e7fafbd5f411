/*
 * Supplies the content of a horizontal lazy list for one entry of the view model's blog list. It
 * emits one slot per article in that entry's BlogListData and draws a MediumBlogItem only for
 * articles marked live. Each card's callbacks do one of four things: select the article and
 * navigate to the details route, open a share chooser, or toggle a bookmark or a like. A toggle
 * first sends the pre-click state to the view model, then flips the user id in the article's id
 * list in place. Last, it publishes the whole BlogListData through blogListData and sets clicked
 * to true.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.insights

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.BlogListData
import com.velviza.pixsterstudio.ketodietican.data.model.KnowItData
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel
import unnamed.Screen

/**
 * Implements the LazyListScope function type, so an instance can be passed directly as the content
 * lambda of a lazy row. index picks which blogList entry it renders, and that entry must be a
 * BlogListData or every cast below throws ClassCastException.
 */
class InsightsBlogRow(
    private val knowItViewModel: KnowItViewModel,
    private val index:Int,
    private val context:Context,
    private val appLanguage: State<String>,
    private val navController: NavHostController,
    private val userUid:String?,
    private val blogListData:MutableState<BlogListData>,
    private val clicked:MutableState<Boolean>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // The slot count is the size of the article list when composition runs. Each slot looks up
        // its article again by innerIndex, and the share, bookmark and like callbacks read the
        // list again when they run instead of using rowItem.
        lazyRow.items(count = (knowItViewModel.blogList[index] as BlogListData).blogList.count()){ innerIndex->
            val rowItem: KnowItData = (knowItViewModel.blogList[index] as BlogListData).blogList[innerIndex]
            // Articles that are not live still take a slot in the count but emit nothing, so a
            // list of five articles with two not live shows three cards.
            if (rowItem.isLive) {
                MediumBlogItem(
                    context = context,
                    knowItData = rowItem,
                    appLanguage = appLanguage.value,
                    onClick = {
                        knowItViewModel.blog = rowItem
                        navController.navigate(
                            Screen.InsightDetailsScreen.route.replace(
                                "{From}",
                                "InsightScreen"
                            )
                        )
                    },
                    onShareClick = {
                        val sendIntent = Intent().apply {
                            // Builds a plain-text ACTION_SEND carrying the article title, then
                            // wraps it in a system chooser started from the supplied context.
                            action = Intent.ACTION_SEND
                            type = "text/plain"
                            putExtra(
                                Intent.EXTRA_TEXT,
                                "I just found this amazing article,  " +
                                        (knowItViewModel.blogList[index] as BlogListData).blogList[innerIndex].title +
                                        " . You should check it out too here:" +
                                        "Click here to know more:\n https://share.example/article"
                            )
                        }
                        val shareIntent = Intent.createChooser(sendIntent, "choose one")
                        context.startActivity(shareIntent)
                    },
                    bookmarkClick = {
                        if (knowItViewModel.user_uid != null) {
                            // The last argument tells whether the user had already bookmarked the
                            // article, and it is computed before the local toggle below. For
                            // example, if bookmarks_id holds the user's id, true is sent and the
                            // id is then removed locally.
                            knowItViewModel.bookmarkBlog(
                                (knowItViewModel.blogList[index] as BlogListData).blogList.get(
                                    innerIndex
                                ).collectionName,
                                (knowItViewModel.blogList[index] as BlogListData).blogList[innerIndex].collectiondocName,
                                knowItViewModel.user_uid!!,
                                (knowItViewModel.blogList[index] as BlogListData).blogList[innerIndex].bookmarks_id.contains(
                                    knowItViewModel.user_uid!!
                                )
                            )
                        }

                        if (userUid != null) {
                            // The local toggle is keyed on the userUid passed to this class, while
                            // the view model call above is keyed on the view model's user_uid.
                            // When userUid is null the list is left unchanged, but blogListData
                            // and clicked are still set.
                            if ((knowItViewModel.blogList[index] as BlogListData).blogList[innerIndex].bookmarks_id.contains(
                                    userUid
                                )
                            ) {
                                (knowItViewModel.blogList[index] as BlogListData).blogList[innerIndex].bookmarks_id.remove(
                                    userUid
                                )
                            } else
                            {
                                (knowItViewModel.blogList[index] as BlogListData).blogList[innerIndex].bookmarks_id.add(
                                    userUid
                                )
                            }
                        }
                        blogListData.value = (knowItViewModel.blogList[index] as BlogListData)
                        clicked.value = true
                    },
                    likeClick = {
                        if (knowItViewModel.user_uid != null) {

                            // Follows the bookmark path for likes: the view model receives the
                            // liked state from before the click, then like_ids is toggled in place
                            // using the same keys.
                            knowItViewModel.likeBlog(
                                (knowItViewModel.blogList[index] as BlogListData).blogList[innerIndex].collectionName,
                                (knowItViewModel.blogList[index] as BlogListData).blogList[innerIndex].collectiondocName,
                                knowItViewModel.user_uid!!,
                                (knowItViewModel.blogList[index] as BlogListData).blogList[innerIndex].like_ids.contains(
                                    knowItViewModel.user_uid!!
                                )
                            )
                        }

                        if (userUid != null) {
                            if ((knowItViewModel.blogList[index] as BlogListData).blogList[innerIndex].like_ids.contains(
                                    userUid
                                )
                            ) {
                                (knowItViewModel.blogList[index] as BlogListData).blogList[innerIndex].like_ids.remove(
                                    userUid
                                )
                            } else
                            {
                                (knowItViewModel.blogList[index] as BlogListData).blogList[innerIndex].like_ids.add(
                                    userUid
                                )
                            }
                        }
                        blogListData.value = (knowItViewModel.blogList[index] as BlogListData)
                        clicked.value = true

                    },
                    isLiked =(knowItViewModel.blogList[index] as BlogListData).blogList[innerIndex].like_ids.contains(
                        knowItViewModel.user_uid
                    ) ,
                    isBookmarked =(knowItViewModel.blogList[index] as BlogListData).blogList[innerIndex].bookmarks_id.contains(
                        knowItViewModel.user_uid
                    ) ,

                )
            }
        }
    }
}
