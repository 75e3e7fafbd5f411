package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfileUrls
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import java.util.Date
import kotlinx.coroutines.launch

class CommunityViewModel(private val communityInterface: CommunityInterface) :
    ViewModel() {
    var postListHome = mutableStateListOf<CommunityPost>()
        private set
    var isRefreshing: MutableState<Boolean> = mutableStateOf(false)
    val userProfileList = mutableStateListOf<CommunityUserProfileUrls>()

    fun getPostForHome(communityViewModel: CommunityViewModel) {
        viewModelScope.launch {
            try {
                // communityDayCount is a day count; times 1000 then 60*60*24 gives milliseconds
                // per day, e.g. 7 days -> 604,800,000 ms back from now.
                val daySelection = communityViewModel.communityDayCount.longValue * 1000L
                val previousDate = Date(Date().time - daySelection * 60 * 60 * 24)
                val postList: MutableList<CommunityPost>? = communityInterface.getPostForHome(
                    previousDate,
                    10
                )

                for (i in 0..<postList!!.size) {
                    val post: CommunityPost = postList[i]
                    // Overwritten on every pass, so after the loop it holds the id of the last
                    // post in the batch, used as the pagination cursor.
                    communityViewModel.lastVisiblePostHome.value = post.post_id

                    val postTime = Date().time
                    val creationDate = post.post_creation_date.toDate().time
                    // Age in whole minutes; a post under one minute old counts as just created and
                    // is put at the top instead of the end.
                    val timeDifference = (postTime - creationDate) / 1000L / 60L
                    // A signed-in community user gets filtered: posts they reported, posts by
                    // users they blocked or who blocked them are skipped, and group posts show
                    // only for joined groups.
                    if (communityUserAvailable.value) {
                        if (!communityUserProfile.value.reported.contains(post.post_id)) {
                            if (!communityUserProfile.value.blocked
                                    .any { it.block_userid == post.post_userId }
                            ) {
                                if (!communityUserProfile.value.blockedBy
                                        .any { it.blockBy_userid == post.post_userId }
                                ) {
                                    if (post.group_id.isNullOrEmpty()) {
                                        if (timeDifference < 1L) {
                                            postListHome.add(0, post)
                                        } else {
                                            postListHome.add(post)
                                        }
                                    } else if (userJoinedGroupId.contains(post.group_id)) {
                                        if (timeDifference < 1) {
                                            postListHome.add(0, post)
                                        } else {
                                            postListHome.add(post)
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Without a community user, only posts outside any group are shown.
                        if (post.group_id.isNullOrEmpty()) {
                            if (timeDifference < 1L) {
                                postListHome.add(0, post)
                            } else {
                                postListHome.add(post)
                            }
                        }
                    }
                }
                // A full batch of 10 means more may exist; if every post was filtered out, the
                // next page is fetched at once so the home list is not left empty.
                if (postList.isNotEmpty() && postList.size >= 10) {
                    if (postListHome.isEmpty() && lastVisiblePostHome.value.isNotEmpty()) {
                        getPostWithPaginationHome(
                            lastVisiblePostHome.value,
                            communityViewModel
                        )
                    }
                }

                // Clears the pull-to-refresh indicator once this batch has been placed.
                if (communityViewModel.isRefreshing.value) {
                    communityViewModel.isRefreshing.value = false
                }

                // Runs after the posts are added, since it returns early when the home list is
                // empty.
                getUserProfileFromStorage()
            } catch (e: Exception) {
            }
        }
    }

    fun getPostWithPaginationHome(
        postId: String,
        communityViewModel: CommunityViewModel
    ) {
        viewModelScope.launch {
            try {
                // Same day-window cutoff as the first page, so later pages cover the same date
                // range.
                val daySelection = communityViewModel.communityDayCount.longValue * 1000L
                val previousDate = Date(Date().time - daySelection * 60 * 60 * 24)
                communityInterface.getPostWithPaginationHome(
                    previousDate,
                    10,
                    postId,
                    communityViewModel
                )

            } catch (e: Exception) {
            }
        }
    }

    /**
     * Fills in post_userImage_url for each post, using the cached userProfileList entry when one
     * exists and otherwise loading the url once per user and caching it, null included.
     */
    fun getUserProfileFromStorage() {
        viewModelScope.launch {
            try {
                if (postListHome.isEmpty()) {
                    return@launch
                }

                for (i in 0..<postListHome.size) {
                    if (postListHome.isNotEmpty() && userProfileList.any { it.id == postListHome[i].post_userId }) {
                        val userProfile =
                            userProfileList.indexOfFirst { it.id == postListHome[i].post_userId }
                        postListHome[i].post_userImage_url = userProfileList[userProfile].profileUrl
                    } else {
                        if (postListHome.isNotEmpty()) {
                            val userId = postListHome[i].post_userId
                            val profileUrl: String? =
                                communityInterface.getUserProfileFromStorage(userId)
                            userProfileList.add(
                                CommunityUserProfileUrls(userId, profileUrl)
                            )
                            // Applies the fetched url to every post by this user, so later indexes
                            // find the cache entry instead of loading again.
                            if (postListHome.any { it.post_userId == userId }) {
                                for (post in postListHome) {
                                    if (post.post_userId == userId) {
                                        post.post_userImage_url = profileUrl
                                    }
                                }
                            }
                        }
                    }
                }
                // Re-add the posts so the list observers pick up the new image urls
                val tempPostList = postListHome.toList()
                // Clearing and re-adding makes the state list signal a change, since setting a
                // field on a post inside it does not.
                postListHome.clear()
                postListHome.addAll(tempPostList)
                getGroupProfileImageFromStorage()
            } catch (e: Exception) {
            }
        }
    }
}
