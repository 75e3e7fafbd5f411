/*
 * Draws one entry of the insights feed from the view model's blogList and, when that entry is the
 * last one, may also start loading more entries. Each call first runs the paging check, which
 * reads and clears the view model's lastBlogReached flag, and then picks a layout from the entry's
 * type string: a single large post, a horizontal row of articles or stories, a vertical list of
 * small items, or an image post. Clicks are not handled here; helper functions build the callbacks
 * from the view model, the entry's index and the shared MutableState holders. Those helpers can
 * change the blogListData, clicked, knowItData and imageBlogDialog holders that the calling screen
 * owns.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.insights

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.BlogListData
import com.velviza.pixsterstudio.ketodietican.data.model.KnowItData
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.BasicDivider
import com.velviza.pixsterstudio.ketodietican.ui.theme.tabTextColor
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel

/**
 * Renders one row of the insights list for a given index, choosing the layout from the row's type
 * string; shared screen state is passed in so that callbacks can open dialogs, navigate or start
 * share intents. Index must be a valid position in blogList, since blogList[index] is read without
 * a bounds check.
 */
@Composable
fun InsightsItem(
    index: Int,
    knowItViewModel: KnowItViewModel,
    context: Context,
    userUid: String?,
    appLanguage: State<String>,
    blogListData: MutableState<BlogListData>,
    clicked: MutableState<Boolean>,
    dataStoreViewModel: DataStoreViewModel,
    saveArticleCount: State<Int>,
    navController: NavHostController,
    knowItData: MutableState<KnowItData>,
    imageBlogDialog: MutableState<Boolean>,
) {
        // Load the next page when the last item is shown, unless every section is already loaded
        if (knowItViewModel.lastBlogReached.value) {
            // Ensures blogList.size - 1 is a real position before it is compared with index.
            if (knowItViewModel.blogList.isNotEmpty()) {
                // Only the last entry starts paging; with ten entries, only index 9 passes this
                // check.
                if (index == knowItViewModel.blogList.size - 1) {
                    // completedSection must hold each of the section numbers 1 to 9; if any one is
                    // missing, more entries are requested.
                    if (
                        knowItViewModel.completedSection.contains(
                            1
                        ) &&
                        knowItViewModel.completedSection.contains(2) &&
                        knowItViewModel.completedSection.contains(
                            3
                        ) &&
                        knowItViewModel.completedSection.contains(4) &&
                        knowItViewModel.completedSection.contains(
                            5
                        ) &&
                        knowItViewModel.completedSection.contains(6) &&
                        knowItViewModel.completedSection.contains(
                            7
                        ) &&
                        knowItViewModel.completedSection.contains(8) &&
                        knowItViewModel.completedSection.contains(9)
                    ) {
                        // Clearing the flag means the next recomposition of the last entry skips
                        // this block, even though nothing is fetched.
                        knowItViewModel.lastBlogReached.value = false
                    } else {
                        // The request always names section one and passes sectionOneLastId,
                        // converted to Int, as the position to continue from.
                        knowItViewModel.getBlog(
                            "Knowit_section1",
                            1,
                            knowItViewModel.sectionOneLastId.toInt()
                        )
                        // The flag is cleared in the same pass as the request, so that recomposing
                        // the last entry does not send the same request again.
                        knowItViewModel.lastBlogReached.value = false
                        // isPagination is set only on this branch, never when all nine sections
                        // are complete.
                        knowItViewModel.isPagination.value = true
                    }
                }
            }

        }




        // The when has no else branch, so an entry whose type matches none of these strings draws
        // nothing.
        when (knowItViewModel.blogList[index].type) {

            "Cell1" -> {
                // An entry that is not live draws nothing, so it takes up no space in the feed.
                if (knowItViewModel.blogList[index].singleBlog.isLive) {
                    // The like count is the number of ids in like_ids. The liked and bookmarked
                    // flags are checked against the view model's user_uid, while the like callback
                    // is given the userUid parameter.
                    LargeBlogPost(
                        context = context,
                        knowItData = knowItViewModel.blogList[index].singleBlog,
                        likeCount = knowItViewModel.blogList[index].singleBlog.like_ids.size,
                        isLiked = knowItViewModel.blogList[index].singleBlog.like_ids.contains(
                            knowItViewModel.user_uid
                        ),
                        isBookmarked = knowItViewModel.blogList[index].singleBlog.bookmarks_id.contains(
                            knowItViewModel.user_uid
                        ),
                        appLanguage = appLanguage.value,
                        onLike = ToggleBlogLikeAction(knowItViewModel, userUid, index, blogListData, clicked),
                        // Saving counts toward the limit of saved articles
                        onBookmark = InsightsBookmarkClick(dataStoreViewModel, knowItViewModel, saveArticleCount, index, blogListData, clicked),
                        onClick = InsightsOpenDetails(knowItViewModel, index, navController),
                        onShareClick = InsightsShareBlog(knowItViewModel, index, context)
                    )
                }
            }

            "Cell2", "Cell6" -> {
                // A group with no live article is skipped as a whole, including when the group is
                // empty. This also keeps the first() calls in the heading from failing on an empty
                // list.
                if (knowItViewModel.blogList[index].blogList.any { it.isLive }) {
                    // The 20 dp spacing separates the heading from the scrolling row below it.
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.spacedBy(20.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {

                        // The heading is taken from the first article even when that article is
                        // not live, so every article in a group is expected to share the category
                        // names. Languages other than de, fr and es fall back to Category_name.
                        Text(
                            text = when (appLanguage.value) {
                                "de" -> knowItViewModel.blogList[index].blogList.first().Category_name_g
                                "fr" -> knowItViewModel.blogList[index].blogList.first().Category_name_f
                                "es" -> knowItViewModel.blogList[index].blogList.first().Category_name_s
                                else -> knowItViewModel.blogList[index].blogList.first().Category_name
                            },
                            modifier = Modifier.padding(start = 25.dp),
                            color = tabTextColor,
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(R.font.gotham_bold)),
                        )

                        // Cell2 rows hold articles, Cell6 rows hold stories
                        LazyRow(contentPadding = PaddingValues(horizontal = 17.dp),
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            content = if (knowItViewModel.blogList[index].type == "Cell2") InsightsBlogRow(
                                knowItViewModel, index, context, appLanguage, navController, userUid, blogListData, clicked
                            ) else BlogRowContent(knowItViewModel, index, this, context, appLanguage, navController)
                        )
                    }
                }
            }

            "Cell4" -> {
                // Same guard as for the grouped rows: nothing is drawn unless at least one article
                // is live, which also keeps first() from running on an empty list.
                if (knowItViewModel.blogList[index].blogList.any { it.isLive }) {
                    // The heading's bottom padding sets the gap to the list here, since this
                    // Column adds no spacing between its children.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {

                        // The heading uses the same language choice as the grouped rows, taken
                        // from the group's first article.
                        Text(
                            text = when (appLanguage.value) {
                                "de" -> knowItViewModel.blogList[index].blogList.first().Category_name_g
                                "fr" -> knowItViewModel.blogList[index].blogList.first().Category_name_f
                                "es" -> knowItViewModel.blogList[index].blogList.first().Category_name_s
                                else -> knowItViewModel.blogList[index].blogList.first().Category_name
                            },
                            modifier = Modifier.padding(start = 25.dp, bottom = 20.dp),
                            color = tabTextColor,
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(R.font.gotham_bold)),
                        )
                        // Every article is visited, including ones that are not live; the live
                        // check inside decides what is drawn.
                        knowItViewModel.blogList[index].blogList.forEach {

                            // Articles that are not live get neither an item nor a divider.
                            if (it.isLive) {
                                // The click callback is built from the article itself rather than
                                // from the entry's index.
                                SmallBlogItem(
                                    context = context,
                                    knowItData = it,
                                    appLanguage = appLanguage.value,
                                    onClick = InsightsOpenKnowItDetails(knowItViewModel, it, navController)
                                )
                                // No divider after the last article of the section
                                if (knowItViewModel.blogList[index].blogList.last() != it) {
                                    // The divider check compares with the list's last element
                                    // whether or not it is live. So when that last element is not
                                    // live, the last visible article is still followed by a
                                    // divider.
                                    BasicDivider(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 17.dp)
                                    )
                                }
                            }
                        }
                    }
                }
            }

            "Cell7" -> {
                // An image entry that is not live draws nothing.
                if (knowItViewModel.blogList[index].singleBlog.isLive) {
                    // The liked flag here is checked against the userUid parameter rather than the
                    // view model's user_uid. The like count is again the size of like_ids.
                    ImageBlogItem(
                        context = context,
                        knowItData = knowItViewModel.blogList[index].singleBlog,
                        appLanguage = appLanguage.value,
                        // The image opens in the image dialog of the feed
                        onClick = OpenBlogImageAction(knowItViewModel, index, knowItData, imageBlogDialog),
                        onShareClick = ShareBlogImage(context),
                        onLikeClick = LikeBlogAction(knowItViewModel, index, blogListData, clicked),
                        isLicked = knowItViewModel.blogList[index].singleBlog.like_ids.contains(
                            userUid
                        ),
                        likeCount = knowItViewModel.blogList[index].singleBlog.like_ids.size,
                    )
                }
            }
        }
}
