package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import java.util.Date
import kotlinx.coroutines.launch

class CommunityViewModel : ViewModel() {

    // User ID
    private val userId: String?
    private val communityInterface: CommunityInterface


    fun getPostWithPaginationProfile(postId: String, communityViewModel: CommunityViewModel) {
        viewModelScope.launch {
            try {
                // Nothing is requested when there is no user ID.
                getUserId()?.let {
                    communityInterface.getPostWithPaginationProfile(it, 10, postId, communityViewModel)
                }
            } catch (error: Exception) {
            }
        }
    }
    fun addUserProfile(){
        viewModelScope.launch {
            try {
                // An empty profile image URL leaves the existing post images untouched.
                if (communityUserProfile.value.user_profile_image_url.isNotEmpty()){
                    // The list is read through a copy, so only existing entries are changed in
                    // place, not the list itself.
                    for (i in 0 until postListProfile.toList().size)
                        postListProfile.toList()[i].post_userImage_url = communityUserProfile.value.user_profile_image_url
                }
            }catch (e:Exception){

            }
        }
    }


    fun getCategoryPost(categoryName: String, communityViewModel: CommunityViewModel,model:CommunityViewModel) {
        viewModelScope.launch {
            try {
                val data = communityInterface.getCategoryPost(categoryName, 10)
                try {
                    for (i in data.indices) {
                        // The cursor advances for every fetched post, including ones filtered out
                        // below, so the next page starts after the whole batch rather than after
                        // the last shown post.
                        model.lastVisiblePostCategory.value = data[i].post_id
                        // Age of the post in minutes
                        val timeDiff = (Date().time - data[i].post_creation_date.toDate().time) / 1000 / 60
                        // When a community user profile is loaded, posts the user reported, posts
                        // by blocked users and posts by users who blocked them are dropped, and
                        // group posts appear only for joined groups. Without a profile, every
                        // group post is dropped.
                        if (communityViewModel.communityUserAvailable.value) {
                            if (!communityViewModel.communityUserProfile.value.reported.contains(data[i].post_id)) {
                                if (!communityViewModel.communityUserProfile.value.blocked.any { it.block_userid == data[i].post_userId }) {
                                    if (!communityViewModel.communityUserProfile.value.blockedBy.any { it.blockBy_userid == data[i].post_userId }) {
                                        if (data[i].group_id.isNullOrEmpty()) {
                                            // Posts less than a minute old go to the top of the
                                            // list; older ones keep fetch order at the end.
                                            // Truncation means 59 seconds still counts as zero
                                            // minutes.
                                            if (timeDiff < 1) {
                                                model.postListCategory.add(index = 0, element = data[i])
                                            } else
                                                model.postListCategory.add(data[i])

                                        }else{
                                            if (communityViewModel.userJoinedGroupId.contains(data[i].group_id)) {
                                                if (timeDiff < 1) {
                                                    model.postListCategory.add(index = 0, element = data[i])
                                                } else
                                                    model.postListCategory.add(data[i])
                                            } } } } }
                        } else {
                            if (data[i].group_id.isNullOrEmpty()) {
                                if (timeDiff < 1) {
                                    model.postListCategory.add(index = 0, element = data[i])
                                } else
                                    model.postListCategory.add(data[i])

                            }
                        }
                    }

                    if (data.isNotEmpty()) {
                        if (data.size >= 10) {
                            // A full page of 10 that was entirely filtered out leaves the list
                            // empty, so the next page is fetched from the last post seen; without
                            // this the category screen could stay blank while more posts exist.
                            if(model.lastVisiblePostCategory.value.length > 0 && model.postListCategory.isEmpty()) {
                                model.getCategoryPostWithPagination(
                                    categoryName, model.lastVisiblePostCategory.value,model,communityViewModel)
                            }
                        }
                    }

                    getUserProfileFromStorageForCategory(model,communityViewModel)
                }catch (e:Exception){

                }
            } catch (error: Exception) {
            }
        }
    }

    fun getCategoryPostWithPagination(categoryName: String, postId: String,model:CommunityViewModel,communityViewModel: CommunityViewModel) {

        viewModelScope.launch {
            try {
                if (getUserId() != null) {
                    communityInterface.getCategoryPostWithPagination(
                        categoryName,
                        10,
                        postId,model,communityViewModel
                    )
                }
            } catch (error: Exception) {
            }
        }
    }




}
