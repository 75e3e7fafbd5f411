/*
 * Holds the Compose and StateFlow state behind the community screens: feeds, groups, profiles,
 * comments and notifications. Each user action is sent to CommunityInterface inside
 * viewModelScope, and exceptions are swallowed. Many methods take another CommunityViewModel as a
 * parameter, and the results are written into that instance. This lets one screen's view model
 * fill lists it owns while reading the profile, joined-group ids and url caches of a main
 * instance. Home and category loads follow one path: fetch a page, drop reported, blocked and
 * unjoined-group posts, fill author and group images from the userProfileList and groupProfileList
 * caches, then re-add the list so observers redraw. The lastVisiblePost* fields hold the id of the
 * last post seen and serve as pagination cursors. The feed filters read communityUserAvailable,
 * communityUserProfile and userJoinedGroupId, which getCommunityUserProfile fills.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import android.graphics.Bitmap
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import com.velviza.pixsterstudio.ketodietican.auth.AuthInterface
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityFollowers
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityFollowing
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityHashTag
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityMember
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityNotification
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfileUrls
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.google.firebase.firestore.FirebaseFirestore
import androidx.compose.runtime.mutableIntStateOf
import java.text.SimpleDateFormat
import java.util.Random
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityReportPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunitySubCommentPost

/**
 * Injected by Hilt. communityInterface stays public, while authInterface is used only once, during
 * construction, to read the signed-in user's id.
 */
