/*
 * Implements the community data interface over Firestore and Firebase Storage, with every record
 * under the single CommunityData/CommunityData document. Leaving a group reads the group, decides
 * whether to delete it, hand on the admin role or drop one member, and then calls back into
 * CommunityViewModel to clean up user records and posts. Requesting a group writes a pending entry
 * for the requester and a notification for the admin. Most methods start Firestore tasks with
 * completion listeners and return before those tasks finish. Only groupProfile suspends until its
 * read completes.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import java.util.Date
import kotlinx.coroutines.tasks.await

// Group-related operations of the repository: leaving a group, requesting to join,
// removing a user's group membership, and loading group posts and profiles.
class CommunityRepository(
    private val firebaseFireStore: FirebaseFirestore,
    private val firebaseStorage: FirebaseStorage
) : CommunityInterface {

    /**
     * Reads the group document and branches on how many non-moderator members it has, then updates
     * Firestore inside the read's listener. The suspend function returns once the read is issued,
     * not when the group has been changed. An exception thrown inside the listener is caught by
     * the inner try. The outer try only covers building and starting the request.
     */
    override suspend fun leaveGroup(
        groupId: String,
        communityViewModel: CommunityViewModel,
        userId: String
    ) {
        try {

            // The same collection path is rebuilt for every write below, so it must stay identical
            // to the one used here.
            firebaseFireStore.collection("CommunityData").document("CommunityData")
                .collection("Group").document(groupId).get()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        try {
                            val groupData = task.result.toObject(CommunityGroup::class.java)
                            // Moderators are left out of the count. For example, members
                            // [moderator X, admin A] give a list of size 1, so A leaving deletes
                            // the whole group.
                            val groupMemberList =
                                groupData?.members?.filter { member -> member.member_role != "moderator" }

                            // Exactly one non-moderator left means the leaving user is the last
                            // real member, so the group is removed instead of updated.
                            if (!groupMemberList.isNullOrEmpty() && groupMemberList.size == 1) {

                                // The delete is not awaited. The id is recorded in
                                // deletedGroupIdList right away, before Firestore confirms the
                                // delete. Next the group entry is removed from the user records of
                                // the first two member entries, the group image is deleted from
                                // Storage, and getAllGroupPost is asked to remove the group's
                                // posts.
                                firebaseFireStore.collection("CommunityData")
                                    .document("CommunityData")
                                    .collection("Group").document(groupId).delete()
                                communityViewModel.deletedGroupIdList.add(groupId)

                                communityViewModel.removeGroupFromUser(
                                    groupData.members!![1].member_user_id,
                                    groupId,
                                    communityViewModel
                                )
                                communityViewModel.removeGroupFromUser(
                                    groupData.members!![0].member_user_id,
                                    groupId,
                                    communityViewModel
                                )

                                //Remove Group Image From Firebase Cloud
                                firebaseStorage.reference.child("images/Group/${groupId}")
                                    .delete()
                                //Fetch all post of group and delete
                                communityViewModel.getAllGroupPost(groupId, communityViewModel)

                            } else if (!groupMemberList.isNullOrEmpty() && groupMemberList.size > 1) {
                                // Membership is checked against the full members list from the
                                // document, including moderators. A user who is only a moderator
                                // matches neither this branch nor the next, and nothing is
                                // written.
                                if (groupData!!.members!!.any { member ->
                                        member.member_user_id == userId && member.member_role == "admin"
                                    }) {
                                    communityViewModel.removeGroupFromUser(
                                        userId,
                                        groupId,
                                        communityViewModel
                                    )
                                    // The leaving admin is removed from the local list before a
                                    // successor is picked, so they cannot be chosen again.
                                    groupData.members!!.removeIf { member ->
                                        member.member_user_id == userId
                                    }

                                    // The first remaining entry with role "member" becomes admin
                                    // and is marked as approved by itself. For example, with
                                    // [admin A, moderator M, member B, member C], A leaving gives
                                    // [M, B, C], so index 1 (B) is promoted.
                                    val adminIndex = groupData.members!!.indexOfFirst { member ->
                                        member.member_role == "member"
                                    }
                                    val adminUserId = groupData.members!![adminIndex].member_user_id
                                    groupData.members!![adminIndex].member_role = "admin"
                                    groupData.members!![adminIndex].approved_by = adminUserId

                                    // The whole Members array is written back because an entry's
                                    // role changed, which arrayRemove cannot express. The creator
                                    // id moves to the new admin. The count is lowered atomically
                                    // with increment(-1) rather than from the local size.
                                    firebaseFireStore.collection("CommunityData")
                                        .document("CommunityData")
                                        .collection("Group").document(groupId)
                                        .update(
                                            hashMapOf<String, Any?>(
                                                "group_created_user_id" to adminUserId,
                                                "Members" to groupData.members,
                                                "memberCount" to FieldValue.increment(-1)
                                            )
                                        )

                                } else if (groupData!!.members!!.any { member ->
                                        member.member_user_id == userId
                                                && member.member_role == "member"
                                    }) {
                                    // This is the plain-member path. The user's own record is
                                    // updated first, then the group document.
                                    communityViewModel.removeGroupFromUser(
                                        userId,
                                        groupId,
                                        communityViewModel
                                    )
                                    // The index is taken so that the exact object read from the
                                    // document can be handed to arrayRemove.
                                    val userIndex = groupData.members!!.indexOfFirst { member ->
                                        member.member_user_id == userId && member.member_role == "member"
                                    }

                                    // arrayRemove deletes only array elements equal to the given
                                    // value. Passing the element as it was read keeps its fields
                                    // matching the stored entry. memberCount drops by one in the
                                    // same update.
                                    firebaseFireStore.collection("CommunityData")
                                        .document("CommunityData")
                                        .collection("Group").document(groupId)
                                        .update(
                                            hashMapOf<String, Any?>(
                                                "Members" to FieldValue.arrayRemove(
                                                    groupData.members!![userIndex]
                                                ),
                                                "memberCount" to FieldValue.increment(-1)
                                            )
                                        )
                                }
                            }

                        } catch (error: Exception) {

                        }
                    }
                }

        } catch (error: Exception) {

        }
    }

    /**
     * Records a join request in two places. First, a pending entry is added to the requester's
     * groups. Second, a request notification is stored in the admin's Notification subcollection
     * under the caller-supplied notificationId. The two writes are issued independently, and only
     * the notification's completion triggers a profile reload.
     */
    override suspend fun requestGroup(
        groupId: String, userId: String, notificationId: String, groupAdminId: String,
        communityViewModel: CommunityViewModel, groupName: String, memberCount: Number
    ) {
        try {
            // arrayUnion adds the map only if an identical element is not already present. A
            // repeated request with the same id and status therefore does not add a duplicate
            // entry. The entry carries no join datetime.
            firebaseFireStore.collection("CommunityData").document("CommunityData")
                .collection("CommunityUserInfo").document(userId)
                .update(
                    hashMapOf<String, Any?>(
                        "groups" to FieldValue.arrayUnion(
                            hashMapOf(
                                "group_id" to groupId,
                                "group_request_status" to "pending",
                            )
                        )
                    )
                )
            // set() replaces any notification that already has this id. The sender fields come
            // from the currently loaded profile. If that value is null, the !! throws while the
            // map is built, and the outer catch ends the call. At that point the groups update
            // above has already been issued.
            firebaseFireStore.collection("CommunityData").document("CommunityData")
                .collection("CommunityUserInfo").document(groupAdminId)
                .collection("Notification").document(notificationId)
                .set(
                    hashMapOf<String, Any?>(
                        "notification_id" to notificationId,
                        "sender_id" to userId,
                        "recipient_id" to groupAdminId,
                        "notification_text" to "Requested to join",
                        "notification_type" to "request",
                        "notification_creation_datetime" to com.google.firebase.Timestamp(Date()),
                        "sender_imageURL" to communityViewModel.communityUserProfile.value!!.user_profile_image_url,
                        "sender_name" to communityViewModel.communityUserProfile.value!!.user_name,
                        "sender_dob" to "",
                        "sender_about" to communityViewModel.communityUserProfile.value!!.user_about,
                        "comment_id" to "",
                        "post_id" to "",
                        "group_id" to groupId,
                        "group_name" to groupName,
                        "memberCount" to memberCount,
                        "is_read" to false
                    )
                ).addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // The profile is reloaded so that the new pending group entry shows up in
                        // the view model.
                        communityViewModel.getCommunityUserProfile(communityViewModel, false)
                    }
                }

        } catch (error: Exception) {

        }
    }

    /**
     * Removes a user's membership entry for one group. It reads the user's profile, finds the
     * first groups entry with the matching id, and removes it with arrayRemove. When that write
     * succeeds, the view model profile is reloaded.
     */
    override suspend fun userDataForRemoveGroup(
        userId: String, groupId: String,
        communityViewModel: CommunityViewModel
    ) {
        try {
            firebaseFireStore.collection("CommunityData").document("CommunityData")
                .collection("CommunityUserInfo").document(userId).get()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        try {
                            val userData = task.result.toObject(CommunityUserProfile::class.java)
                            // A null groups list throws on !! and is absorbed by the inner catch,
                            // so the user record is left unchanged.
                            if (userData != null && userData.groups!!.isNotEmpty()) {
                                if (userData.groups!!.any { group -> group.group_id == groupId }) {
                                    // Only the first entry with this group_id is targeted. Any
                                    // further entries with the same id stay in place.
                                    val groupIndex = userData.groups!!.indexOfFirst { group ->
                                        group.group_id == groupId
                                    }
                                    // arrayRemove compares whole elements. The map is rebuilt from
                                    // exactly the three stored fields, and it removes the entry
                                    // only when those fields and values equal what the document
                                    // holds.
                                    firebaseFireStore.collection("CommunityData")
                                        .document("CommunityData")
                                        .collection("CommunityUserInfo").document(userId).update(
                                            hashMapOf<String, Any?>(
                                                "groups" to FieldValue.arrayRemove(
                                                    hashMapOf<String, Any?>(
                                                        "group_id" to userData.groups!![groupIndex].group_id,
                                                        "group_join_datetime" to userData.groups!![groupIndex].group_join_datetime,
                                                        "group_request_status" to userData.groups!![groupIndex].group_request_status
                                                    )
                                                )
                                            )
                                        ).addOnCompleteListener { addTask ->
                                            if (addTask.isSuccessful) {
                                                // This refresh runs only after the removal is
                                                // confirmed, so the view model never reloads a
                                                // profile that still lists the group.
                                                communityViewModel.getCommunityUserProfile(
                                                    communityViewModel,
                                                    false
                                                )
                                            }
                                        }
                                }
                            }
                        } catch (error: Exception) {

                        }
                    }
                }

        } catch (error: Exception) {

        }
    }

    /**
     * Finds every post whose group_id equals groupId, deletes each post document, and deletes its
     * Storage images. Each post id is added to deletedPostIdList as its delete is issued, without
     * waiting for confirmation.
     */
    override suspend fun getAllPostForGroup(
        groupId: String,
        communityViewModel: CommunityViewModel
    ) {
        try {
            firebaseFireStore.collection("CommunityData").document("CommunityData")
                .collection("Post").whereEqualTo("group_id", groupId).get()
                .addOnCompleteListener {
                    if (it.isSuccessful) {
                        for (post in it.result.toObjects(CommunityPost::class.java)) {
                            firebaseFireStore.collection("CommunityData").document("CommunityData")
                                .collection("Post").document(post.post_id).delete()
                            communityViewModel.deletedPostIdList.add(post.post_id)
                            // The type is lowercased, so values such as "S_IMAGE" or "BeforeAfter"
                            // still match. Text posts and any unlisted type have no images to
                            // delete.
                            when (post.post_type.lowercase()) {
                                "s_image" -> {
                                    // Images are stored under the post id, so a non-empty URL is
                                    // what signals that a file exists to remove.
                                    if (post.post_image_url.isNotEmpty()) {
                                        //Remove Post Image From Firebase Cloud
                                        firebaseStorage.reference.child("images/post/${post.post_id}")
                                            .delete()
                                    }
                                }

                                "text" -> {

                                }

                                "beforeafter" -> {
                                    // Before and after images share the post id and are told apart
                                    // by the _b and _a suffixes. Each is deleted only when its URL
                                    // is set.
                                    if (post.post_before_image_url.isNotEmpty()) {
                                        //Remove Post Before Image From Firebase Cloud
                                        firebaseStorage.reference.child("images/post/${post.post_id}_b")
                                            .delete()
                                    }
                                    if (post.post_after_image_url.isNotEmpty()) {
                                        //Remove Post After Image From Firebase Cloud
                                        firebaseStorage.reference.child("images/post/${post.post_id}_a")
                                            .delete()
                                    }
                                }
                            }
                        }
                    }
                }

        } catch (error: Exception) {

        }
    }

    /**
     * Unlike the other methods, this one awaits the read and returns the mapped group. toObject
     * yields null when the document does not exist.
     */
    override suspend fun groupProfile(groupId: String): CommunityGroup? {
        try {
            return firebaseFireStore.collection("CommunityData").document("CommunityData")
                .collection("Group").document(groupId).get()
                .await().toObject(CommunityGroup::class.java)
        } catch (e: Exception) {
            // A failed read returns a default CommunityGroup rather than null. Callers therefore
            // get an empty group on error and null only for a missing document.
            return CommunityGroup()
        }
    }

}
