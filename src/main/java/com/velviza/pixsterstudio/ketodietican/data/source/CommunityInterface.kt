/*
 * Declares the suspend operations behind the community screens: profiles, posts, groups, follows,
 * comments, reports and notifications. Image uploads take a Bitmap and return a String, and create
 * and edit calls return a Resource. Many feed and group methods return Unit and take a
 * CommunityViewModel, which is then the only channel back to the caller in the signature. Paged
 * reads come in pairs: a first call with a limit, and a WithPagination twin that also takes the
 * postId to continue after.
 */
package com.velviza.pixsterstudio.ketodietican.data.source

import android.graphics.Bitmap
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityFollowing
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityHashTag
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityNotification
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityReportPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunitySubCommentPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import java.util.Date

/**
 * Community data (profiles, posts, groups, comments, notifications) under CommunityData/CommunityData,
 * implemented over Firestore and Storage by repository.CommunityRepository.
 */
interface CommunityInterface {
    /**
     * Returns a plain String rather than a Resource, so the signature carries no separate failure
     * state.
     */
    suspend fun addUserProfileInStorage(bitmap: Bitmap, userId: String): String
    /**
     * Returns Resource<Void?>, so success holds no data and only the Resource tells the caller
     * whether the write worked.
     */
    suspend fun createUserProfile(communityUserProfile: CommunityUserProfile, userId: String): Resource<Void?>
    /**
     * Takes the new profile as a single String, not a CommunityUserProfile as createUserProfile
     * does.
     */
    suspend fun updateUserProfile(userProfile: String, userId: String): Resource<Void?>
    /**
     * The result is nullable, so every caller must handle a missing profile.
     */
    suspend fun getUserProfile(userId: String): CommunityUserProfile?
    suspend fun suggestedGroupListForProfileSetup(groupId: List<String>): List<CommunityGroup>
    /**
     * Returns the one CommunityHashTag holder or null; its list pairs each shown title with the
     * tag stored on posts.
     */
    suspend fun hashTag(): CommunityHashTag?
    suspend fun communityDayCount(communityViewModel: CommunityViewModel)
    /**
     * beforeDate and beforeUploadUrl are non-null, while the plain image URL, unit, after date,
     * after URL, both weights and from are nullable. The caller must therefore always pass the
     * before fields. The return type is Resource<Void>, not Resource<Void?>.
     */
    suspend fun createPost(postHashtag: List<String>, postId: String, postText: String, postType: String, postUserId: String, postUserName: String, groupId: String, groupName: String, groupProfileUrl: String, postImageUrl: String?, unitOfMeasure: String?, afterDate: String?, beforeDate: String, afterUploadUrl: String?, beforeUploadUrl: String, beforeWeight: String?, afterWeight: String?, communityViewModel: CommunityViewModel, from: String?): Resource<Void>
    /**
     * Three uploads keyed by postId (plain, before, after), each returning a String. createPost
     * takes its image links as Strings under matching names.
     */
    suspend fun addImageInStorage(postId: String, bitmap: Bitmap): String
    suspend fun addBeforeImageInStorage(postId: String, bitmap: Bitmap): String
    suspend fun addAfterImageInStorage(postId: String, bitmap: Bitmap): String
    /**
     * First home page, selected by date and limit, returned as a list.
     */
    suspend fun getPostForHome(date: Date, limit: Long): List<CommunityPost>
    /**
     * The next home page after postId. Unlike getPostForHome it returns nothing and takes a
     * CommunityViewModel.
     */
    suspend fun getPostWithPaginationHome(date: Date, limit: Long, postId: String, communityViewModel: CommunityViewModel)
    suspend fun getUserProfileFromStorage(postUserId: String): String
    suspend fun getGroupProfileFromStorage(groupId: String): String
    /**
     * Profile feed pair: this first page and getPostWithPaginationProfile both return Unit and
     * rely on the passed view model.
     */
    suspend fun getPostForProfile(userId: String, limit: Long, communityViewModel: CommunityViewModel)
    suspend fun getPostWithPaginationProfile(userId: String, limit: Long, postId: String, communityViewModel: CommunityViewModel)
    /**
     * Category feed: the first page is returned as a list, while its pagination twin returns Unit
     * and takes two view model arguments.
     */
    suspend fun getCategoryPost(categoryName: String, limit: Long): List<CommunityPost>
    suspend fun getCategoryPostWithPagination(categoryName: String, limit: Long, postId: String, model: CommunityViewModel, communityViewModel: CommunityViewModel)
    suspend fun getUserProfilePost(userId: String, limit: Long, model: CommunityViewModel, communityViewModel: CommunityViewModel)
    suspend fun getUserProfilePostWithPagination(userId: String, limit: Long, postId: String, model: CommunityViewModel, communityViewModel: CommunityViewModel)
    suspend fun getUserProfileGroupPost(userId: String, groupId: String, model: CommunityViewModel, communityViewModel: CommunityViewModel, limit: Long)
    suspend fun getUserProfileGroupPostWithPagination(userId: String, groupId: String, postId: String, model: CommunityViewModel, communityViewModel: CommunityViewModel, limit: Long)
    /**
     * Returns Resource<Void?>, while editGroup returns Resource<Void>. Only creation takes the
     * creator's id and a nullable userName.
     */
    suspend fun createGroup(groupId: String, groupName: String, groupDescription: String, groupImage: String, groupCreatedUserId: String, isPrivet: Boolean, userName: String?): Resource<Void?>
    suspend fun editGroup(groupId: String, groupName: String, groupDescription: String, groupImage: String, isPrivet: Boolean): Resource<Void>
    /**
     * Takes a CommunityViewModel, unlike deleteGroupProfile, which takes only the groupId.
     */
    suspend fun deleteGroupByAdmin(groupId: String, communityViewModel: CommunityViewModel)
    suspend fun addGroupImageInFireStorage(groupId: String, bitmap: Bitmap): String
    /**
     * Both group lookups take the caller's list of group ids; suggestedGroup adds a Long limit.
     */
    suspend fun myGroup(myGroupList: List<String>): List<CommunityGroup>
    suspend fun suggestedGroup(myGroupList: List<String>, limit: Long): List<CommunityGroup>
    /**
     * The caller supplies the join Timestamp and approvedBy, which match member_join_datetime and
     * approved_by in CommunityMember.
     */
    suspend fun joinGroup(groupId: String, date: Timestamp, approvedBy: String, userName: String, userId: String, communityViewModel: CommunityViewModel)
    suspend fun leaveGroup(groupId: String, communityViewModel: CommunityViewModel, userId: String)
    /**
     * Takes a notificationId, the admin's id, groupName and memberCount. These match the group_id,
     * group_name and memberCount fields of a CommunityNotification. memberCount is a Number, not a
     * Long.
     */
    suspend fun requestGroup(groupId: String, userId: String, notificationId: String, groupAdminId: String, communityViewModel: CommunityViewModel, groupName: String, memberCount: Number)
    suspend fun userDataForRemoveGroup(userId: String, groupId: String, communityViewModel: CommunityViewModel)
    suspend fun getAllPostForGroup(groupId: String, communityViewModel: CommunityViewModel)
    suspend fun groupProfile(groupId: String): CommunityGroup?
    suspend fun getGroupPost(groupId: String, limit: Long, model: CommunityViewModel, communityViewModel: CommunityViewModel)
    suspend fun getGroupPostWithPagination(postId: String, groupId: String, limit: Long, model: CommunityViewModel, communityViewModel: CommunityViewModel)
    suspend fun getUserGroup(groupId: String, model: CommunityViewModel, communityViewModel: CommunityViewModel)
    /**
     * One method for both directions, chosen by isLike. postUserId names the post's owner.
     */
    suspend fun likeDislike(userId: String, postId: String, isLike: Boolean, communityViewModel: CommunityViewModel, postUserId: String)
    /**
     * Same boolean pattern as likeDislike, but without a view model or owner id.
     */
    suspend fun favourite(userId: String, postId: String, isFavourite: Boolean)
    suspend fun favPost(favPostIdList: MutableList<String>, communityViewModel: CommunityViewModel)
    suspend fun getNotification(communityViewModel: CommunityViewModel, userId: String)
    suspend fun deleteNotification(notificationId: String, userId: String, communityViewModel: CommunityViewModel)
    suspend fun getPostForNotification(postId: String): Resource<DocumentSnapshot>
    /**
     * Every notification sender takes its notificationId from the caller, so the id exists before
     * the write.
     */
    suspend fun sendLikeNotification(postId: String, postUserId: String, userId: String, userName: String, notificationId: String)
    suspend fun sendCommentNotification(commentId: String, postId: String, postUserId: String, userId: String, userName: String, notificationId: String, groupName: String, groupId: String)
    suspend fun sendFollowedNotification(recipientId: String, userId: String, userName: String, userAbout: String, notificationId: String)
    /**
     * Takes a single recipientId, so a post notification goes to one user per call.
     */
    suspend fun sendPostNotification(notificationId: String, userId: String, userName: String, userAbout: String, postId: String, groupId: String, groupName: String, memberCount: Number, recipientId: String)
    /**
     * Accept, remove and read all take the whole CommunityNotification; accept also takes the id
     * separately.
     */
    suspend fun acceptNotification(communityNotification: CommunityNotification, communityViewModel: CommunityViewModel, notificationId: String)
    suspend fun removeNotification(communityNotification: CommunityNotification, communityViewModel: CommunityViewModel)
    suspend fun readNotification(communityNotification: CommunityNotification, userId: String)
    suspend fun deletePost(postId: String, communityViewModel: CommunityViewModel)
    suspend fun followUser(date: Timestamp, postUserName: String, postUserId: String, userName: String, userId: String, communityViewModel: CommunityViewModel)
    suspend fun unFollowUser(communityFollowing: CommunityFollowing, userName: String, userId: String, communityViewModel: CommunityViewModel)
    /**
     * reportReason is a list of reason and count pairs. The full CommunityPost is passed along
     * with its id.
     */
    suspend fun reportPost(postId: String, userId: String, reportReason: ArrayList<CommunityReportPost>, communityViewModel: CommunityViewModel, communityPost: CommunityPost)
    suspend fun blockUser(date: Timestamp, postUserId: String, postUserName: String, userId: String, userName: String)
    suspend fun sharePost(postId: String)
    /**
     * The caller sets both creationDate and editDate and passes token as a plain String. The
     * method takes two CommunityViewModel arguments.
     */
    suspend fun sendComment(postCommentId: String, userId: String, userName: String, commentText: String, userProfileUrl: String, postId: String, communityViewModel: CommunityViewModel, creationDate: Timestamp, editDate: Timestamp, token: String, model: CommunityViewModel, postUserId: String, groupId: String, groupName: String)
    /**
     * Edit and delete take the post's whole sub-comment list rather than a single comment id.
     */
    suspend fun editComment(postId: String, communitySubCommentPost: ArrayList<CommunitySubCommentPost>, date: Timestamp)
    suspend fun deleteComment(postId: String, communitySubCommentPost: ArrayList<CommunitySubCommentPost>)
    suspend fun deleteGroupProfile(groupId: String)
}
