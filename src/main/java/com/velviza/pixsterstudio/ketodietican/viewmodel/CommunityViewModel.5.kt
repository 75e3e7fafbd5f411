package com.velviza.pixsterstudio.ketodietican.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfileUrls
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import kotlinx.coroutines.launch

class CommunityViewModel(
    private val communityInterface: CommunityInterface
) : ViewModel() {

    // Fills in the group profile image of each home post, fetching and caching urls not yet known.
    fun getGroupProfileImageFromStorage() {
        viewModelScope.launch {
            try {
                // The loop bound is taken once, so an index past a list that later shrinks throws
                // and the catch below ends the whole pass.
                if (postListHome.toList().isEmpty()) return@launch
                val size = postListHome.size
                for (i in 0 until size) {
                    // The list can change while a fetch is suspended, so it is read again on each pass.
                    if (postListHome.toList().isEmpty()) continue
                    val post = postListHome.toList()[i]
                    if (post.group_id.isNotEmpty()) {
                        val urls =
                            groupProfileList.find { it.id == post.group_id }
                        // A cached entry counts only when its id is non-empty; otherwise the url
                        // is fetched again and a second entry is added.
                        if (urls?.id?.isNotEmpty() == true) {
                            post.group_profile_url = urls.profileUrl
                        } else {
                            val groupId = post.group_id
                            val result =
                                communityInterface.getGroupProfileFromStorage(groupId)
                            groupProfileList.add(
                                CommunityUserProfileUrls(groupId, result)
                            )
                            // Every post of this group gets the fetched url now, so later posts
                            // with the same group_id hit the cache instead of fetching again.
                            postListHome.forEachIndexed { _, item ->
                                if (item.group_id == groupId) {
                                    item.group_profile_url = result
                                }
                            }
                        }
                    }
                }
                // Re-adding the posts makes observers pick up the changed urls.
                val list = postListHome.toList()
                postListHome.clear()
                postListHome.addAll(list)
            } catch (_: Exception) {
            }
        }
    }

    fun getPostForProfile(communityViewModel: CommunityViewModel) {
        viewModelScope.launch {
            try {
                userId?.let {
                    communityInterface.getPostForProfile(
                        it,
                        page = 10,
                        communityViewModel
                    )
                }
            } catch (_: Exception) {
            }
        }
    }

    // Uploads a new profile picture, falling back to the stored one, and applies its url to all loaded posts.
    fun updateUserProfile(bitmap: Bitmap, userId: String) {
        viewModelScope.launch {
            try {
                var url = communityInterface.addUserProfileInStorage(
                    profile = bitmap,
                    userId
                )
                // An empty url from the upload means it failed, so the url already in storage is
                // used instead.
                if (url.isEmpty()) {
                    url = communityInterface.getUserProfileFromStorage(userId)
                }

                // When both lookups come back empty, nothing is written to the posts or the
                // profile.
                if (url.isNotEmpty()) {
                    val result = communityInterface.updateUserProfile(url, userId)
                    // Every profile post takes the new url without a user check, and each one
                    // replaces its match in commonPostList by post_id or is added when absent.
                    postListProfile.forEachIndexed { index, item ->
                        item.post_userImage_url = url
                        val profileIndex = commonPostList.indexOfFirst {
                            it.post_id == item.post_id
                        }
                        if (profileIndex >= 0) {
                            commonPostList[profileIndex] = item
                        } else {
                            commonPostList.add(item)
                        }
                    }

                    // Home posts from other users keep their own image; only this user's posts
                    // change.
                    postListHome.forEachIndexed { index, item ->
                        if (item.post_userId == userId) {
                            item.post_userImage_url = url
                        }
                    }

                    communityUserProfile.value.user_profile_image_url = url
                    userProfileResult.value = result
                }
            } catch (_: Exception) {
            }
        }
    }
}
