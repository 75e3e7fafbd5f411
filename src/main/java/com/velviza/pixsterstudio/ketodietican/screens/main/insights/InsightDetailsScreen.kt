/*
 * Shows one article, the selected blog of KnowItViewModel, with a banner, share and back icons,
 * like and bookmark buttons, and its subtitle. The like and bookmark buttons report the change to
 * the view model, toggle the user id in the selected blog's own lists, copy that blog into local
 * state and raise a clicked flag. On the next composition a sync block writes the blog back into
 * the matching entry of blogList and, when opened from the bookmark screen, into bookmarksList,
 * then lowers the flag. A bookmark counter kept in DataStoreViewModel starts the in-app review
 * flow when it reaches two.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.insights

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.BlogListData
import com.velviza.pixsterstudio.ketodietican.data.model.KnowItData
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.rememberReviewTask
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel
import com.google.android.play.core.review.ReviewManagerFactory

@OptIn(ExperimentalMaterialApi::class)
@SuppressLint("ContextCastToActivity", "UnrememberedMutableState")
@Composable
fun InsightDetailsScreen(
    navController: NavHostController,
    knowItViewModel: KnowItViewModel,
    dataStoreViewModel: DataStoreViewModel,
    from: String,
) {
    val context = LocalContext.current
    // Collected as state, so a new blog emitted by the view model recomposes the screen. The like
    // and bookmark handlers below change this object's id lists in place rather than emitting a
    // new one.
    val blogSelected = knowItViewModel.blogSelected.collectAsState()
    val saveArticleCount = dataStoreViewModel.saveArticleCount.collectAsState()

    // May be null. The like and bookmark actions then do nothing, and the icon checks simply find
    // no match.
    val userUid = knowItViewModel.user_uid

    // Holds the blog changed by the last click until the sync block below copies it into the view
    // model's lists. A default instance means nothing is waiting.
    val blogListData = remember { mutableStateOf(BlogListData()) }

    // Set true by either button. Because it is state, the write requests the recomposition in
    // which the sync block runs.
    val clicked = remember {
        mutableStateOf(false)
    }
    // Set to "like" or "bookmark" by the button pressed. It decides whether a bookmarked entry is
    // removed or replaced.
    val clickFrom = remember {
        mutableStateOf("")
    }

    // Remembered, so the screen keeps one ReviewManager across recompositions.
    val manager = remember {
        ReviewManagerFactory.create(context)
    }
    // May still be null. The review launch below checks it first.
    val info = rememberReviewTask(manager = manager)


    // Runs only after a click, and only while the held blog differs from a new default
    // BlogListData through equals.
    if (blogListData.value != BlogListData() && clicked.value) {
        // Entries are matched on the pair of collectionName and collectiondocName. Cell2, Cell4
        // and Cell6 entries hold an inner blogList, while Cell1 and Cell7 entries hold a single
        // blog.
        when (blogSelected.value.celltype) {
            "Cell2", "Cell4", "Cell6" -> {
                // Used only for its side effect. The resulting list has one element per entry, so
                // the isNotEmpty check is true exactly when blogList has entries.
                knowItViewModel.blogList.map {
                    val index = it.blogList.indexOfFirst { data ->
                        data.collectionName == blogListData.value.singleBlog.collectionName && data.collectiondocName == blogListData.value.singleBlog.collectiondocName
                    }
                    if (index != -1) {
                        // Swaps the stale copy in the group for the blog the user just changed.
                        it.blogList[index] = blogListData.value.singleBlog
                    }
                }.let {
                    if (it.isNotEmpty()) {
                        if (from == "BookmarkScreen") {
                            knowItViewModel.bookmarksList.let { list ->
                                val index =
                                    list.indexOfFirst { data ->
                                        data.collectionName == blogListData.value.singleBlog.collectionName && data.collectiondocName == blogListData.value.singleBlog.collectiondocName
                                    }
                                // From the bookmark screen a bookmark click takes the article out
                                // of bookmarksList and leaves the screen. A like click only
                                // refreshes the stored copy.
                                if (clickFrom.value == "bookmark") {
                                    list.removeAt(index)
                                    DateUtil.GoBack(navController)
                                } else {
                                    list[index] = blogListData.value.singleBlog
                                }
                            }
                        }
                        // Resetting both values ends the sync, so later recompositions skip this
                        // block until the next click.
                        blogListData.value = BlogListData()
                        clicked.value = false
                    }
                }
            }

            "Cell1", "Cell7" -> {
                knowItViewModel.blogList.map {
                    // A single-blog entry is updated by assigning its singleBlog field when the
                    // key pair matches. The log calls only record whether it matched.
                    if (it.singleBlog.collectionName == blogListData.value.singleBlog.collectionName && it.singleBlog.collectiondocName == blogListData.value.singleBlog.collectiondocName) {
                        Log.d("ChangedTAG", "changed: ")
                        it.singleBlog = blogListData.value.singleBlog
                    } else {
                        Log.d("ChangedTAG", "not changed: ")
                    }

                }.let {
                    if (it.isNotEmpty()) {
                        // Same bookmark handling as in the grouped-cell branch.
                        if (from == "BookmarkScreen") {                                knowItViewModel.bookmarksList.let { list ->
                            val index =
                                list.indexOfFirst { data ->
                                    data.collectionName == blogListData.value.singleBlog.collectionName && data.collectiondocName == blogListData.value.singleBlog.collectiondocName
                                }
                            if (clickFrom.value == "bookmark") {
                                list.removeAt(index)
                                DateUtil.GoBack(navController)
                            } else {
                                list[index] = blogListData.value.singleBlog
                            }
                        }
                        }
                        // Reset as in the other branch, so the sync runs once per click.
                        blogListData.value = BlogListData()
                        clicked.value = false
                    }
                }
            }
        }
    }

    // The counter rises on bookmark clicks while below 3. Going 0, 1, 2 reaches this check, which
    // stores 3 so the review flow is attempted only once; after that the counter no longer rises.
    if (saveArticleCount.value == 2) {
        dataStoreViewModel.saveSaveArticleCount(3)
        Log.wtf("RatingReview","Article Saved 2nd time")
        if (info != null) {
            // Requires the composition's context to be an Activity. The flow is skipped when info
            // is null.
            manager.launchReviewFlow(context as Activity, info)
        }
    }


    // The whole page scrolls vertically inside the system bar insets.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .systemBarsPadding()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Box(modifier = Modifier.fillMaxWidth()) {
            // The width to height ratio is 1.7, so a 340dp wide banner is 200dp tall. Crop fills
            // that box and trims the overflow, and the placeholder shows while loading.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(blogSelected.value.Landscape_image)
                    .placeholder(R.drawable.ic_empty_article)
                    .crossfade(true)
                    .build(),
                contentDescription = "Medium Post Banner",
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.7f),
                contentScale = ContentScale.Crop,
            )
            Icon(
                painter = painterResource(id = R.drawable.share_a),
                contentDescription = "Share Blog",
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.TopEnd)
                    .noRippleClickable(onClick = {
                        val sendIntent: Intent = Intent().apply {
                            // A plain-text send intent carrying the article title. The chooser
                            // lets the user pick the receiving app.
                            action = Intent.ACTION_SEND
                            type = "text/plain"
                            putExtra(
                                Intent.EXTRA_TEXT,
                                "I just found this amazing article,  "+ blogSelected.value.title + " . You should check it out too here:" + "Click here to know more:\n " + "https://links.example/article"
                            )
                        }
                        context.startActivity(Intent.createChooser(sendIntent, "choose one"))

                    }),
                tint = Color.Unspecified
            )

            // Pops the navigation back stack.
            Icon(
                painter = painterResource(id = R.drawable.back_a),
                contentDescription = "Share Blog",
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.TopStart)
                    .noRippleClickable(onClick = {

                        navController.popBackStack()
                    }),
                tint = Color.Unspecified
            )
        }


        // The two buttons sit at the right end, 10dp apart.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp)
                .background(Color.White)
                .padding(end = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.End),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The heart is filled when the user's id is in like_ids, and the count is the size of
            // that list.
            BlogLikeItem(
                likeIcon = if (blogSelected.value.like_ids.contains(userUid)) R.drawable.ic_favorite_red_24dp else R.drawable.ic_favorite_border_black_24dp,
                likeCount = blogSelected.value.like_ids.size,
                onClick = {
                    if (userUid != null) {
                        // The last argument is the liked state before this click. The view model
                        // gets it before the local toggle below flips it.
                        knowItViewModel.likeBlog(
                            blogSelected.value.collectionName,
                            blogSelected.value.collectiondocName,
                            userUid,
                            (blogSelected.value.like_ids.contains(userUid))
                        )
                    }
                    if (userUid != null) {
                        // Toggles the id in the selected blog's own list, so the icon and count
                        // change on the next recomposition without waiting for the view model.
                        if (blogSelected.value.like_ids.contains(userUid)) {
                            blogSelected.value.like_ids.remove(userUid)
                        } else {
                            blogSelected.value.like_ids.add(userUid)
                        }
                    }

                    blogListData.value.singleBlog = blogSelected.value
                    clicked.value = true
                    clickFrom.value = "like"
                }
            )

            // The bookmark icon shows as selected when the user's id is in bookmarks_id.
            BlogIconItem(
                icon = if (blogSelected.value.bookmarks_id.contains(userUid)) R.drawable.ic_bookmark_selected else R.drawable.ic_bookmark_unselected,
                onClick = {
                    if (saveArticleCount.value < 3) {
                        // Raises the counter checked before the layout. It stops at 3, so the
                        // review prompt is not requested again.
                        dataStoreViewModel.saveSaveArticleCount(saveArticleCount.value + 1)
                    }
                    knowItViewModel.user_uid?.let {
                        // As with likes, the prior bookmarked state is passed before the local
                        // toggle.
                        knowItViewModel.bookmarkBlog(
                            blogSelected.value.collectionName,
                            blogSelected.value.collectiondocName, it,
                            (blogSelected.value.bookmarks_id.contains(it))
                        )
                    }
                    if (userUid != null) {
                        // Toggles the id locally so the icon updates at once. The sync block then
                        // copies the blog into the view model's lists.
                        if (blogSelected.value.bookmarks_id.contains(userUid)) {
                            blogSelected.value.bookmarks_id.remove(userUid)
                        } else {
                            blogSelected.value.bookmarks_id.add(userUid)
                        }
                    }

                    blogListData.value.singleBlog = blogSelected.value
                    clicked.value = true
                    clickFrom.value = "bookmark"
                },

            )
        }


        Spacer(modifier = Modifier.height(8.dp))

        // The subtitle field is passed to HTMLText as the last element of the scrolling column.
        HTMLText(blogSelected.value.subtitle)

    }
}
