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

@HiltViewModel
class CommunityViewModel @Inject constructor(
    private val communityInterface: CommunityInterface,
    authInterface: AuthInterface
) : ViewModel() {

    /**
     * Read once when the ViewModel is built, and null when no user is signed in. Signing in or out
     * later does not update it, so a new ViewModel instance is needed to pick up another account.
     */
    val userId: String? = authInterface.getCurrentUser()?.uid
    val noInternetConnection = mutableStateOf(false)
    val communityUserAvailable = mutableStateOf(false)
    val communityHashTag = mutableStateOf(CommunityHashTag())

    //  COMMUNITY HASH TAGS FILTER
    var communitySelectedHashTag = mutableStateListOf<String>()


    //USER PROFILE
    var userResult = MutableStateFlow<Resource<Void>?>(null)
    /**
     * Read-only view of userResult for observers. Emit by setting userResult.value and never by
     * assigning a new flow to userResult, because this property keeps pointing at the flow that
     * existed at construction.
     */
    val result: StateFlow<Resource<Void>?> = userResult
    val communityUserProfile = mutableStateOf(CommunityUserProfile())

    val suggestedGroupListForProfileSetup = mutableStateListOf<CommunityGroup>()

    var userProfileResult = MutableStateFlow<Resource<Void>?>(null)
    /**
     * Same rule as result: update userProfileResult.value, never replace userProfileResult itself.
     */
    val resultUserProfile: StateFlow<Resource<Void>?> = userProfileResult
    //----*----


    //POST
    val groupInfoForPost = mutableStateOf(CommunityGroup())
    val postIdForEditText = mutableStateOf("")
    /**
     * A new post defaults to the "text" type.
     */
    val postType = mutableStateOf("text")
    val postText = mutableStateOf("")
    /**
     * Weights default to "kg" until another unit is chosen.
     */
    val unitOfMeasure = mutableStateOf("kg")
    val beforeWeight = mutableStateOf("")
    val afterWeight = mutableStateOf("")
    /**
     * Starts as placeholder text rather than a date, so this value means that no before-date has
     * been chosen yet.
     */
    val beforeDate = mutableStateOf("Enter Date")
    /**
     * Same placeholder convention as beforeDate.
     */
    val afterDate = mutableStateOf("Enter Date")
    val groupNamePost = mutableStateOf("")
    val groupIdPost = mutableStateOf("")
    val groupImageUrlPost = mutableStateOf("")

    /**
     * Bitmaps kept here outlive screen rotation along with the ViewModel. They stay in memory
     * until set back to null or the ViewModel is cleared.
     */
    var beforeImageBitmap = mutableStateOf<Bitmap?>(null)
    var afterImageBitmap = mutableStateOf<Bitmap?>(null)
    var singleImageBitmap = mutableStateOf<Bitmap?>(null)
    var singleImageUrl = mutableStateOf("")
    var beforeImageUrl = mutableStateOf("")
    var afterImageUrl = mutableStateOf("")

    var postResult = MutableStateFlow<Resource<Void>?>(null)
    /**
     * Same rule: set postResult.value, since reassigning postResult would leave resultPost
     * observing the old flow.
     */
    val resultPost: StateFlow<Resource<Void>?> = postResult

    var isRefreshing = mutableStateOf(false)


//----*----


    //HOME SCREEN
    var postListHome = mutableStateListOf<CommunityPost>()
    val userProfileList = mutableStateListOf<CommunityUserProfileUrls>()
    val groupProfileList = mutableStateListOf<CommunityUserProfileUrls>()
    /**
     * Empty until the first page of home posts is loaded.
     */
    val lastVisiblePostHome = mutableStateOf("")
    /**
     * Defaults to 7 days. It is a long-typed state, which avoids boxing on reads.
     */
    val communityDayCount: MutableLongState = mutableLongStateOf(7L)


    //PROFILE
    var postListProfile = mutableStateListOf<CommunityPost>()
    private val lastVisiblePostProfile = mutableStateOf("")

    private val postListCategory = mutableStateListOf<CommunityPost>()
    private val lastVisiblePostCategory = mutableStateOf("")

    private val userProfile = mutableStateOf(CommunityUserProfile())
    private val postListUserProfile = mutableStateListOf<CommunityPost>()
    private val lastVisiblePostUserProfile = mutableStateOf("")

    //--------*--------


    //GROUP
    private var groupResult = MutableStateFlow<Resource<Void>?>(null)
    /**
     * Bound to the groupResult instance created here. Replacing groupResult disconnects this view
     * from later emissions.
     */
    private val resultGroup: StateFlow<Resource<Void>?> = groupResult
    private val groupName = mutableStateOf("")
    private val groupDescription = mutableStateOf("")
    private val isPrivet = mutableStateOf(true)
    private val groupImage = mutableStateOf<Bitmap?>(null)
    private val groupImageUrl = mutableStateOf("")
    private val groupIdForEdit = mutableStateOf("")
    private val createdGroupIdForNavigate = mutableStateOf("")

    /**
     * A plain list and not Compose state, so assigning a new list does not trigger recomposition.
     * Because it is typed as List, changes mean replacing the whole list.
     */
    private var userJoinedGroupId: List<String> = mutableListOf()
    /**
     * Typed as read-only List and held by a val, so it keeps its starting empty contents unless
     * the backing list is cast to a mutable type.
     */
    private val joinedGroupIdFilter: List<String> = mutableListOf()
    private val myGroupList = mutableStateListOf<CommunityGroup>()
    private val myGroupListForSearch = mutableStateListOf<CommunityGroup>()
    private val suggestedGroupListForFilter = mutableStateListOf<CommunityGroup>()
    private val suggestedGroupList = mutableStateListOf<CommunityGroup>()
    private val suggestedGroupListForSearch = mutableStateListOf<CommunityGroup>()
    private val clicked = mutableStateOf(false)
    private val loaderDialog = mutableStateOf(false)

    /**
     * Read-only List type over a mutable backing list. It is not observable by Compose.
     */
    private val groupIdList: List<String> = mutableListOf()
    private val userGroupList = mutableStateListOf<CommunityGroup>()
    private val followingList = mutableStateListOf<CommunityFollowing>()
    private val followersList = mutableStateListOf<CommunityFollowers>()

    //----*----

    //GROUP PROFILE
    private val groupProfileInfo = mutableStateOf(CommunityGroup())
    private val postListGroupProfile = mutableStateListOf<CommunityPost>()
    private val lastVisiblePostGroupProfile = mutableStateOf("")
    private val memberList = mutableStateListOf<CommunityMember>()


    //COMMENT SCREEN
    private val commentPost = mutableStateOf(CommunityPost())
    private val postCommentText = mutableStateOf("")
    private val postCommentId = mutableStateOf("")
    private val postCommentFcmToken = mutableStateOf("")
    /**
     * The date is taken when the ViewModel is constructed, not when a comment is written, so it
     * goes stale unless it is set again before use.
     */
    private val postCommentCreateDate = mutableStateOf(Timestamp(Date()))
    private var commentPostResult = MutableStateFlow<CommunityPost?>(null)
    private val resultCommentPost: StateFlow<CommunityPost?> = commentPostResult

    //--------*--------

    //FAVOURITE SCREEN
    private val postListFavourite = mutableStateListOf<CommunityPost>()

    /**
     * Not snapshot state, so UI reading this list does not recompose when it changes.
     */
    private val favouritePostIdList: List<String> = mutableListOf()
    private val favPostIdAdded = mutableStateOf(false)
    private val favPostListAdded = mutableStateOf(false)

    //---------*--------


    //NOTIFICATION
    private val notificationList = mutableStateListOf<CommunityNotification>()

    //COMMUNITY NOTIFICATION ON/OFF
    private var postNotificationResult = MutableStateFlow<Resource<DocumentSnapshot>?>(null)
    /**
     * Bound to the flow created above, so results must go through postNotificationResult.value.
     */
    private val resultPostNotification: StateFlow<Resource<DocumentSnapshot>?> = postNotificationResult


    // COMMON POST LIST
    private val commonPostList = mutableStateListOf<CommunityPost>()

    /**
     * Plain lists of ids. Unlike the state lists below, changes here are not seen by composables.
     */
    private val deletedPostIdList: List<String> = mutableListOf()
    private val deletedGroupIdList: List<String> = mutableListOf()

    private val editedGroupList = mutableStateListOf<String>()
    private val createdGroupList = mutableStateListOf<String>()
    private val createEditPostList = mutableStateListOf<CommunityPost>()
    private val createEditToastTag = mutableStateOf("")


    private val reportText = mutableStateOf("")
    private val reportPostId = mutableStateOf("")
    private val communityPostForChanges = mutableStateOf(CommunityPost())

}
