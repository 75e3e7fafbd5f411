package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityHashTag
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import kotlinx.coroutines.launch

class CommunityViewModel(val communityInterface: CommunityInterface) : ViewModel() {

    val userId: String? = ""
    var rechallengeDayCount = mutableStateOf(0L)
    val communityDayCount = mutableLongStateOf(0L)
    var recentPostCount : MutableState<Long> = mutableLongStateOf(0L)


    var communitySelectedHashTag = mutableStateListOf<String>()
    var communityHashTag = mutableStateOf(CommunityHashTag())
    val suggestedGroupListForProfileSetup = mutableStateListOf<CommunityGroup>()

    var isAnyGroupAvailable = mutableStateOf(false)


    /**
     * The result goes into the passed view model's list, which need not be this instance.
     */
    fun suggestedGroupListForProfileSetup(communityViewModel: CommunityViewModel){
            viewModelScope.launch {
                try {
                    val groupIds = arrayListOf(
                        "grp29082022132137672",
                        "grp29082022131523485",
                        "grp29082022131856447"
                    )
                    // The three group ids are fixed, so every caller asks for the same
                    // suggestions.
                    val groupList = communityInterface.suggestedGroupListForProfileSetup(groupIds.toList())
                    if(groupList.isNotEmpty())
                        // The list is appended, not replaced, so calling this twice duplicates
                        // entries; an empty result leaves the list unchanged.
                        communityViewModel.suggestedGroupListForProfileSetup.addAll(groupList)
                }catch (e:Exception){}
            }
    }


    fun getHashTag(){
        viewModelScope.launch {
            try {
                val hashTag = communityInterface.hashTag()
                // A null result keeps the previous hash tag state instead of resetting it.
                if(hashTag != null){
                    communityHashTag.value = hashTag
                }
            }catch (e:Exception){

            }
        }
    }

    //CLOUD CLASS FUNCTIONS

    fun communityDayCount(communityViewModel: CommunityViewModel){
            viewModelScope.launch {
                try {
                    // The interface fills the counters on the passed view model itself; failures
                    // are swallowed and the counters keep their old values.
                    communityInterface.communityDayCount(communityViewModel)
                } catch (e: Exception) {
                }
            }

    }


    fun createPost(postId : String, imageUrl : String, beforeImageUrl : String, afterImageUrl : String,
                   communityViewModel: CommunityViewModel, from : String){
            viewModelScope.launch {
                try {
                    // Without a user id the post result is reset to null
                    val postResult = if(userId != null ) {
                        communityInterface.createPost(
                            communitySelectedHashTag, postId, communityViewModel.postText.value, communityViewModel.postType.value,
                            userId!!, communityUserProfile.value.user_name, communityViewModel.groupIdPost.value, communityViewModel.groupNamePost.value,
                            communityViewModel.groupImageUrlPost.value, imageUrl, unitOfMeasure.value, communityViewModel.afterDate.value,
                            communityViewModel.beforeDate.value, afterImageUrl, beforeImageUrl, communityViewModel.beforeWeight.value, communityViewModel.afterWeight.value,
                            communityViewModel,from
                        )
                    } else null
                    // Runs after each attempt, so a missing user id also clears any earlier post
                    // result; an exception from createPost skips this and leaves the old value in
                    // place.
                    this@CommunityViewModel.postResult.value = postResult
                }catch (e : Exception){
                }
            }
    }


    fun addImagePost(postId: String, communityViewModel: CommunityViewModel, from: String){
            viewModelScope.launch {
                try {
                    // With no bitmap selected nothing is uploaded and no post is created.
                    singleImageBitmap.value?.let {
                        val imageUrl = communityInterface.addImageInStorage(postId, it)
                        // A null url from the upload means no post is made; the image fields for
                        // before and after are sent as empty strings.
                        imageUrl?.let {
                            createPost(postId = postId, imageUrl = imageUrl, beforeImageUrl = "", afterImageUrl = "", communityViewModel = communityViewModel, from = from)
                        }
                    }
                }catch (e:Exception){
                }
            }

    }


    fun addBeforeImagePost(postId: String, communityViewModel: CommunityViewModel, from: String) {
        viewModelScope.launch {
            // The body receives both this instance and the passed view model, which may differ.
            addBeforeImagePostBody(from,this@CommunityViewModel,postId,communityViewModel)
        }
    }

    fun addAfterIMagePost(postId : String, beforeImageUrl: String, communityViewModel: CommunityViewModel, from: String) {
        viewModelScope.launch {
            addAfterIMagePostBody(from,this@CommunityViewModel,postId,beforeImageUrl,communityViewModel)
        }
    }

}