@HiltViewModel
class CommunityViewModel @Inject constructor(
    val communityInterface: CommunityInterface,
    authInterface: AuthInterface
) : ViewModel() {

    /**
     * Captured once at construction, so if nobody is signed in it stays null for this instance's
     * life. Methods that guard on it then do nothing: getPostForProfile is one example. Others
     * publish null instead: createPost and createGroup do this.
     */
    val userId: String? = authInterface.getCurrentUser()?.uid
    val noInternetConnection = mutableStateOf(false)
    /**
     * Set true by getCommunityUserProfile once a stored profile is found. The home and category
     * filters branch on it, and while it is false only posts outside any group are listed.
     */
    val communityUserAvailable = mutableStateOf(false)
    val communityHashTag = mutableStateOf(CommunityHashTag())

    //  COMMUNITY HASH TAGS FILTER
    var communitySelectedHashTag = mutableStateListOf<String>()


    //USER PROFILE
    var userResult = MutableStateFlow<Resource<Void?>?>(null)
    /**
     * Read-only view of userResult, written by createCommunityUserProfile. It is null until the
     * first save completes.
     */
    val result: StateFlow<Resource<Void?>?> = userResult
    val communityUserProfile = mutableStateOf(CommunityUserProfile())

    /**
     * Filled by suggestedGroupListForProfileSetup, which appends to it without clearing it first.
     */
    val suggestedGroupListForProfileSetup = mutableStateListOf<CommunityGroup>()

    var userProfileResult = MutableStateFlow<Resource<Void?>?>(null)
    /**
     * Read-only view of userProfileResult, set by updateUserProfile only after a non-empty image
     * url was obtained.
     */
    val resultUserProfile: StateFlow<Resource<Void?>?> = userProfileResult
    //----*----


    //POST
    val groupInfoForPost = mutableStateOf(CommunityGroup())
    val postIdForEditText = mutableStateOf("")
    /**
     * createPost reads these post fields as they stand when it is called, so the composing screen
     * fills them before starting the post.
     */
    val postType = mutableStateOf("text")
    val postText = mutableStateOf("")
    val unitOfMeasure = mutableStateOf("kg")
    val beforeWeight = mutableStateOf("")
    val afterWeight = mutableStateOf("")
    val beforeDate = mutableStateOf("Enter Date")
    val afterDate = mutableStateOf("Enter Date")
    val groupNamePost = mutableStateOf("")
    val groupIdPost = mutableStateOf("")
    val groupImageUrlPost = mutableStateOf("")

    /**
     * Bitmaps picked while composing. addImagePost uploads singleImageBitmap and does nothing
     * while it is null.
     */
    var beforeImageBitmap = mutableStateOf<Bitmap?>(null)
    var afterImageBitmap = mutableStateOf<Bitmap?>(null)
    var singleImageBitmap = mutableStateOf<Bitmap?>(null)

    /** Drops the single photo of the post being written. */
    fun clearSingleImageBitmap() { singleImageBitmap.value = null }

    /** Drops the before and after photos of the post being written. */
    fun clearBeforeAfterBitmap() {
        beforeImageBitmap.value = null
        afterImageBitmap.value = null
    }
    /**
     * Urls of uploaded images. createPost takes its urls as parameters rather than reading these
     * states.
     */
    var singleImageUrl = mutableStateOf("")
    var beforeImageUrl = mutableStateOf("")
    var afterImageUrl = mutableStateOf("")

    /**
     * Typed Resource<Void> rather than Resource<Void?>. createPost stores null here when no user
     * is signed in at the time of the call.
     */
    var postResult = MutableStateFlow<Resource<Void>?>(null)
    val resultPost: StateFlow<Resource<Void>?> = postResult

    /**
     * getPostForHome sets this back to false after fetching and filtering. Whoever set it to true
     * sees it cleared once a home load succeeds.
     */
    var isRefreshing = mutableStateOf(false)


//----*----


    //HOME SCREEN
    var postListHome = mutableStateListOf<CommunityPost>()
    /**
     * Cache of author image urls keyed by user id. It is shared by the home, category, group and
     * favourite image passes, so an author already listed here is not fetched again by those
     * passes.
     */
    val userProfileList = mutableStateListOf<CommunityUserProfileUrls>()
    /**
     * Same kind of cache for group images, keyed by group id. editGroup overwrites an entry in
     * place when that group's image url changes.
     */
    val groupProfileList = mutableStateListOf<CommunityUserProfileUrls>()
    /**
     * Id of the last post in the most recent home batch, handed to getPostWithPaginationHome as
     * the cursor. It is empty until the first batch arrives.
     */
    val lastVisiblePostHome = mutableStateOf("")
    /**
     * Width of the home feed's date window in days. getPostForHome turns the default 7 into a
     * cutoff of 7 × 1000 × 60 × 60 × 24 = 604,800,000 ms before now, exactly one week.
     */
    val communityDayCount: MutableLongState = mutableLongStateOf(7L)


    //PROFILE
    var postListProfile = mutableStateListOf<CommunityPost>()
    /**
     * Stash of suggested groups kept between fetch passes of filterGroupForSuggestedGroupList when
     * a pass left fewer than four. It is merged back at the start of the next pass and cleared
     * when the list is published.
     */
    val suggestedGroupListForFilter = mutableStateListOf<CommunityGroup>()



    /**
     * Cursor for profile pagination. Like the other getter-backed states below, the getter returns
     * the private MutableState itself, so callers can write through it.
     */
    private val _lastVisiblePostProfile = mutableStateOf("")
    val lastVisiblePostProfile: MutableState<String>
        get()=_lastVisiblePostProfile

    private val _postListCategory = mutableStateListOf<CommunityPost>()
    val postListCategory: SnapshotStateList<CommunityPost>
        get() = _postListCategory

    private val _lastVisiblePostCategory = mutableStateOf("")
    val lastVisiblePostCategory: MutableState<String>
        get() = _lastVisiblePostCategory


    private val _userProfile = mutableStateOf<CommunityUserProfile>(CommunityUserProfile())
    val userProfile: MutableState<CommunityUserProfile>
        get() = _userProfile

    private val _postListUserProfile = mutableStateListOf<CommunityPost>()
    val postListUserProfile: SnapshotStateList<CommunityPost>
        get() = _postListUserProfile

    private val _lastVisiblePostUserProfile = mutableStateOf("")
    val lastVisiblePostUserProfile: MutableState<String>
        get() = _lastVisiblePostUserProfile

    var groupResult = MutableStateFlow<Resource<Void?>?>(null)
    /**
     * Written by createGroup and editGroup. It holds null when those ran with no signed-in user.
     */
    val resultGroup: StateFlow<Resource<Void?>?> = groupResult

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
    private val _groupImage = mutableStateOf<Bitmap?>(null)
    val groupImage: MutableState<Bitmap?>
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
     * Working list of joined group ids that suggestedGroupList sends in batches of at most ten,
     * consuming them as it goes. filterGroupForSuggestedGroupList also drops the id of each joined
     * group it removes.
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
     * Set true by getCommunityUserProfile whenever it runs with firstTime false and finds a stored
     * profile, whatever that profile's group list holds.
     */
    private val _clicked = mutableStateOf(false)
    val clicked: MutableState<Boolean>
        get() = _clicked

    private val _loaderDialog = mutableStateOf(true)
    val loaderDialog: MutableState<Boolean>
        get() = _loaderDialog

    /**
     * Ids walked by getUserGroupList, which makes one getUserGroup call per entry.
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
     * Initial value is the moment this view model was created, taken from Timestamp.now().
     */
    private val _postCommentCreateDate = mutableStateOf(Timestamp.now())
    val postCommentCreateDate: MutableState<Timestamp>
        get() = _postCommentCreateDate


    /**
     * Mutable Post for update comment data
     */

    var commentPostResult = MutableStateFlow(CommunityPost())
    /**
     * Read-only view of commentPostResult. Unlike the other result flows, it starts with an empty
     * CommunityPost instead of null.
     */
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

    var postNotificationResult = MutableStateFlow<Resource<DocumentSnapshot>?>(null)
    /**
     * Set by getPostForNotification with the Resource that the repository returns for the
     * requested post id.
     */
    val resultPostNotification: StateFlow<Resource<DocumentSnapshot>?> = postNotificationResult

    /**
     * Common post list for the post on all screen
     */
    private val _commonPostList = mutableStateListOf<CommunityPost>()
    /**
     * Upsert target of updateUserProfile: each profile post replaces the entry with the same
     * post_id, or is appended when there is none.
     */
    val commonPostList: SnapshotStateList<CommunityPost>
        get()= _commonPostList

    val deletedPostIdList = mutableListOf<String>()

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
    val reportPostId = mutableStateOf<String>("")
    /** Post for changes */
    val communityPostForChanges = mutableStateOf(CommunityPost())

    /**
     * Uploads the provided bitmap as the user's profile image.
     * If an image URL comes back, it is set on the community user profile
     * and the updated profile is saved.
     */
    fun addUserProfileInStorage(bitmap: Bitmap){
        // The upload result is written into the existing profile object in place, and then the
        // whole profile is saved. communityUserProfile.value therefore keeps the new url even if
        // the save fails. Without a user id nothing is uploaded.
        viewModelScope.launch {
            try {
                userId?.let {
                    val url = communityInterface.addUserProfileInStorage(bitmap, it)
                    url?.let {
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
                        communityUserProfile = communityUserProfile,
                        userId = it
                    )
                // Only reached with a non-null userId. With no user, the flow keeps its previous
                // value.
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
        // The user id comes from the view model passed in, while the results land in this
        // instance's fields.
        viewModelScope.launch {
            try {
                communityViewModel.userId?.let {
                    val dbProfile = communityInterface.getUserProfile(it)
                    // Both lookups finish before either result is used. A missing profile leaves
                    // communityUserAvailable, the profile and the joined ids as they were. A
                    // present one replaces the profile object, and then the storage image
                    // overrides its url when non-empty.
                    val dbProfileImage = communityInterface.getUserProfileFromStorage(it)
                    dbProfile?.let {
                        communityUserAvailable.value = true
                        communityUserProfile.value = it
                        /** It is possible that community user profile may available without profile image url
                         * so below we set it in case of the profile image available in the storage
                         * */
                        if(dbProfileImage.isNotEmpty())
                            communityUserProfile.value.user_profile_image_url = dbProfileImage
                        // Rebuilt from scratch on every call. Only groups whose
                        // group_request_status is "success" count as joined, so entries with any
                        // other status stay out of the feed filters and out of myGroupList.
                        userJoinedGroupId.clear()
                        /** get the group ids which user have joined */
                        if (communityUserProfile.value.groups.isNotEmpty()){
                            communityUserProfile.value.groups.forEach {item ->
                                if (item.group_request_status == "success")
                                    userJoinedGroupId.add(item.group_id)
                            }
                            // Both branches set clicked the same way, so after a non-first load it
                            // becomes true whether or not the profile lists any group.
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


    var rechallengeDayCount = mutableStateOf(0L)
    var recentPostCount : MutableState<Long> = mutableLongStateOf(0L)



    var isAnyGroupAvailable = mutableStateOf(false)


    /**
     * Asks for a fixed set of three group ids and appends the answer to the list of the passed
     * view model, not this one. An empty answer leaves that list untouched.
     */
    fun suggestedGroupListForProfileSetup(communityViewModel: CommunityViewModel){
            viewModelScope.launch {
                try {
                    val groupIds = arrayListOf(
                        "grp29082022132137672",
                        "grp29082022131523485",
                        "grp29082022131856447"
                    )
                    val groupList = communityInterface.suggestedGroupListForProfileSetup(groupIds.toList())
                    if(groupList.isNotEmpty())
                        communityViewModel.suggestedGroupListForProfileSetup.addAll(groupList)
                }catch (e:Exception){}
            }
    }


    /**
     * A null answer keeps the previous hash tag object, and failures are swallowed.
     */
    fun getHashTag(){
        viewModelScope.launch {
            try {
                val hashTag = communityInterface.hashTag()
                if(hashTag != null){
                    communityHashTag.value = hashTag
                }
            }catch (e:Exception){

            }
        }
    }

    //CLOUD CLASS FUNCTIONS

    fun communityDayCount(communityViewModel: CommunityViewModel){
            // Passes the view model itself to the repository call and reads nothing back here.
            // This function is separate from the communityDayCount field of the same name.
            viewModelScope.launch {
                try {
                    communityInterface.communityDayCount(communityViewModel)
                } catch (e: Exception) {
                }
            }

    }


    fun createPost(postId : String, imageUrl : String, beforeImageUrl : String, afterImageUrl : String,
                   communityViewModel: CommunityViewModel, from : String){
            // Mixes two sources. The text, type, group, dates and weights come from the passed
            // view model. The hash tags, unit, user name and userId come from this instance. Both
            // must be filled before the call.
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
                    // The local val shadows the postResult property, so the qualified
                    // this@CommunityViewModel is needed to write the flow.
                    this@CommunityViewModel.postResult.value = postResult
                }catch (e : Exception){
                }
            }
    }


    fun addImagePost(postId: String, communityViewModel: CommunityViewModel, from: String){
            viewModelScope.launch {
                try {
                    // Uploads first and posts second: createPost runs only once the storage call
                    // returns a url, with empty before and after urls. createPost starts its own
                    // coroutine, so this one ends without waiting for the post to be written.
                    singleImageBitmap.value?.let {
                        val imageUrl = communityInterface.addImageInStorage(postId, it)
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
            // Runs addBeforeImagePostBody in viewModelScope, so this call returns at once.
            addBeforeImagePostBody(postId,communityViewModel,from)
        }
    }

    fun addAfterIMagePost(postId : String, beforeImageUrl: String, communityViewModel: CommunityViewModel, from: String) {
        viewModelScope.launch {
            // Runs addAfterIMagePostBody in viewModelScope with beforeImageUrl passed through
            // unchanged, and returns at once.
            addAfterIMagePostBody(postId,beforeImageUrl,communityViewModel,from)
        }
    }



    fun getPostForHome(communityViewModel: CommunityViewModel) {
        viewModelScope.launch {
            try {
                // daySelection is the day count times 1000, so multiplying it by 60·60·24 gives
                // milliseconds. With 7 days this is 7000 × 86,400 = 604,800,000 ms, which puts the
                // cutoff one week back.
                val daySelection = communityViewModel.communityDayCount.longValue * 1000L
                val previousDate = Date(Date().time - daySelection * 60 * 60 * 24)
                // Passes the cutoff and 10. The size check after the loop treats 10 as a full
                // batch.
                val postList: MutableList<CommunityPost>? = communityInterface.getPostForHome(
                    previousDate,
                    10
                ).toMutableList()

                for (i in 0..<postList!!.size) {
                    val post: CommunityPost = postList[i]
                    // Overwritten on every post, so after the loop it holds the id of the last
                    // post in the batch, whether or not that post survived the filters.
                    communityViewModel.lastVisiblePostHome.value = post.post_id

                    val postTime = Date().time
                    val creationDate = post.post_creation_date.toDate().time
                    // Age in whole minutes. A post created 45 s ago gives 45,000 / 1000 / 60 = 0,
                    // counts as under a minute, and is inserted at index 0. One 90 s old gives 1
                    // and is appended.
                    val timeDifference = (postTime - creationDate) / 1000L / 60L
                    // For a user with a community profile, a post is skipped in any of these
                    // cases: the user reported it, the user blocked its author, its author blocked
                    // the user, or it belongs to a group the user has not joined.
                    if (communityUserAvailable.value) {
                        if (!communityUserProfile.value.reported.contains(post.post_id)) {
                            if (!communityUserProfile.value.blocked
                                    .any { it.block_userid == post.post_userId }
                            ) {
                                if (!communityUserProfile.value.blockedBy
                                        .any { it.blockBy_userid == post.post_userId }
                                ) {
                                    // Posts with no group always pass. Group posts pass only when
                                    // their group is in userJoinedGroupId.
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
                        // Without a community profile, the report and block checks are not
                        // applied, and only posts outside any group are listed.
                        if (post.group_id.isNullOrEmpty()) {
                            if (timeDifference < 1L) {
                                postListHome.add(0, post)
                            } else {
                                postListHome.add(post)
                            }
                        }
                    }
                }
                // A full batch of 10 that was filtered out completely would leave an empty feed.
                // In that case the next page is requested from the last id seen. The check looks
                // only at postListHome being empty, so it does not fire once any post is shown.
                if (postList.isNotEmpty() && postList.size >= 10) {
                    if (postListHome.isEmpty() && lastVisiblePostHome.value.isNotEmpty()) {
                        getPostWithPaginationHome(
                            lastVisiblePostHome.value,
                            communityViewModel
                        )
                    }
                }

                if (communityViewModel.isRefreshing.value) {
                    communityViewModel.isRefreshing.value = false
                }

                // Starts the author-image pass, which in turn starts the group-image pass. Each
                // launches its own coroutine, so this load ends before the images are filled.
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
                // Recomputes the same day-window cutoff as getPostForHome and hands it, the page
                // size of 10, the cursor id and the view model to the repository. Nothing is
                // filtered or stored here.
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

    fun getUserProfileFromStorage() {
        viewModelScope.launch {
            try {
                // On an empty feed there is nothing to fill, and then the group-image pass is not
                // started either.
                if (postListHome.isEmpty()) {
                    return@launch
                }

                // The range is fixed at the start, while the list is read live inside the loop.
                // The first post by an author fetches the url, stores it in userProfileList and
                // writes it to every post by that author. Later posts by the same author then take
                // the cache branch.
                for (i in 0..<postListHome.size) {
                    if (postListHome.isNotEmpty() && userProfileList.any { it.id == postListHome[i].post_userId }) {
                        val userProfile =
                            userProfileList.indexOfFirst { it.id == postListHome[i].post_userId }
                        postListHome[i].post_userImage_url = userProfileList[userProfile].profileUrl
                    } else {
                        if (postListHome.isNotEmpty()) {
                            val userId = postListHome[i].post_userId
                            val profileUrl: String =
                                communityInterface.getUserProfileFromStorage(userId)
                            userProfileList.add(
                                CommunityUserProfileUrls(userId, profileUrl)
                            )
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
                postListHome.clear()
                postListHome.addAll(tempPostList)
                getGroupProfileImageFromStorage()
            } catch (e: Exception) {
            }
        }
    }


    // Fills in the group profile image of each home post, fetching and caching urls not yet known.
    fun getGroupProfileImageFromStorage() {
        viewModelScope.launch {
            try {
                if (postListHome.toList().isEmpty()) return@launch
                val size = postListHome.size
                for (i in 0 until size) {
                    // The list can change while a fetch is suspended, so it is read again on each pass.
                    if (postListHome.toList().isEmpty()) continue
                    val post = postListHome.toList()[i]
                    // Posts without a group_id are skipped and keep their current
                    // group_profile_url.
                    if (post.group_id.isNotEmpty()) {
                        val urls =
                            groupProfileList.find { it.id == post.group_id }
                        // A cached entry is used only when its id is non-empty. Otherwise the url
                        // is fetched, cached, and copied to every home post of that group, so
                        // later posts of the same group hit the cache.
                        if (urls?.id?.isNotEmpty() == true) {
                            post.group_profile_url = urls.profileUrl
                        } else {
                            val groupId = post.group_id
                            val result =
                                communityInterface.getGroupProfileFromStorage(groupId)
                            groupProfileList.add(
                                CommunityUserProfileUrls(groupId, result)
                            )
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

    /**
     * Hands the user id, a limit of 10 and the passed view model to the repository. Nothing is
     * returned or stored here, and nothing happens while userId is null.
     */
    fun getPostForProfile(communityViewModel: CommunityViewModel) {
        viewModelScope.launch {
            try {
                userId?.let {
                    communityInterface.getPostForProfile(
                        it,
                        limit = 10,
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
                    bitmap = bitmap,
                    userId
                )
                // An empty upload result falls back to the image already stored. If that is empty
                // too, nothing below runs and userProfileResult keeps its value.
                if (url.isEmpty()) {
                    url = communityInterface.getUserProfileFromStorage(userId)
                }

                if (url.isNotEmpty()) {
                    val result = communityInterface.updateUserProfile(url, userId)
                    // Every profile post gets the url and is upserted into commonPostList by
                    // post_id. A match found at index 3 is replaced in place; no match means the
                    // post is appended.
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

                    // Home posts are matched by author id, since the feed also holds other users'
                    // posts.
                    postListHome.forEachIndexed { index, item ->
                        if (item.post_userId == userId) {
                            item.post_userImage_url = url
                        }
                    }

                    // The url is written in place on the profile object. The result flow is set
                    // last, so observers of resultUserProfile see the posts already updated.
                    communityUserProfile.value.user_profile_image_url = url
                    userProfileResult.value = result
                }
            } catch (_: Exception) {
            }
        }
    }


    // User ID


    fun getPostWithPaginationProfile(postId: String, communityViewModel: CommunityViewModel) {
        // Works like getPostForProfile but starts from the cursor postId, and it is skipped
        // without a user.
        viewModelScope.launch {
            try {
                userId?.let {
                    communityInterface.getPostWithPaginationProfile(it, 10, postId, communityViewModel)
                }
            } catch (error: Exception) {
            }
        }
    }
    /**
     * Copies the current profile image url onto each loaded profile post. toList copies the list,
     * but its elements are the same post objects, so the writes reach the posts held in
     * postListProfile. An empty url changes nothing.
     */
    fun addUserProfile(){
        viewModelScope.launch {
            try {
                if (communityUserProfile.value.user_profile_image_url.isNotEmpty()){
                    for (i in 0 until postListProfile.toList().size)
                        postListProfile.toList()[i].post_userImage_url = communityUserProfile.value.user_profile_image_url
                }
            }catch (e:Exception){

            }
        }
    }


    /**
     * Two view models are involved. communityViewModel supplies the profile, block lists and
     * joined groups used for filtering, while model receives the posts and the cursor.
     */
    fun getCategoryPost(categoryName: String, communityViewModel: CommunityViewModel,model:CommunityViewModel) {
        viewModelScope.launch {
            try {
                val data = communityInterface.getCategoryPost(categoryName, 10)
                try {
                    for (i in data.indices) {
                        // As in the home feed, the cursor ends on the last fetched post even when
                        // that post is filtered out.
                        model.lastVisiblePostCategory.value = data[i].post_id
                        // Age of the post in minutes
                        val timeDiff = (Date().time - data[i].post_creation_date.toDate().time) / 1000 / 60
                        // Uses the same filter chain as the home feed: reported posts, blocked or
                        // blocking authors and posts of unjoined groups are dropped. Posts under a
                        // minute old go to the front.
                        if (communityViewModel.communityUserAvailable.value) {
                            if (!communityViewModel.communityUserProfile.value.reported.contains(data[i].post_id)) {
                                if (!communityViewModel.communityUserProfile.value.blocked.any { it.block_userid == data[i].post_userId }) {
                                    if (!communityViewModel.communityUserProfile.value.blockedBy.any { it.blockBy_userid == data[i].post_userId }) {
                                        if (data[i].group_id.isNullOrEmpty()) {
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
                            // When a full batch of 10 leaves the category list empty and a cursor
                            // exists, the next page is requested through model with the same two
                            // view models.
                            if(model.lastVisiblePostCategory.value.length > 0 && model.postListCategory.isEmpty()) {
                                model.getCategoryPostWithPagination(
                                    categoryName, model.lastVisiblePostCategory.value,model,communityViewModel)
                            }
                        }
                    }

                    // Fills author images after the posts are added, using the shared cache in
                    // communityViewModel.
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
                // Does nothing without a signed-in user. The repository receives the category, the
                // page size of 10, the cursor and both view models.
                if (userId != null) {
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






    /**
     * Uses communityViewModel.userProfileList as the cache and writes urls into CMCategory's
     * posts. A cache hit copies the url directly. A miss fetches the url, caches it, and applies
     * it to every category post by that author.
     */
    fun getUserProfileFromStorageForCategory(CMCategory: CommunityViewModel, communityViewModel: CommunityViewModel) {
        viewModelScope.launch {
            try {
                for ( i in CMCategory.postListCategory.indices) {
                    val checkIfProfileExist = CMCategory.postListCategory[i].post_userId in communityViewModel.userProfileList.map {
                        it.id
                    }
                    if (checkIfProfileExist) {
                        val indexOfProfileList = communityViewModel.userProfileList.indexOfFirst { it.id == CMCategory.postListCategory[i].post_userId }
                        CMCategory.postListCategory[i].post_userImage_url = communityViewModel.userProfileList[indexOfProfileList].profileUrl
                    } else {
                        // Keep the id read before suspending; the list may change meanwhile.
                        val postUserId = CMCategory.postListCategory[i].post_userId
                        val url = communityInterface.getUserProfileFromStorage(postUserId)
                        communityViewModel.userProfileList.add(
                            CommunityUserProfileUrls(
                                id = postUserId,
                                profileUrl = url
                            )
                        )
                        CMCategory.postListCategory.forEach {
                            if (it.post_userId == postUserId) {
                                it.post_userImage_url = url
                            }
                        }

                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * The profile lands in this instance's userProfile, while the post check and post load use
     * CMUserProfile. Posts load only while that list is still empty, so already loaded posts are
     * kept. A null profile stops here.
     */
    fun getUserProfile(userId: String, CMUserProfile: CommunityViewModel, communityViewModel: CommunityViewModel) {
        viewModelScope.launch {
            try {
                val profile = communityInterface.getUserProfile(userId)
                profile?.let {
                    userProfile.value = it
                    if (CMUserProfile.postListUserProfile.isEmpty()) {
                        getUserProfilePost(userId, CMUserProfile, communityViewModel)
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    private fun getUserProfilePost(userId: String, CMUserProfile: CommunityViewModel, communityViewModel: CommunityViewModel) {
        viewModelScope.launch {
            try {
                communityInterface.getUserProfilePost(userId, 10L, CMUserProfile, communityViewModel)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Continues from postId with the same page size of 10 as the first profile page.
     */
    fun getUserProfilePostWithPagination(userId: String, postId: String, CMUserProfile: CommunityViewModel, communityViewModel: CommunityViewModel) {
        viewModelScope.launch {
            try {
                communityInterface.getUserProfilePostWithPagination(userId, 10L, postId, CMUserProfile, communityViewModel)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Same flow as getUserProfile, but the first post load is limited to the given group.
     */
    fun getUserProfileForGroupPost(userId: String, groupId: String, CMUserProfile: CommunityViewModel, communityViewModel: CommunityViewModel) {
        viewModelScope.launch {
            try {
                val profile = communityInterface.getUserProfile(userId)
                profile?.let {
                    userProfile.value = it
                    if (CMUserProfile.postListUserProfile.isEmpty()) {
                        getUserProfileGroupPost(userId, groupId, CMUserProfile, communityViewModel)
                    }
                }
            } catch (e: Exception) {

            }
        }
    }



    // The coroutine-based actions for user profile posts, group creation, editing, deletion,
    // images and the user's group list.

    private fun getUserProfileGroupPost(
        userProfileId: String, groupId: String,
        cmUserProfile: CommunityViewModel,
        communityViewModel: CommunityViewModel
    ) {
        viewModelScope.launch {
            try {
                communityInterface.getUserProfileGroupPost(
                    userProfileId, groupId, cmUserProfile,
                    communityViewModel, 10L
                )
            } catch (e: Exception) {}
        }
    }

    fun getUserProfileGroupPostWithPagination(
        userId: String, groupId: String,
        postId: String, CMUserProfile: CommunityViewModel,
        communityViewModel: CommunityViewModel
    ) {
        viewModelScope.launch {
            try {
                communityInterface.getUserProfileGroupPostWithPagination(
                    userId, groupId, postId,
                    CMUserProfile, communityViewModel, 10L
                )
            } catch (e: Exception) {}
        }
    }

    fun createGroup(groupId: String, groupImageUrl: String) {
        viewModelScope.launch {
            // A repository exception returns without touching groupResult, so no new value is
            // published. With no user, the let yields null, and null is published.
            val result = try {
                userId?.let { uId ->
                    communityInterface.createGroup(
                        groupId, groupName.value,
                        groupDescription.value, groupImageUrl,
                        uId, isPrivet.value, communityUserProfile.value.user_name
                    )
                }
            } catch (e: Exception) { return@launch }
            try { groupResult.value = result } catch (e: Exception) {}
        }
    }

    /**
     * The group fields come from this instance's form state: name, description and isPrivet. The
     * group id and image url come from the caller.
     */
    fun editGroup(groupId: String, groupImageUrl: String) {
        viewModelScope.launch {
            val result = try {
                userId?.let {
                    communityInterface.editGroup(
                        groupId, groupName.value,
                        groupDescription.value, groupImageUrl, isPrivet.value
                    )
                }
            } catch (e: Exception) { return@launch }
            try {
                groupResult.value = result
                // If the group's image is cached, the entry is overwritten with the new url, and
                // the group-image pass runs again to copy it onto home posts.
                if (groupProfileList.isNotEmpty() && groupProfileList.any { it.id == groupId }){
                    val idx = groupProfileList.indexOfFirst { it.id == groupId }
                    groupProfileList[idx].profileUrl = groupImageUrl
                    getGroupProfileImageFromStorage()
                }
                // After the result is published, an empty image url also triggers
                // deleteGroupProfile for the group.
                if (groupImageUrl.isEmpty()) communityInterface.deleteGroupProfile(groupId)
            } catch (e: Exception) {}
        }
    }

    fun deleteGroupByAdmin(groupId: String, communityViewModel: CommunityViewModel) {
        viewModelScope.launch {
            try {
                communityInterface.deleteGroupByAdmin(groupId, communityViewModel)
            } catch (e: Exception) {}
        }
    }

    /**
     * A null from is passed on as an empty string.
     */
    fun addGroupImage(groupId: String, from: String?) {
        viewModelScope.launch {
            addGroupImageBody(from ?: "", groupId)
        }
    }

    fun myGroupList(){
        viewModelScope.launch {
            val list = try {
                if(userJoinedGroupId.isNotEmpty()) {
                    // Example: with six joined ids, subList(2, 6) takes the ids at positions 2 to
                    // 5.
                    if(userJoinedGroupId.toList().size > 4){
                        // Only the last four joined groups are loaded
                        communityInterface.myGroup(userJoinedGroupId.subList(userJoinedGroupId.size-4,userJoinedGroupId.size).toList())
                    }else communityInterface.myGroup(userJoinedGroupId.toList())
                } else return@launch
            } catch (e: Exception) { return@launch }
            try {
                // A null or empty answer keeps the previous list. Otherwise the list is replaced
                // as a whole.
                if (!list.isNullOrEmpty()){
                    myGroupList.clear()
                    myGroupList.addAll(list)
                }
            } catch (e: Exception) {}
        }
    }





    fun suggestedGroupList() {
        viewModelScope.launch {

               var call = try {
                            // Each call consumes joinedGroupIdFilter. With 13 ids, subList(3, 13)
                            // is sent together with 4L, and the also block runs removeAll with
                            // that tail view. With 10 or fewer ids, all are sent and the list is
                            // cleared. With none, an empty list is sent.
                            if (joinedGroupIdFilter.toList().isNotEmpty()) {
                                if (joinedGroupIdFilter.toList().size > 10) {
                                    // only the last 10 joined group ids are sent per request
                                    communityInterface.suggestedGroup(
                                        joinedGroupIdFilter.subList(
                                            joinedGroupIdFilter.size - 10,
                                            joinedGroupIdFilter.size
                                        ).toList(), 4L
                                    ).also {
                                        joinedGroupIdFilter.removeAll(
                                            joinedGroupIdFilter.subList(
                                                joinedGroupIdFilter.size - 10,
                                                joinedGroupIdFilter.size
                                            )
                                        )
                                    }
                                } else {
                                    communityInterface.suggestedGroup(
                                        joinedGroupIdFilter.toList(),
                                        4L
                                    ).also { joinedGroupIdFilter.clear() }
                                }
                            } else {
                                communityInterface.suggestedGroup(emptyList(), 4L)
                            }
           }catch (e:Exception){
               // A failed fetch yields null, and the safe call below then skips publishing.
               null
           }
            // runCatching swallows any error from the filter or the list updates. Filtering
            // applies only when the answer is non-empty and the user has joined groups. Otherwise
            // the answer replaces suggestedGroupList directly.
            call?.runCatching {
                if (this.isNotEmpty() && userJoinedGroupId.isNotEmpty()) {
                    filterGroupForSuggestedGroupList(this.toMutableList())
                } else {
                    suggestedGroupList.clear()
                    suggestedGroupList.addAll(this)
                }
            }

        }
    }

    private fun filterGroupForSuggestedGroupList(groupList: MutableList<CommunityGroup>) {
        try {

            var i = 0
            // Survivors stashed by the previous pass are merged in first. The stash is cleared so
            // that the recursive calls below do not merge it twice.
            if (!suggestedGroupListForFilter.isEmpty()) {
                groupList.addAll(suggestedGroupListForFilter)
                suggestedGroupListForFilter.clear()
            }

            if (!groupList.isNullOrEmpty() && !userJoinedGroupId.isNullOrEmpty()) {
                // Removes only the first joined group found, drops its id from
                // joinedGroupIdFilter, and restarts the whole check on the shorter list. For
                // example, with 5 groups of which 2 are joined, the third call finds none and goes
                // on to the size check.
                while (i < groupList.size) {
                    if (userJoinedGroupId.toList().contains(groupList.get(i).group_id)) {
                        val removedGroup = groupList.removeAt(i)
                        joinedGroupIdFilter.removeIf { s -> s == removedGroup.group_id }
                        filterGroupForSuggestedGroupList(groupList)
                        return
                    }
                    i++
                }

                // With fewer than 4 groups left, the survivors are stashed and another batch is
                // requested while joined ids remain to send. The stash is merged back in at the
                // start of the next pass.
                if (groupList.size < 4 && joinedGroupIdFilter.isNotEmpty()) {
                    suggestedGroupListForFilter.addAll(groupList)
                    suggestedGroupList()
                    return
                } else {
                    // This branch runs when enough groups remain or no ids are left to send. The
                    // stash is dropped, and the list, with duplicate group ids removed, replaces
                    // suggestedGroupList.
                    suggestedGroupListForFilter.clear()
                    suggestedGroupList.clear()
                    suggestedGroupList.addAll(groupList.distinctBy { it.group_id })
                    return
                }

            } else {
                // Reached when recursion has emptied the list or the user has no joined groups.
                // The same stash-or-publish rule applies.
                if (groupList.size < 4 && joinedGroupIdFilter.isNotEmpty()) {
                    suggestedGroupListForFilter.addAll(groupList)
                    suggestedGroupList()
                    return
                } else {
                    suggestedGroupListForFilter.clear()
                    suggestedGroupList.clear()
                    suggestedGroupList.addAll(groupList.distinctBy { it.group_id })
                    return
                }
            }

        } catch (e: Exception) {
        }

    }



    fun joinGroup(
        groupId: String,
        date: Timestamp,
        approvedBy: String,
        userName: String,
        userId: String,
        communityViewModel: CommunityViewModel
    ) {
        viewModelScope.launch {

            try {
                // Forwards every argument by name. The userId here is the caller's, not this
                // instance's field.
                communityInterface.joinGroup(groupId = groupId, date = date, approvedBy = approvedBy, userName = userName, userId = userId, communityViewModel = communityViewModel)

            } catch (e: Exception) {
            }

        }
    }

    fun leaveGroup(
        groupId: String,
        userId: String,
        communityViewModel: CommunityViewModel
    ) {
        viewModelScope.launch {
            try {
                // The repository call takes the view model before userId, unlike the order of this
                // method's parameters.
                communityInterface.leaveGroup(groupId,communityViewModel,userId)
            }catch (e:Exception){

            }
       }
        }

    fun requestGroup(
        groupId: String,
        userId: String,
        notificationId: String,
        groupAdminId: String,
        communityViewModel: CommunityViewModel,
        groupName: String,
        memberCount: Int
    ) {
        viewModelScope.launch {
            try {
                communityInterface.requestGroup(groupId,userId,notificationId, groupAdminId,communityViewModel,groupName,memberCount)

            }catch(e:Exception){

            }
          }
        }

   fun removeGroupFromUser(userId: String, groupId: String, communityViewModel: CommunityViewModel) {
       viewModelScope.launch {
           try {
                // Forwards to userDataForRemoveGroup, a repository method under a different name,
                // with the arguments in the same order.
                communityInterface.userDataForRemoveGroup(userId,groupId,communityViewModel)
           }catch (e:Exception){

           }
       }
    }

    fun getAllGroupPost(groupId: String, communityViewModel: CommunityViewModel) {
        viewModelScope.launch {
            try {
                communityInterface.getAllPostForGroup(groupId,communityViewModel)
            }catch (e:Exception){

            }
        }
    }


    /**
     * Hands the loader a new mutable copy of the ids, so the caller's list object is not the one
     * it receives.
     */
    fun myGroupListForSearchScreen(
        communityViewSearchScreen: CommunityViewModel,
        userJoinedGroupId: List<String>,
    ) {
        viewModelScope.launch {
            loadMyGroupListForSearchScreen(
                communityViewSearchScreen,
                userJoinedGroupId.toMutableList(),
            )
        }
    }

    /**
     * Only joinedGroupIdFilter is copied into a mutable list. This matches the MutableList from
     * which filterGroupForSuggestedGroupListForSearchScreen removes ids.
     */
    fun suggestedGroupListForSearchScreen(
        communityViewSearchScreen: CommunityViewModel,
        joinedGroupIdFilter: List<String>,
        userJoinedGroupId: List<String>,
    ) {
        viewModelScope.launch {
            loadSuggestedGroupListForSearchScreen(
                joinedGroupIdFilter.toMutableList(),
                userJoinedGroupId,
                communityViewSearchScreen,
            )
        }
    }

    // Removes the first group the user has already joined and filters again;
    // once no joined group is left, the list is published as suggestions.
    internal fun filterGroupForSuggestedGroupListForSearchScreen(
        groupList: MutableList<CommunityGroup>,
        userJoinedGroupId: List<String>,
        joinedGroupIdFilter: MutableList<String>,
        communityViewSearchScreen: CommunityViewModel,
    ) {
        // isUserHasAnyGroup makes only the deepest call publish. Every frame that removes a group
        // recurses and then breaks, and the last frame, finding no joined group, appends what is
        // left. With groups A, B and C where B is joined, the first frame removes B and recurses,
        // and the second appends A and C.
        try {
            var isUserHasAnyGroup = false
            if (groupList.isNotEmpty() && userJoinedGroupId.isNotEmpty()) {
                for (i in 0 until groupList.size) {
                    if (userJoinedGroupId.toList().contains(groupList[i].group_id)) {
                        isUserHasAnyGroup = true
                        val removedGroup = groupList.removeAt(i)
                        joinedGroupIdFilter.remove(removedGroup.group_id)
                        filterGroupForSuggestedGroupListForSearchScreen(groupList, userJoinedGroupId, joinedGroupIdFilter, communityViewSearchScreen)
                        break
                    }
                }
            }
            if (!isUserHasAnyGroup) {
                // Appends to both lists of the search-screen view model without clearing them
                // first.
                communityViewSearchScreen.suggestedGroupList.addAll(groupList)
                communityViewSearchScreen.suggestedGroupListForSearch.addAll(groupList)
            }
        } catch (_: Exception) {
        }
    }

    fun getUserGroupList(
        CMSearchScreen: CommunityViewModel,
        communityViewModel: CommunityViewModel,
    ) {
        viewModelScope.launch {
            try {
                // The target list is cleared first. Then getUserGroup runs once per id in
                // groupIdList, in list order, and each call receives both view models.
                CMSearchScreen.userGroupList.clear()
                for (i in 0 until groupIdList.size) {
                    communityInterface.getUserGroup(groupIdList[i], CMSearchScreen, communityViewModel)
                }
            } catch (_: Exception) {
            }
        }
    }

    fun getGroupProfile(groupId: String) {
        viewModelScope.launch {
            try {
                val data = communityInterface.groupProfile(groupId)
                // A null profile keeps the previous groupProfileInfo.
                if (data != null) {
                    groupProfileInfo.value = data
                }
            } catch (_: Exception) {
            }
        }
    }

    fun getGroupProfilePost(
        groupId: String,
        CMGroupProfile: CommunityViewModel,
        communityViewModel: CommunityViewModel,
    ) {
        viewModelScope.launch {
            try {
                communityInterface.getGroupPost(groupId, 10, CMGroupProfile, communityViewModel)
            } catch (_: Exception) {
            }
        }
    }

    fun getGroupProfilePostWithPagination(
        groupId: String,
        postId: String,
        CMGroupProfile: CommunityViewModel,
        communityViewModel: CommunityViewModel,
    ) {
        viewModelScope.launch {
            try {
                // The repository call takes postId before groupId, the reverse of this method's
                // parameter order.
                communityInterface.getGroupPostWithPagination(postId, groupId, 10, CMGroupProfile, communityViewModel)
            } catch (_: Exception) {
            }
        }
    }



    fun getUserProfileFromStorageForGroup(
        CMGroupProfile: CommunityViewModel,
        communityViewModel: CommunityViewModel
    ){
        viewModelScope.launch {
            try {
                // Uses the same cache pattern as the home pass, with the cache in
                // communityViewModel and the posts in CMGroupProfile. Fresh toList snapshots are
                // read at each step, since the list can change while a fetch is suspended.
                if (CMGroupProfile.postListGroupProfile.toList().isEmpty()) return@launch
                for (index in 0 until CMGroupProfile.postListGroupProfile.size) {
                    if(CMGroupProfile.postListGroupProfile.toList()
                            .isNotEmpty()
                    ) {
                        // Check if profile is already cached
                        val cachedProfile = communityViewModel.userProfileList
                            .find { it.id == CMGroupProfile.postListGroupProfile.toList()[index].post_userId }
                        if (cachedProfile != null) {
                            CMGroupProfile.postListGroupProfile.toList()[index].post_userImage_url = cachedProfile.profileUrl
                            continue
                        }
                    }
                    if(CMGroupProfile.postListGroupProfile.toList()
                            .isNotEmpty()
                    ) {
                        val postUserIdImage = CMGroupProfile.postListGroupProfile.toList()[index].post_userId
                        val imageUrl = communityInterface.getUserProfileFromStorage(postUserIdImage)

                        // Add to cache
                        communityViewModel.userProfileList.add(
                            CommunityUserProfileUrls(
                                id = postUserIdImage,
                                profileUrl = imageUrl
                            )
                        )

                        // Update UI for all posts with this userId
                        CMGroupProfile.postListGroupProfile.forEach { post ->
                            if (post.post_userId == postUserIdImage) {
                                post.post_userImage_url = imageUrl
                            }
                        }
                    }
                }
                // Re-adding the same posts makes list observers redraw the changed image urls.
                // Writes to post fields alone do not change the list's structure.
                CMGroupProfile.postListGroupProfile.toList().also { newList ->
                    CMGroupProfile.postListGroupProfile.clear()
                    CMGroupProfile.postListGroupProfile.addAll(newList)
                }
            }catch (e: Exception){}
        }
    }

    fun getFavouritePost(favPostIdList: List<String>, communityViewModel: CommunityViewModel) {
        viewModelScope.launch {
            // Runs applyFavouritePost in viewModelScope and returns at once.
            applyFavouritePost(favPostIdList, communityViewModel)
        }
    }

    /**
     * Uses the same cache pattern as the group pass, but here both the cache and the favourite
     * posts belong to this instance.
     */
    fun getUserProfileFromStorageForFavourite(){
        viewModelScope.launch {
            try {
                if (postListFavourite.toList().isEmpty()) return@launch
                for (index in 0 until postListFavourite.size) {
                    if(postListFavourite.toList()
                            .isNotEmpty()
                    ) {
                        // Check if profile is already cached
                        val cachedProfile = userProfileList
                            .find { it.id == postListFavourite.toList()[index].post_userId }
                        if (cachedProfile != null) {
                            postListFavourite.toList()[index].post_userImage_url = cachedProfile.profileUrl
                            continue
                        }
                    }
                    if(postListFavourite.toList()
                            .isNotEmpty()
                    ) {
                        val postUserIdImage = postListFavourite.toList()[index].post_userId
                        val imageUrl = communityInterface.getUserProfileFromStorage(postUserIdImage)

                        // Add to cache
                        userProfileList.add(
                            CommunityUserProfileUrls(
                                id = postUserIdImage,
                                profileUrl = imageUrl
                            )
                        )

                        // Update UI for all posts with this userId
                        postListFavourite.forEach { post ->
                            if (post.post_userId == postUserIdImage) {
                                post.post_userImage_url = imageUrl
                            }
                        }
                    }
                }
                postListFavourite.toList().also { newList ->
                    postListFavourite.clear()
                    postListFavourite.addAll(newList)
                }
            }catch (e: Exception){}
        }
    }



    fun getPostForNotification(postId: String){
        viewModelScope.launch {
            try {
                // The repository Resource is stored as is. A thrown exception leaves
                // postNotificationResult unchanged.
                val result = communityInterface.getPostForNotification(postId)
                try {
                    postNotificationResult.value = result
                }catch (e: Exception){

                }
            }catch (e: Exception){

            }
        }
    }

    fun getNotification(communityViewModel: CommunityViewModel){
        viewModelScope.launch {
            try {
                // The user id is taken from the passed view model, and without it nothing is
                // requested.
                val userId = communityViewModel.userId
                if (userId != null){
                    communityInterface.getNotification(communityViewModel,userId)
                }
            }catch (e: Exception){

            }
        }
    }

    fun deleteNotification(notificationId: String, communityViewModel: CommunityViewModel, userId: String){
        viewModelScope.launch {
            try {
                // The repository call takes userId before the view model, unlike the order of this
                // method's parameters.
                communityInterface.deleteNotification(notificationId,userId,communityViewModel);
            }catch (e: Exception){

            }
        }
    }

    fun sendLikeNotification(postId: String, postUserId:String, communityViewModel: CommunityViewModel){
        viewModelScope.launch {
            try {
                val userId = communityViewModel.userId
                if (userId != null){
                    val userName = communityViewModel.communityUserProfile.value.user_name
                    // Each notification gets a fresh id from createNotificationId. The sender's
                    // name comes from the passed view model's profile.
                    val notificationId = createNotificationId()
                    communityInterface.sendLikeNotification(postId,postUserId,userId, userName,notificationId);
                }
            }catch (e: Exception){

            }
        }
    }

    fun sendCommentNotification(commentId: String,postId: String,postUserId: String,communityViewModel: CommunityViewModel,groupId: String,groupName: String){
        viewModelScope.launch {
            try {
                val userId = communityViewModel.userId
                if (userId != null){
                    val userName = communityViewModel.communityUserProfile.value.user_name
                    val notificationId = createNotificationId()
                    // groupName is passed before groupId here, the reverse of this method's
                    // parameters.
                    communityInterface.sendCommentNotification(commentId,postId,postUserId,userId,userName, notificationId,groupName,groupId)
                }
            }catch (e: Exception){

            }
        }
    }

    fun sendFollowedNotification(recipientId: String,communityViewModel: CommunityViewModel){
        viewModelScope.launch {
            try {
                val userId = communityViewModel.userId
                if (userId != null){
                    val userName = communityViewModel.communityUserProfile.value.user_name
                    // The sender's user_about text goes along as userSubInfo, next to the name and
                    // a fresh notification id.
                    val userSubInfo = communityViewModel.communityUserProfile.value.user_about
                    val notificationId = createNotificationId()
                    communityInterface.sendFollowedNotification(recipientId,userId,userName,userSubInfo, notificationId)
                }
            }catch (e: Exception){

            }
        }
    }

    fun sendPostNotification(communityViewModel: CommunityViewModel,postId: String,groupId: String, groupName: String, communityMember: CommunityMember, memberSize: Int){
        viewModelScope.launch {
            try {
                val userId = communityViewModel.userId
                if (userId != null){
                    // The author of the post is not notified about their own post
                    if (communityMember.member_user_id != userId){
                        val notificationId = createNotificationId()
                        val userName = communityViewModel.communityUserProfile.value.user_name
                        val userAbout = communityViewModel.communityUserProfile.value.user_about
                        // Notifies a single member per call. memberSize is passed through
                        // unchanged.
                        communityInterface.sendPostNotification(notificationId,userId,userName,userAbout,postId,groupId,groupName,memberSize,communityMember.member_user_id)
                    }
                }
            }catch (e: Exception){

            }
        }
    }




    fun acceptNotification(communityNotification: CommunityNotification, communityViewModel: CommunityViewModel){
        viewModelScope.launch {

            try{
                // A fresh notification id is created for the accept step and sent with the
                // original notification.
                communityInterface.acceptNotification(communityNotification,communityViewModel,createNotificationId())

            }catch (e:Exception){

            }
        }
    }

    fun removeNotification(communityNotification:CommunityNotification,communityViewModel: CommunityViewModel){
        viewModelScope.launch {
            try{
                communityInterface.removeNotification(communityNotification,communityViewModel)

            }catch (e:Exception){

            }

        }
    }
    fun markAllReadNotification(communityViewModel: CommunityViewModel){
        viewModelScope.launch {

            try{

                // Checks each notification in a fresh snapshot and calls readNotification only for
                // unread ones, one after another in this coroutine. With no user id, nothing is
                // sent.
                for(i in 0 until communityViewModel.notificationList.toList().size){
                    if(!communityViewModel.notificationList.toList()[i].is_read){
                        communityViewModel.userId?.let { communityInterface.readNotification(communityViewModel.notificationList.toList()[i], it)
                        }
                    }

                }

            }catch (e:Exception){

            }
        }
    }

    fun readNotification(communityViewModel: CommunityViewModel,communityNotification: CommunityNotification){
        viewModelScope.launch {
            try{

                communityViewModel.userId?.let { communityInterface.readNotification(communityNotification, it)
                }

            }catch (e:Exception){

            }
        }
    }
    /**
     * Builds the id from three parts: "ntf", a 14-digit day-month-year-hour-minute-second stamp in
     * the default locale and time zone, and a number from 1 to 1000, since nextInt(1000) gives 0
     * to 999. Ids made in the same second differ only in that last number.
     */
    private fun createNotificationId(): String {
        val date = Date();
        val ft = SimpleDateFormat("ddMMyyyyHHmmss")
        val random = Random()

        val id = random.nextInt(1000)  + 1;

        return "ntf" + ft.format(date) + id;
    }
    fun likeDislike(userId:String,postId:String,isLike:Boolean,communityViewModel: CommunityViewModel,postUserId:String){
        viewModelScope.launch {
            try{
                communityInterface.likeDislike(userId,postId,isLike,communityViewModel,postUserId)


            }catch (e:Exception){

            }
        }
    }
    fun favourite(userId: String,postId: String,isFavourite:Boolean){
        viewModelScope.launch {
            try{

                communityInterface.favourite(userId,postId,isFavourite)

            }catch (e:Exception){

            }
        }

    }
    fun deletePost(postId: String, communityViewModel: CommunityViewModel){
        viewModelScope.launch {
            try{
                communityInterface.deletePost(postId,communityViewModel)


            }catch (e:Exception){

            }
        }
    }
    fun followUser(date: Timestamp, postUserName: String, postUserId: String, userName: String, userId: String, communityViewModel: CommunityViewModel
    ){
        viewModelScope.launch {
            try{

                communityInterface.followUser(date,postUserName,postUserId,userName,userId,communityViewModel)

            }catch (e:Exception){

            }
        }
    }


    /**
     * Community actions that unfollow users, report and block, share, comment and load profile data,
     * each run in the view model scope. Failures of these actions are ignored.
     */

    // Below Function are for background functionality
    fun unFollowUser(
        communityFollowing: CommunityFollowing,
        userName: String,
        userId: String,
        communityViewModel: CommunityViewModel
    ) {
        viewModelScope.launch {
            try {
                communityInterface.unFollowUser(communityFollowing,userName,userId,communityViewModel)
            }
            catch (e:Exception) {
            }
        }
    }

    fun reportPost(
        postId: String,
        userId: String,
        reportReason: ArrayList<CommunityReportPost>,
        communityViewModel: CommunityViewModel,
        communityPost: CommunityPost
    ) {
        viewModelScope.launch {
            try {
                communityInterface.reportPost(postId,userId,reportReason,communityViewModel,communityPost)
            }
            catch (e:Exception) {
            }
        }
    }

    fun blockUser(
        date: Timestamp,
        postUserId: String,
        postUserName: String,
        userId: String,
        userName: String
    ) {
        viewModelScope.launch {
            try {
                communityInterface.blockUser(date,postUserId,postUserName,userId,userName)
            }
            catch (e:Exception) {
            }
        }
    }

    fun sharePost(postId: String) {
        viewModelScope.launch {
            try {
                communityInterface.sharePost(postId)
            }
            catch (e:Exception) {
            }
        }
    }

    fun sendComment(
        postCommentId: String,
        userId: String,
        userName: String,
        commentText: String,
        userProfileUrl: String,
        postId: String,
        communityViewModel: CommunityViewModel,
        creationDate: Timestamp,
        editDate: Timestamp,
        token: String,
        CMComment: CommunityViewModel,
        postUserId: String,
        groupId: String,
        groupName: String
    ) {
        viewModelScope.launch {
            try {
                // Forwards both view models, communityViewModel and CMComment, together with the
                // creation and edit timestamps that the caller supplies.
                communityInterface.sendComment(postCommentId, userId, userName, commentText, userProfileUrl, postId, communityViewModel, creationDate, editDate, token, CMComment, postUserId, groupId, groupName)
            }
            catch (e:Exception) {
            }
        }
    }

    fun editComment(
        postId: String,
        communitySubCommentPost: ArrayList<CommunitySubCommentPost>,
        date: Timestamp
    ) {
        viewModelScope.launch {
            try {
                // Sends the whole list of sub-comments together with the edit date.
                communityInterface.editComment(postId,communitySubCommentPost,date)
            }
            catch (e:Exception) {
            }
        }
    }

    fun deleteComment(
        postId: String,
        communitySubCommentPost: ArrayList<CommunitySubCommentPost>
    ) {
        viewModelScope.launch {
            try {
                communityInterface.deleteComment(postId,communitySubCommentPost)
            }
            catch (e:Exception) {
            }
        }
    }

    fun getProfileFromStorage(cmSearchScreen: CommunityViewModel, tag: String) {
        viewModelScope.launch {
            // Calls another getProfileFromStorage function that takes the tag first and this
            // instance last.
            getProfileFromStorage(tag, cmSearchScreen, this@CommunityViewModel)
        }
    }

    fun clearData() {
        viewModelScope.launch {
            // Runs clearDataTask in viewModelScope and returns at once.
            clearDataTask()
        }
    }
}
