package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfileUrls
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import kotlinx.coroutines.launch

class CommunityViewModel(
    private val communityInterface: CommunityInterface,
): ViewModel() {

    private val userProfileList: SnapshotStateList<CommunityUserProfileUrls> = mutableStateListOf()

    private val postListGroupProfile: SnapshotStateList<CommunityPost> = mutableStateListOf()

    private val postListFavourite: SnapshotStateList<CommunityPost> = mutableStateListOf()

    /**
     * The group posts come from CMGroupProfile, the cache from communityViewModel, and the
     * coroutine runs on this instance's scope, so the three may be different view models.
     */
    fun getUserProfileFromStorageForGroup(
        CMGroupProfile: CommunityViewModel,
        communityViewModel: CommunityViewModel
    ){
        viewModelScope.launch {
            try {
                // An empty group list leaves nothing to resolve and skips the final clear and
                // re-add.
                if (CMGroupProfile.getPostListGroupProfile().toList().isEmpty()) return@launch
                // The range is fixed from the size at loop start. If the list shrinks during a
                // suspension, a later index throws, and the catch below ends the pass silently.
                for (index in 0 until CMGroupProfile.getPostListGroupProfile().size) {
                    if(CMGroupProfile.getPostListGroupProfile().toList()
                            .isNotEmpty()
                    ) {
                        // Check if profile is already cached
                        val cachedProfile = communityViewModel.getUserProfileList()
                            .find { it.id == CMGroupProfile.getPostListGroupProfile().toList()[index].post_userId }
                        if (cachedProfile != null) {
                            // This writes into the post object itself, which the snapshot list
                            // also holds, so the list sees the URL while no state change is
                            // recorded until the re-add at the end.
                            CMGroupProfile.getPostListGroupProfile().toList()[index].post_userImage_url = cachedProfile.profileUrl
                            continue
                        }
                    }
                    if(CMGroupProfile.getPostListGroupProfile().toList()
                            .isNotEmpty()
                    ) {
                        val postUserIdImage = CMGroupProfile.getPostListGroupProfile().toList()[index].post_userId
                        // This suspends on a remote lookup. The list can change meanwhile, so the
                        // index read just before may no longer match when the result arrives.
                        val imageUrl = communityInterface.getUserProfileFromStorage(postUserIdImage)

                        // Add to cache
                        communityViewModel.getUserProfileList().add(
                            CommunityUserProfileUrls(
                                id = postUserIdImage,
                                profileUrl = imageUrl
                            )
                        )

                        // Update UI for all posts with this userId
                        CMGroupProfile.getPostListGroupProfile().forEach { post ->
                            if (post.post_userId == postUserIdImage) {
                                post.post_userImage_url = imageUrl
                            }
                        }
                    }
                }
                // Mutating post_userImage_url in place changes no list element reference, so a
                // SnapshotStateList records no change; clearing and re-adding the same posts
                // forces observers to recompose with the new URLs.
                CMGroupProfile.getPostListGroupProfile().toList().also { newList ->
                    CMGroupProfile.getPostListGroupProfile().clear()
                    CMGroupProfile.getPostListGroupProfile().addAll(newList)
                }
            }catch (e: Exception){}
        }
    }

    fun getFavouritePost(favPostIdList: List<String>, communityViewModel: CommunityViewModel) {
        viewModelScope.launch {
            // This instance's favourite list is passed along with the caller's view model.
            applyFavouritePost(favPostIdList, this@CommunityViewModel, communityViewModel)
        }
    }

    fun getUserProfileFromStorageForFavourite(){
        viewModelScope.launch {
            try {
                if (getPostListFavourite().toList().isEmpty()) return@launch
                for (index in 0 until getPostListFavourite().size) {
                    if(getPostListFavourite().toList()
                            .isNotEmpty()
                    ) {
                        // Check if profile is already cached
                        val cachedProfile = getUserProfileList()
                            .find { it.id == getPostListFavourite().toList()[index].post_userId }
                        if (cachedProfile != null) {
                            getPostListFavourite().toList()[index].post_userImage_url = cachedProfile.profileUrl
                            continue
                        }
                    }
                    if(getPostListFavourite().toList()
                            .isNotEmpty()
                    ) {
                        val postUserIdImage = getPostListFavourite().toList()[index].post_userId
                        val imageUrl = communityInterface.getUserProfileFromStorage(postUserIdImage)

                        // Add to cache
                        getUserProfileList().add(
                            CommunityUserProfileUrls(
                                id = postUserIdImage,
                                profileUrl = imageUrl
                            )
                        )

                        // Update UI for all posts with this userId
                        getPostListFavourite().forEach { post ->
                            if (post.post_userId == postUserIdImage) {
                                post.post_userImage_url = imageUrl
                            }
                        }
                    }
                }
                // The same re-add as in the group pass, so the favourites list recomposes with the
                // filled-in URLs.
                getPostListFavourite().toList().also { newList ->
                    getPostListFavourite().clear()
                    getPostListFavourite().addAll(newList)
                }
            }catch (e: Exception){}
        }
    }

}
