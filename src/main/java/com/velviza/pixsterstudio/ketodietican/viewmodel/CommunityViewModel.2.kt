package com.velviza.pixsterstudio.ketodietican.viewmodel

import android.graphics.Bitmap
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityFollowers
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityFollowing
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityMember
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityNotification
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CommunityViewModel @Inject constructor(
    private val communityInterface: CommunityInterface
): ViewModel() {

    /**
     * Starts empty until a value is stored.
     */
    private val _lastVisiblePostProfile = mutableStateOf("")
    val lastVisiblePostProfile: MutableState<String>
        get()=_lastVisiblePostProfile

    private val _postListCategory = mutableStateListOf<CommunityPost>()
    val postListCategory: SnapshotStateList<CommunityPost>
        get() = _postListCategory

    /**
     * Starts empty, like the other lastVisible values.
     */
    private val _lastVisiblePostCategory = mutableStateOf("")
    val lastVisiblePostCategory: MutableState<String>
        get() = _lastVisiblePostCategory


    /**
     * Starts as a default profile so screens can read it before a load.
     */
    private val _userProfile = mutableStateOf<CommunityUserProfile>(CommunityUserProfile())
    val userProfile: MutableState<CommunityUserProfile>
        get() = _userProfile

    private val _postListUserProfile = mutableStateListOf<CommunityPost>()
    val postListUserProfile: SnapshotStateList<CommunityPost>
        get() = _postListUserProfile

    private val _lastVisiblePostUserProfile = mutableStateOf("")
    val lastVisiblePostUserProfile: MutableState<String>
        get() = _lastVisiblePostUserProfile

    /**
     * This stays writable as a var. resultGroup is the read-only view of the same flow, so
     * reassigning this property leaves resultGroup pointing at the old flow.
     */
    var groupResult = MutableStateFlow<Resource<Void>>(Resource.Initial(null))
    val resultGroup: StateFlow<Resource<Void>> = groupResult

    /**
     * Entered group name
     */
    private val _groupName = mutableStateOf("")
    val groupName: MutableState<String>
        get() = _groupName

    /**
     * Entered group description
     */
    private val _groupDescription = mutableStateOf("")
    val groupDescription: MutableState<String>
        get() = _groupDescription

    /**
     * Selected group is private or public
     */
    private val _isPrivet = mutableStateOf(false)
    val isPrivet: MutableState<Boolean>
        get() = _isPrivet

    /**
     * Entered group image
     */
    private val _groupImage = mutableStateOf<Bitmap>(placeHolderBitmap)
    val groupImage: MutableState<Bitmap>
        get() = _groupImage

    /**
     * Entered group image
     */
    private val _groupImageUrl = mutableStateOf("")
    val groupImageUrl: MutableState<String>
        get() = _groupImageUrl

    private val _groupIdForEdit = mutableStateOf("")
    val groupIdForEdit: MutableState<String>
        get() = _groupIdForEdit

    private val _createdGroupIdForNavigate = mutableStateOf("")
    val createdGroupIdForNavigate: MutableState<String>
        get() = _createdGroupIdForNavigate

    /**
     * Ids of the groups the user has joined
     */
    var userJoinedGroupId = mutableListOf<String>()

    /**
     * Plain lists rather than snapshot lists, so changing them does not trigger recomposition.
     * Anything that depends on them has to be refreshed by other state.
     */
    val joinedGroupIdFilter = mutableListOf<String>()

    /**
     * my groups where user is already joined
     */
    private val _myGroupList = mutableStateListOf<CommunityGroup>()
    val myGroupList: SnapshotStateList<CommunityGroup>
        get() = _myGroupList

    private val _myGroupListForSearch = mutableStateListOf<CommunityGroup>()
    val myGroupListForSearch: SnapshotStateList<CommunityGroup>
        get() = _myGroupListForSearch

    /**
     * suggested groups where user is not joined
     */
    private val _suggestedGroupList = mutableStateListOf<CommunityGroup>()
    val suggestedGroupList: SnapshotStateList<CommunityGroup>
        get() = _suggestedGroupList

    private val _suggestedGroupListForSearch = mutableStateListOf<CommunityGroup>()
    val suggestedGroupListForSearch: SnapshotStateList<CommunityGroup>
        get() = _suggestedGroupListForSearch

    /**
     * Starts false and is set true only by getCommunityUserProfile after the first load.
     */
    private val _clicked = mutableStateOf(false)
    val clicked: MutableState<Boolean>
        get() = _clicked

    /**
     * Starts as true, so the loader shows until something turns it off.
     */
    private val _loaderDialog = mutableStateOf(true)
    val loaderDialog: MutableState<Boolean>
        get() = _loaderDialog

    /**
     * Plain list, not observed by Compose.
     */
    val groupIdList = mutableListOf<String>()

    private val _userGroupList = mutableStateListOf<CommunityGroup>()
    val userGroupList: SnapshotStateList<CommunityGroup>
        get() = _userGroupList

    /**
     * user following list
     */
        private val _followingList = mutableStateListOf<CommunityFollowing>()
        val followingList: SnapshotStateList<CommunityFollowing>
        get() = _followingList

    /**
     * User followers List
     */
        private val _followersList = mutableStateListOf<CommunityFollowers>()
        val followersList: SnapshotStateList<CommunityFollowers>
        get() = _followersList


    /**
     * Starts as a default group so screens can read it before a load.
     */
    private val _groupProfileInfo = mutableStateOf<CommunityGroup>(CommunityGroup())
    val groupProfileInfo: MutableState<CommunityGroup>
        get() = _groupProfileInfo

    private val _postListGroupProfile = mutableStateListOf<CommunityPost>()
    val postListGroupProfile: SnapshotStateList<CommunityPost>
        get() = _postListGroupProfile

    private val _lastVisiblePostGroupProfile = mutableStateOf("")
    val lastVisiblePostGroupProfile: MutableState<String>
        get() = _lastVisiblePostGroupProfile

    private val _memberList = mutableStateListOf<CommunityMember>()
    val memberList: SnapshotStateList<CommunityMember>
        get() = _memberList

    /**
     * Mutable Post For comment
     */
    private val _commentPost = mutableStateOf<CommunityPost>(CommunityPost())
    val commentPost: MutableState<CommunityPost>
        get() = _commentPost

    private val _postCommentText = mutableStateOf("")
    val postCommentText: MutableState<String>
        get() = _postCommentText
    private val _postCommentId = mutableStateOf("")
    val postCommentId: MutableState<String>
        get() = _postCommentId
    private val _postCommentFcmToken = mutableStateOf("")
    val postCommentFcmToken: MutableState<String>
        get() = _postCommentFcmToken
    /**
     * Taken once, when the view model is created, not when a comment is written. It stays at that
     * time until something assigns it again.
     */
    private val _postCommentCreateDate = mutableStateOf(Timestamp.now())
    val postCommentCreateDate: MutableState<Timestamp>
        get() = _postCommentCreateDate


    /**
     * Mutable Post for update comment data
     */

    var commentPostResult = MutableStateFlow(CommunityPost())
    val resultCommentPost: StateFlow<CommunityPost> = commentPostResult

    private val _postListFavourite = mutableStateListOf<CommunityPost>()
    val postListFavourite: SnapshotStateList<CommunityPost>
        get() = _postListFavourite

    /**
     * this list use for add favorite post id in favorite list of user profile.
     */
    val favouritePostIdList = mutableListOf<String>()

    /**
     * Favorite post id added in user profile properly
     */
    private val _favPostIdAdded = mutableStateOf(false)
    val favPostIdAdded: MutableState<Boolean>
        get() = _favPostIdAdded

    private val _favPostListAdded = mutableStateOf(false)
    val favPostListAdded: MutableState<Boolean>
        get() = _favPostListAdded

    /**
     * For notification
     */
    private val _notificationList = mutableStateListOf<CommunityNotification>()
    val notificationList: SnapshotStateList<CommunityNotification>
        get() = _notificationList

    /**
     * Same pattern as groupResult. Reassigning this var would detach it from
     * resultPostNotification.
     */
    var postNotificationResult = MutableStateFlow<Resource<DocumentSnapshot>>(Resource.Initial(null))
    val resultPostNotification: StateFlow<Resource<DocumentSnapshot>> = postNotificationResult

    /**
     * Common post list for the post on all screen
     */
    private val _commonPostList = mutableStateListOf<CommunityPost>()
    val commonPostList: SnapshotStateList<CommunityPost>
        get()= _commonPostList

    /**
     * Plain list, not observed by Compose. Changes here do not trigger recomposition by
     * themselves.
     */
    val deletedPostIdList = mutableListOf<String>()

    /**
     * Plain list, not observed by Compose.
     */
    val deletedGroupIdList = mutableListOf<String>()

    /**
     *
     * This list contain the group ids which user have edited recently
     */

    val editedGroupList = mutableStateListOf<String>()

    /**
     *
     * This list contain the group ids which user have created new one recently
     */
    val createdGroupList = mutableStateListOf<String>()

    /**
     * Snapshot list, so adding or removing posts triggers recomposition.
     */
    val createEditPostList = mutableStateListOf<CommunityPost>()

    /**
     * it is for showing toast message of the create/edit group
     */

    private val _createEditToastTag = mutableStateOf("nothing")
    val createEditToastTag: MutableState<String>
        get() = _createEditToastTag

    /**
     * For reporting
     */
    val reportText = mutableStateOf("")
    /**
     * Starts empty until a post is chosen for a report.
     */
    val reportPostId = mutableStateOf<String>("")
    /** Post for changes */
    val communityPostForChanges = mutableStateOf(CommunityPost())

    /**
     * Uploads the provided bitmap as the user's profile image.
     * If an image URL comes back, it is set on the community user profile
     * and the updated profile is saved.
     */
    fun addUserProfileInStorage(bitmap: Bitmap){
        viewModelScope.launch {
            try {
                // With no user id, nothing is uploaded or saved.
                userId?.let {
                    val url = communityInterface.addUserProfileInStorage(bitmap, it)
                    // A null url leaves the profile untouched and skips the save.
                    url?.let {
                        // This changes the current profile object in place and saves that same
                        // object. No new state value is assigned, so observers of
                        // communityUserProfile are not told of the change by this line.
                        communityUserProfile.value.user_profile_image_url = url
                        createCommunityUserProfile(communityUserProfile.value)
                    }
                }
            }catch (e: Exception){}
        }
    }

    /**
     * Saves the community user profile under the current user id
     * and publishes the result in userResult. Exceptions are ignored.
     */
     fun createCommunityUserProfile(communityUserProfile: CommunityUserProfile) {
        viewModelScope.launch {
            try {
                userId?.let {
                    Log.d("CheckDATA" , "userId: $it")
                val result =
                    communityInterface.createUserProfile(
                        userProfile = communityUserProfile,
                        profileId = it
                    )
                // Published only when a user id is present. On failure the previous result stays.
                userResult.value = result
                }
            }catch (e: Exception){
            }
        }
    }
    /** Availed the community user info.
     *  It is helpful to check the user profile available.
     */

     fun getCommunityUserProfile(
        communityViewModel: CommunityViewModel,
        firstTime: Boolean
    ){
        viewModelScope.launch {
            try {
                // The user id comes from the passed-in view model, while the lookups and the state
                // written below belong to this instance.
                communityViewModel.userId?.let {
                    val dbProfile = communityInterface.getUserProfile(it)
                    // Both lookups run before the profile is checked, so the storage call happens
                    // even when no profile exists.
                    val dbProfileImage = communityInterface.getUserProfileFromStorage(it)
                    // When no profile is returned, nothing below runs, and communityUserAvailable
                    // and communityUserProfile keep their previous values.
                    dbProfile?.let {
                        communityUserAvailable.value = true
                        communityUserProfile.value = it
                        /** It is possible that community user profile may available without profile image url
                         * so below we set it in case of the profile image available in the storage
                         * */
                        if(dbProfileImage.isNotEmpty())
                            // A non-empty image from storage always replaces the profile's url,
                            // even if the stored profile already has one.
                            communityUserProfile.value.user_profile_image_url = dbProfileImage
                        // Cleared before refilling so ids from an earlier load do not linger. Only
                        // groups whose request status is "success" are counted, so pending or
                        // other statuses never reach this list.
                        userJoinedGroupId.clear()
                        /** get the group ids which user have joined */
                        if (communityUserProfile.value.groups.isNotEmpty()){
                            communityUserProfile.value.groups.forEach {item ->
                                if (item.group_request_status == "success")
                                    userJoinedGroupId.add(item.group_id)
                            }
                            // clicked is raised only on a later load, never on the first. Both
                            // branches do the same thing, so whether the user has groups does not
                            // change this.
                            if (!firstTime)
                                clicked.value = true
                        }
                        else {
                            if (!firstTime)
                                clicked.value = true
                        }
                    }
                }
            }catch (e: Exception){
            }
        }
    }
}
