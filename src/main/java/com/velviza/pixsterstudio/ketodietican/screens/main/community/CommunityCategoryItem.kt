/*
 * Renders one post in a category's lazy list and wires that post's actions to shared view model
 * and screen state. The class is invoked once per list index and holds the navigation controller,
 * two view model references, and the screen's selected post and profile-dialog states. Each
 * callback looks its post up in postListCategory by index, and the report and block callbacks
 * remove entries from that list, which changes what the list displays. When the last post is
 * rendered and a pagination cursor exists, the next page of the category is requested.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityBlocked
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityReportPost
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityPostScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.Timestamp
import java.util.Date

/**
 * The category list and pagination cursor are read from CMCategory, while the user id, report
 * fields and blocked list are read from communityViewModel.
 */
class CommunityCategoryItem(
    val navController: NavHostController,
    val CMCategory: CommunityViewModel,
    val context: Context,
    val communityViewModel: CommunityViewModel,
    val CategoryName: String?,
    val communityPostState: MutableState<CommunityPost>,
    val dialogProfileState: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        CommunityPostScreen(
            navController,
            CMCategory.postListCategory.toList()[i],
            context as Activity,
            communityViewModel,
            "Category",
            {
                communityPostState.value = CMCategory.postListCategory.toList()[i]
            },
            {
                communityPostState.value = CMCategory.postListCategory.toList()[i]
                // The selected post is set before the dialog flag so the profile dialog sees the
                // right post when it opens.
                dialogProfileState.value = true
            },
            {
                // Removes by position, shifting every later post down one index.
                CMCategory.postListCategory.removeAt(i)
            },
            {

            },
            {

            },
            {
                communityPostState.value = CMCategory.postListCategory.toList()[i]
            },
            {
                communityPostState.value = CMCategory.postListCategory.toList()[i]
            },
            {
                // Record the report reason on the post, submit the report and drop the post from the list
                val userId = communityViewModel.userId
                if (userId != null) {
                    var isExist = false
                    // If this reason is already on the post, its count is raised by one and the
                    // post is not given a second copy. Otherwise it is added with a count of one.
                    isExist = CMCategory.postListCategory.toList()[i].ReportReason.any { it.reason == communityViewModel.reportText.value }
                    var index = 0
                    var count = 0
                    if (isExist) {
                        // The index is found with the same predicate that set isExist, so it is
                        // never -1 here. For example, reasons [("Spam", 2)] with reportText "Spam"
                        // give index 0 and count 2, and the entry becomes ("Spam", 3).
                        index = CMCategory.postListCategory.toList()[i].ReportReason.indexOfFirst { it.reason == communityViewModel.reportText.value }
                        count = CMCategory.postListCategory.toList()[i].ReportReason[index].count
                        CMCategory.postListCategory.toList()[i].ReportReason[index] = CommunityReportPost(
                            communityViewModel.reportText.value,
                            count + 1
                        )
                    } else {
                        CMCategory.postListCategory.toList()[i].ReportReason.add(
                            CommunityReportPost(
                                communityViewModel.reportText.value,
                                1
                            )
                        )
                    }
                    // The stored reportPostId is sent together with the updated reason list and
                    // the post object itself.
                    communityViewModel.reportPost(
                        communityViewModel.reportPostId.value,
                        userId,
                        CMCategory.postListCategory.toList()[i].ReportReason,
                        communityViewModel,
                        CMCategory.postListCategory.toList()[i]
                    )
                    // The reported post leaves the local list, and both report fields are cleared
                    // so the next report starts from scratch.
                    CMCategory.postListCategory.removeAt(i)
                    communityViewModel.reportPostId.value = ""
                    communityViewModel.reportText.value = ""
                }
            },
            {
                // Block the post's author and remove every post of blocked users from the list
                val path = Timestamp(Date())
                // The same timestamp goes to the server call and to the local blocked entry, so
                // both records carry one time.
                val userId = communityViewModel.userId
                if (userId != null) {
                    communityViewModel.blockUser(
                        path,
                        CMCategory.postListCategory.toList()[i].post_userId,
                        CMCategory.postListCategory.toList()[i].post_userName,
                        userId,
                        communityViewModel.communityUserProfile.value.user_name
                    )
                    // The author is added to the local blocked list so the removal loop below also
                    // drops this author's posts.
                    communityViewModel.communityUserProfile.value.blocked.add(
                        CommunityBlocked(
                            path,
                            CMCategory.postListCategory.toList()[i].post_userName,
                            CMCategory.postListCategory.toList()[i].post_userId
                        )
                    )
                    // Runs one removeIf pass for each blocked entry. With three blocked users
                    // there are three passes, and each pass drops every post by that user id.
                    repeat(communityViewModel.communityUserProfile.value.blocked.size) { j ->
                        CMCategory.postListCategory.removeIf { it.post_userId == communityViewModel.communityUserProfile.value.blocked[j].block_userid }
                    }
                }
            },
            {

            }
        )
        // Only the last index triggers paging, and only when the list has posts and the cursor is
        // non-empty.
        if (!CMCategory.postListCategory.isNullOrEmpty() && CMCategory.postListCategory.toList().lastIndex == i && CMCategory.lastVisiblePostCategory.value.isNotEmpty()) {
            // A null category name skips paging entirely.
            CategoryName?.let {
                val cursor = CMCategory.lastVisiblePostCategory.value
                // Keyed on the cursor, so recomposing the last item with an unchanged cursor does
                // not fetch the same page again.
                LaunchedEffect(cursor) {
                    CMCategory.getCategoryPostWithPagination(
                        it, cursor,
                        CMCategory,
                        communityViewModel
                    )
                }
            }
        }
    }
}
