/*
 * Reads and writes community data in Firestore under the CommunityData/CommunityData document:
 * posts live in its Post collection, groups in Group, and per-user membership arrays in
 * CommunityUserInfo. Paging through one user's posts in a group is push-based. The method fetches
 * the cursor post, then registers a live query whose callbacks fill lists and the paging cursor on
 * the passed view models instead of returning data. Group creation builds an admin member and a
 * moderator member that share one timestamp. It writes the group document, appends a membership
 * entry to both users' group arrays, and reports the outcome through Resource.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityMember
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import kotlinx.coroutines.tasks.await
import java.util.Date

/**
 * Every query and write goes through the injected Firestore instance, and the class keeps no state
 * of its own. All results end up either in the view models or in the database.
 */
class CommunityRepository(
    private val firebaseFireStore: FirebaseFirestore
) : CommunityInterface {


    /**
     * Returns as soon as the first read is started, and posts arrive later through listeners.
     * model receives the page list and the cursor, and supplies the owner's profile.
     * communityViewModel supplies the viewer's availability flag, reported ids and profile, and
     * receives commonPostList.
     */
    override suspend fun getUserProfileGroupPostWithPagination(
        userId: String,
        groupId: String,
        postId: String,
        model: CommunityViewModel,
        communityViewModel: CommunityViewModel,
        limit: Long
    ) {
        // This try and the inner one only cover building and registering the requests. The success
        // and snapshot callbacks run later, outside both.
        try {
            // startAfter needs a DocumentSnapshot rather than an id, so the post named by postId
            // is read first to serve as the cursor. If that post does not exist, no query is run
            // and the model is left unchanged.
            val querySnapshotTask = firebaseFireStore.collection("CommunityData")
                .document("CommunityData")
                .collection("Post")
                .document(postId).get()

            querySnapshotTask.addOnSuccessListener { it ->
                if (it.exists()) {
                    try {
                        // Next page of this user's group posts, starting after the given post
                        val postsCollectionRef = firebaseFireStore.collection("CommunityData")
                            .document("CommunityData")
                            .collection("Post")
                            .whereEqualTo("group_id", groupId)
                            .whereEqualTo("post_userId", userId)
                            .orderBy("post_creation_date", Query.Direction.DESCENDING)
                            .limit(limit)
                            .startAfter(it)
                        // A snapshot listener rather than a single get, so the page keeps updating
                        // after the first load. The first callback reports every matching post as
                        // ADDED, and later callbacks report only what changed.
                        postsCollectionRef.addSnapshotListener { snapshot, e ->
                            if (snapshot != null && !snapshot.isEmpty) {
                                val documents = snapshot.documents
                                if (documents.isNotEmpty()) {
                                    for (dc in snapshot.documentChanges) {
                                        when (dc.type) {
                                            DocumentChange.Type.ADDED -> {
                                                val _postData = dc.document.toObject(CommunityPost::class.java)
                                                // The cursor moves for every ADDED post, before the
                                                // reported filter, so after a batch it holds the id
                                                // of the last added post. For example, a batch of
                                                // p1, p2, p3 leaves it at p3 even if p3 is hidden,
                                                // and that id becomes the postId for the next page.
                                                model.lastVisiblePostUserProfile.value = _postData!!.post_id
                                                // When the viewer has a community profile, posts in
                                                // its reported list are skipped. Otherwise only the
                                                // group_id check applies.
                                                if (communityViewModel.communityUserAvailable.value!!) {
                                                    if (dc.document.toObject(CommunityPost::class.java)!!.group_id.isNotEmpty()) {
                                                        if (!(communityViewModel.communityUserProfile.value as CommunityUserProfile).reported.contains(dc.document.toObject(CommunityPost::class.java)!!.post_id)) {
                                                            model.postListUserProfile.add(dc.document.toObject(CommunityPost::class.java))
                                                        }
                                                    }

                                                } else if (dc.document.toObject(CommunityPost::class.java)!!.group_id.isNotEmpty()) {
                                                    model.postListUserProfile.add(dc.document.toObject(CommunityPost::class.java))
                                                }
                                            }

                                            // A modified post is only replaced if it is already in
                                            // the page list, so changes to posts that were never
                                            // added are dropped. The reported check here reads the
                                            // viewer profile without consulting
                                            // communityUserAvailable.
                                            DocumentChange.Type.MODIFIED -> {
                                                if (dc.document.toObject(CommunityPost::class.java)!!.group_id.isNotEmpty()) {
                                                    if (!(communityViewModel.communityUserProfile.value as CommunityUserProfile).reported.contains(dc.document.toObject(
                                                            CommunityPost::class.java)!!.post_id)) {

                                                        if (model.postListUserProfile.any { it.post_id ==  dc.document.toObject(CommunityPost::class.java).post_id}) {
                                                            val itemIndex = model.postListUserProfile.indexOfFirst { it.post_id ==  dc.document.toObject(CommunityPost::class.java).post_id }
                                                            model.postListUserProfile[itemIndex] = dc.document.toObject(CommunityPost::class.java)
                                                            // The replacement carries whatever image the post
                                                            // document holds, so the owner's current profile
                                                            // image overwrites it when that image is non-empty.
                                                            if ((model.userProfile.value as CommunityUserProfile).user_profile_image_url.isNotEmpty()) {
                                                                model.postListUserProfile[itemIndex].post_userImage_url = (model.userProfile.value as CommunityUserProfile).user_profile_image_url
                                                            }
                                                            // The updated post is mirrored into commonPostList
                                                            // by post_id: it is replaced if present and appended
                                                            // otherwise. Either way, both lists then hold the
                                                            // same object for that post.
                                                            if (communityViewModel.commonPostList.isEmpty()) {
                                                                communityViewModel.commonPostList.add(model.postListUserProfile[itemIndex])
                                                            } else {
                                                                if (communityViewModel.commonPostList.any { it.post_id ==  model.postListUserProfile[itemIndex].post_id}) {
                                                                    val itemIndex1 = communityViewModel.commonPostList.indexOfFirst { it.post_id ==  model.postListUserProfile[itemIndex].post_id }
                                                                    communityViewModel.commonPostList[itemIndex1] = model.postListUserProfile[itemIndex]
                                                                } else {
                                                                    communityViewModel.commonPostList.add(model.postListUserProfile[itemIndex])
                                                                }
                                                            }

                                                        }
                                                    }
                                                }
                                            }

                                            DocumentChange.Type.REMOVED -> {
                                                // Removal matches on post_id, so a post that was
                                                // never added, for example because it was reported,
                                                // leaves the list unchanged.
                                                model.postListUserProfile.removeIf { it.post_id == dc.document.toObject(CommunityPost::class.java).post_id }
                                            }
                                            else -> {}
                                        }
                                    }


                                    // After any batch with changes, every post in the page list
                                    // gets the owner's profile image when it is non-empty, not
                                    // only the posts just changed.
                                    if (snapshot.documentChanges.isNotEmpty()) {
                                        if ((model.userProfile.value as CommunityUserProfile).user_profile_image_url.isNotEmpty()) {
                                            model.postListUserProfile.forEach {
                                                it.post_userImage_url = (model.userProfile.value as CommunityUserProfile).user_profile_image_url
                                            }
                                        }
                                    }
                                } else {
                                    // An empty or missing snapshot clears the cursor to an empty
                                    // string. This includes a callback that carries an error,
                                    // since its snapshot is null.
                                    model.lastVisiblePostUserProfile.value = ""
                                }
                            } else {
                                model.lastVisiblePostUserProfile.value = ""
                            }
                        }

                    } catch (e: Exception) {
                    }
                }
            }
        } catch (exception: Exception) {
        }
    }




     /**
      * Adds the creator as admin and one moderator, writes the group document, then records the
      * membership for both users. Only the creator's membership update is awaited, so Success
      * carries that write's result and an exception from it becomes Failure. The group set and the
      * moderator update are started without waiting.
      */
     override suspend fun createGroup(
        groupId: String,
        groupName: String,
        groupDescription: String,
        groupImage: String,
        groupCreatedUserId: String,
        isPrivet: Boolean,
        userName: String?
    ): Resource<Void?> {

        return try {
            // One timestamp is shared by the member join times, the three group dates and both
            // membership entries, so all of them compare equal.
            val timestamp = Timestamp(Date())
            val membersList = arrayListOf<CommunityMember>()


            /**
             * Add Current user Member info in member list
             */

            val currentUserMember = CommunityMember()
            currentUserMember.member_DOB =""
            currentUserMember.member_about = ""
            currentUserMember.member_user_id = groupCreatedUserId
            currentUserMember.member_userProfile_icon_url = ""
            currentUserMember.member_groupId = ""
            currentUserMember.member_join_datetime = timestamp
            currentUserMember.member_userName = userName
            currentUserMember.approved_by = groupCreatedUserId
            currentUserMember.member_role = "admin"
            membersList.add(currentUserMember)


            /**
             * Feed community group with one random moderator
             */
            val randomModerator = DateUtil.randomModeratorId()

            // The moderator comes from DateUtil.randomModeratorId, and when its id equals the
            // creator's, getAnotherModel's result is used instead. Apart from that choice, both
            // branches build the same moderator member and the same membership map.
            if (randomModerator.moderatorId == groupCreatedUserId) {
                val anotherRandomModerator = DateUtil.getAnotherModel(randomModerator)
                val groupMember = CommunityMember()
                groupMember.member_DOB =""
                groupMember.member_about = ""
                groupMember.member_user_id = anotherRandomModerator.moderatorId
                groupMember.member_userProfile_icon_url = ""
                groupMember.member_groupId = ""
                groupMember.member_join_datetime = timestamp
                groupMember.member_userName = anotherRandomModerator.user_name
                groupMember.approved_by = anotherRandomModerator.moderatorId
                groupMember.member_role = "moderator"
                membersList.add(groupMember)


                // The moderator's entry has the same shape as the creator's: group id, join time
                // and status success. arrayUnion appends it to the groups array and skips it if an
                // equal map is already there.
                val moderatorInfoMap: MutableMap<String, Any> = mutableMapOf<String, Any>()
                moderatorInfoMap["group_id"] =
                    groupId
                moderatorInfoMap["group_join_datetime"] =
                    timestamp
                moderatorInfoMap["group_request_status"] =
                    "success"

                val moderatorId =
                    anotherRandomModerator.moderatorId
                // update does not create documents, so this write fails if the moderator's
                // CommunityUserInfo document is absent. Because it is not awaited, that failure
                // does not reach the catch.
                firebaseFireStore.collection("CommunityData")
                    .document(
                        "CommunityData"
                    )
                    .collection("CommunityUserInfo")
                    .document(moderatorId)
                    .update(
                        "groups",
                        FieldValue.arrayUnion(moderatorInfoMap)
                    )


            } else {
                val groupSingleMember = CommunityMember()
                groupSingleMember.member_DOB =""
                groupSingleMember.member_about = ""
                groupSingleMember.member_user_id = randomModerator.moderatorId
                groupSingleMember.member_userProfile_icon_url = ""
                groupSingleMember.member_groupId = ""
                groupSingleMember.member_join_datetime = timestamp
                groupSingleMember.member_userName = randomModerator.user_name
                groupSingleMember.approved_by = randomModerator.moderatorId
                groupSingleMember.member_role = "moderator"
                membersList.add(groupSingleMember)


                // Same entry as the other branch, built for the first moderator drawn.
                val rModeratorMap: MutableMap<String, Any> = mutableMapOf<String, Any>()
                rModeratorMap["group_id"] = groupId
                rModeratorMap["group_join_datetime"] = timestamp
                rModeratorMap["group_request_status"] = "success"

                val moderatorId =
                    randomModerator.moderatorId
                firebaseFireStore.collection("CommunityData")
                    .document("CommunityData")
                    .collection("CommunityUserInfo")
                    .document(moderatorId)
                    .update(
                        "groups",
                        FieldValue.arrayUnion(rModeratorMap)
                    )
            }

            /**
             * Add group in Firestore Group
             */
            val groupData = HashMap<String, Any>()
            groupData["group_created_user_id"] =
                groupCreatedUserId
            groupData["group_desc"] = groupDescription
            groupData["group_id"] = groupId
            groupData["group_icon"] = groupImage
            groupData["group_name"] = groupName
            groupData["group_isPrivate"] = isPrivet
            groupData["group_update_date"] = timestamp
            groupData["group_last_activeDate"] = timestamp
            groupData["group_creation_date"] = timestamp
            // Fixed at 2 because at this point Members holds exactly the creator and one
            // moderator.
            groupData["memberCount"] = 2
            groupData["Members"] = membersList

            // set replaces any existing group document with this id. It is not awaited, so its
            // failure does not reach the catch either.
            firebaseFireStore.collection("CommunityData")
                .document("CommunityData")
                .collection("Group")
                .document(groupId)
                .set(groupData)

            /**
             * Add group in User Profile
             */
            val userInfoMap: MutableMap<String, Any> = mutableMapOf<String, Any>()
            userInfoMap["group_id"] = groupId
            userInfoMap["group_join_datetime"] = timestamp
            userInfoMap["group_request_status"] = "success"
            // The creator's membership uses the same map shape as the moderator's. This awaited
            // update is the only point where createGroup suspends until a write completes.
            val task = firebaseFireStore.collection("CommunityData")
                .document("CommunityData")
                .collection("CommunityUserInfo")
                .document(groupCreatedUserId)
                .update(
                    "groups",
                    FieldValue.arrayUnion(userInfoMap)
                ).await()

            Resource.Success(task)
        } catch (e: Exception) {
            // Any exception thrown while building the data or by the awaited update is wrapped
            // here instead of propagating.
            Resource.Failure(e)
        }
    }





}
