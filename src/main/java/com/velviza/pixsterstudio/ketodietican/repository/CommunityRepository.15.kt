/*
 * Stores and reads community notifications in Firestore under
 * CommunityData/CommunityData/CommunityUserInfo/{userId}/Notification, and also reads Post and
 * Group documents. getNotification attaches a live listener that keeps the CommunityViewModel's
 * notificationList in step with that subcollection and asks the view model to refresh profile
 * data. The send methods build snake_case field maps and write them with set under a
 * caller-supplied notification id, so the recipient's listener picks them up. acceptNotification
 * chains several writes: it adds the requester to the group, updates the requester's groups, sends
 * an "accepted" notification back and deletes the request. Only getPostForNotification reports
 * errors, through Resource; every other method swallows exceptions.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityNotification
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import kotlinx.coroutines.tasks.await
import java.util.Date

/**
 * Holds no state of its own beyond the injected FirebaseFirestore. All shared state is the
 * CommunityViewModel passed into the methods, whose lists the listener mutates directly.
 */
class CommunityRepository(private val firebaseFireStore: FirebaseFirestore) : CommunityInterface {

    /**
     * Returns as soon as the listener is registered, and the listener keeps firing afterwards. The
     * returned registration is discarded, so nothing here removes it. Calling this twice attaches
     * two listeners that both write into the same notificationList. The surrounding try only
     * covers registration, not the lambda that runs on each later snapshot.
     */
    override suspend fun getNotification(communityViewModel: CommunityViewModel, userId: String) {
        try {
            firebaseFireStore
                .collection("CommunityData")
                .document("CommunityData")
                .collection("CommunityUserInfo")
                .document(userId)
                .collection("Notification")
                .orderBy(
                    "notification_creation_datetime",
                    Query.Direction.DESCENDING
                )
                .addSnapshotListener { value, error ->
                    if (value != null) {
                        // Firestore delivers every existing document as ADDED in the first
                        // snapshot, in the query's newest-first order. Later snapshots carry only
                        // the changes.
                        if (!value.documentChanges.isEmpty()) {
                            for (documents in value.documentChanges) {
                                when (documents.type) {
                                    DocumentChange.Type.ADDED -> {
                                        // Duplicate guard: contains compares a freshly
                                        // deserialized object against the list entries, so it
                                        // depends on how CommunityNotification defines equality.
                                        if (!communityViewModel.notificationList.contains(documents.document.toObject(CommunityNotification::class.java))) {
                                            val presentTime =
                                                Date().time
                                            val notificationTime =
                                                documents.document.toObject(CommunityNotification::class.java).notification_creation_datetime.toDate().time
                                            // Integer division truncates. A notification 90 000 ms
                                            // old gives 90 s, then 1 minute, and counts as recent.
                                            // One 150 000 ms old gives 150 s, then 2, and is
                                            // appended instead.
                                            val timeDifferenceInMinutes =
                                                (presentTime - notificationTime).div(1000).div(60)
                                            val notification =
                                                documents.document.toObject(CommunityNotification::class.java)
                                                    .apply {
                                                        // is_read is copied into _read by hand. The cast
                                                        // throws if the field is missing or not a Boolean.
                                                        _read = documents.document.get("is_read") as Boolean
                                                    }
                                            // Notifications from the last minute go to the top of the list
                                            if (timeDifferenceInMinutes <= 1) {
                                                // A fresh "accepted" notification means this user
                                                // joined a group, so the view model reloads the
                                                // current user's profile. The false argument is
                                                // passed through as is.
                                                if (notification.notification_type == "accepted") {
                                                    communityViewModel.getCommunityUserProfile(
                                                        communityViewModel,
                                                        false
                                                    )
                                                }
                                                communityViewModel.notificationList.add(
                                                    0,
                                                    notification
                                                )
                                            } else {
                                                // Older notifications are appended, which keeps the
                                                // descending order of the initial snapshot.
                                                communityViewModel.notificationList.add(
                                                    notification
                                                )
                                            }
                                        }
                                    }

                                    DocumentChange.Type.MODIFIED -> {
                                        val modifiedNotification =
                                            documents.document.toObject(CommunityNotification::class.java)
                                        // Modifications are applied only to notifications already
                                        // in the list; changes for unknown ids are ignored.
                                        if (communityViewModel.notificationList.any { it.notification_id == modifiedNotification.notification_id }) {
                                            val notificationIndex =
                                                communityViewModel.notificationList.indexOfFirst { it.notification_id == documents.document.toObject(
                                                    CommunityNotification::class.java
                                                ).notification_id }
                                            val newNotification =
                                                documents.document.toObject(CommunityNotification::class.java)
                                                    .apply {
                                                        _read =
                                                            documents.document.get("is_read") as Boolean
                                                    }
                                            // Looks up the original sender in userProfileList by
                                            // sender_id and copies that profile's profileUrl onto
                                            // the list entry currently at notificationIndex.
                                            if (communityViewModel.userProfileList.any{it.id == communityViewModel.notificationList[notificationIndex].sender_id}) {
                                                val imageURLIndex =
                                                    communityViewModel.userProfileList.indexOfFirst { it.id == communityViewModel.notificationList[notificationIndex].sender_id }
                                                communityViewModel.notificationList[notificationIndex].sender_imageURL =
                                                    communityViewModel.userProfileList[imageURLIndex].profileUrl
                                            }
                                            // Replacing at the same index keeps the notification's
                                            // position in the list instead of moving it to the
                                            // top.
                                            communityViewModel.notificationList[notificationIndex] =
                                                newNotification
                                        }
                                    }

                                    DocumentChange.Type.REMOVED -> {
                                        // removeIf drops every entry sharing the removed
                                        // document's notification_id, so any duplicates go as
                                        // well.
                                        communityViewModel.notificationList.removeIf { it.notification_id == documents.document.toObject(
                                            CommunityNotification::class.java).notification_id }
                                    }
                                }
                            }
                            // Only the first change in the batch decides this. A batch that starts
                            // with a removal skips the storage refresh even if it also contains
                            // additions.
                            if (value.documentChanges[0].type != DocumentChange.Type.REMOVED) {
                                communityViewModel.getProfileFromStorage(communityViewModel, "Notification")
                            }
                        }
                    }
                }
        } catch (_: Exception) {
        }
    }

    /**
     * Issues the delete without awaiting it. Once it lands, the getNotification listener receives
     * REMOVED and drops the entry from notificationList.
     */
    override suspend fun deleteNotification(
        notificationId: String,
        userId: String,
        communityViewModel: CommunityViewModel
    ) {
        try {
            val task = firebaseFireStore
                .collection("CommunityData")
                .document("CommunityData")
                .collection("CommunityUserInfo")
                .document(userId)
                .collection("Notification")
                .document(notificationId)
                .delete()
        } catch (_: Exception) {
        }
    }

    /**
     * Awaits the read. The result is Success even when no post has that id; the snapshot then
     * reports exists() as false. Network or permission errors become Failure(e).
     */
    override suspend fun getPostForNotification(postId: String): Resource<DocumentSnapshot> {
        return try {
            val snapshot = firebaseFireStore
                .collection("CommunityData")
                .document("CommunityData")
                .collection("Post")
                .document(postId)
                .get()
                .addOnSuccessListener { }
                .await()
            Resource.Success(snapshot)
        } catch (e: Exception) {
            Resource.Failure(e)
        }
    }

    /**
     * Writes into the post owner's Notification subcollection. set replaces the whole document, so
     * reusing a notificationId overwrites the earlier notification. The Task is not awaited, so
     * the function returns before the write completes and the caller never learns its outcome.
     */
    override suspend fun sendLikeNotification(
        postId: String,
        postUserId: String,
        userId: String,
        userName: String,
        notificationId: String
    ) {
        try {
            val likeNotification = hashMapOf<String, Any>(
                "is_read" to false,
                "notification_creation_datetime" to Timestamp(Date()),
                "notification_id" to notificationId,
                "notification_text" to "Liked your post.",
                "notification_type" to "Liked",
                "post_id" to postId,
                "recipient_id" to postUserId,
                "sender_id" to userId,
                "sender_name" to userName,
                "sender_imageURL" to ""
            )
            val task = firebaseFireStore
                .collection("CommunityData")
                .document("CommunityData")
                .collection("CommunityUserInfo")
                .document(postUserId)
                .collection("Notification")
                .document(notificationId)
                .set(likeNotification)
        } catch (_: Exception) {
        }
    }

    override suspend fun sendCommentNotification(
        commentId: String,
        postId: String,
        postUserId: String,
        userId: String,
        userName: String,
        notificationId: String,
        groupName: String,
        groupId: String
    ) {
        try {
            // Group fields are absent here and added below only for comments made in a group.
            val commentNotification = hashMapOf<String, Any>(
                "comment_id" to commentId,
                "is_read" to false,
                "notification_creation_datetime" to Timestamp(Date()),
                "notification_id" to notificationId,
                "notification_text" to "$userName" + "has commented on your post.",
                "notification_type" to "Commented",
                "post_id" to postId,
                "recipient_id" to postUserId,
                "sender_id" to userId,
                "sender_name" to userName,
                "sender_imageURL" to ""
            )
            // Both values must be non-empty. If only one is set, neither field is written.
            if (groupId.isNotEmpty() && groupName.isNotEmpty()) {
                commentNotification["group_id"] = groupId
                commentNotification["group_name"] = groupName
            }
            val task = firebaseFireStore
                .collection("CommunityData")
                .document("CommunityData")
                .collection("CommunityUserInfo")
                .document(postUserId)
                .collection("Notification")
                .document(notificationId)
                .set(commentNotification)
        } catch (_: Exception) {
        }
    }

    override suspend fun sendFollowedNotification(
        recipientId: String,
        userId: String,
        userName: String,
        userAbout: String,
        notificationId: String
    ) {
        try {
            // Every notification field is present, with empty strings and 0 for the unused ones.
            // This gives the document the same shape as post and accepted notifications.
            val followerNotification = hashMapOf<String, Any>(
                "notification_id" to notificationId,
                "sender_id" to userId,
                "recipient_id" to recipientId,
                "notification_text" to "$userName" + "started following you.",
                "notification_type" to "follower",
                "notification_creation_datetime" to Timestamp(Date()),
                "sender_imageURL" to "",
                "sender_name" to userName,
                "sender_dob" to "",
                "sender_about" to userAbout,
                "comment_id" to "",
                "post_id" to "",
                "group_id" to "",
                "group_name" to "",
                "memberCount" to 0,
                "is_read" to false
            )

            // Following yourself writes nothing.
            if (userId != recipientId) {
                val task = firebaseFireStore
                    .collection("CommunityData")
                    .document("CommunityData")
                    .collection("CommunityUserInfo")
                    .document(recipientId)
                    .collection("Notification")
                    .document(notificationId)
                    .set(followerNotification)
            }
        } catch (_: Exception) {
        }
    }

    override suspend fun sendPostNotification(
        notificationId: String,
        userId: String,
        userName: String,
        userAbout: String,
        postId: String,
        groupId: String,
        groupName: String,
        memberCount: Number,
        recipientId: String
    ) {
        try {
            // memberCount is stored exactly as given. Each recipient gets its own document, so
            // notifying a whole group means one call per member.
            val postNotification = hashMapOf<String, Any>(
                "notification_id" to notificationId,
                "sender_id" to userId,
                "recipient_id" to recipientId,
                "notification_text" to "$userName added post to $groupName group",
                "notification_type" to "post",
                "notification_creation_datetime" to Timestamp(Date()),
                "sender_imageURL" to "",
                "sender_name" to userName,
                "sender_dob" to "",
                "sender_about" to userAbout,
                "comment_id" to "",
                "post_id" to postId,
                "group_id" to groupId,
                "group_name" to groupName,
                "memberCount" to memberCount,
                "is_read" to false
            )

            val task = firebaseFireStore
                .collection("CommunityData")
                .document("CommunityData")
                .collection("CommunityUserInfo")
                .document(recipientId)
                .collection("Notification")
                .document(notificationId)
                .set(postNotification)
        } catch (_: Exception) {
        }
    }

    /**
     * The steps run in order: read the group, add the requester as a member, update the
     * requester's group entries, notify the requester, then delete the request. Only the group
     * read is awaited. The later writes are issued one after another without waiting for each
     * other to finish.
     */
    override suspend fun acceptNotification(
        communityNotification: CommunityNotification,
        communityViewModel: CommunityViewModel,
        notificationId: String
    ) {
        try {
            val groupSnapshot = firebaseFireStore
                .collection("CommunityData")
                .document("CommunityData")
                .collection("Group")
                .document(communityNotification.group_id)
                .get()
                .await()
            // If the group no longer exists, nothing is written and the request notification stays
            // in place.
            if (groupSnapshot != null && groupSnapshot.exists()) {
                val currentTime = Timestamp(Date())
                // The approver is the request's recipient, meaning the current user, and the new
                // member is the request's sender.
                val memberInfo = hashMapOf(
                    "approved_by" to communityNotification.recipient_id,
                    "member_DOB" to "",
                    "member_about" to "",
                    "member_groupId" to "",
                    "member_join_datetime" to currentTime,
                    "member_role" to "member",
                    "member_userName" to communityNotification.sender_name,
                    "member_userProfile_icon_url" to "",
                    "member_user_id" to communityNotification.sender_id
                )

                // arrayUnion compares whole maps. Because member_join_datetime is new on every
                // call, a repeated acceptance appends another element. The server-side increment
                // raises memberCount by one each time.
                val updateMemberList = firebaseFireStore
                    .collection("CommunityData")
                    .document("CommunityData")
                    .collection("Group")
                    .document(communityNotification.group_id)
                    .update(
                        "Members", FieldValue.arrayUnion(memberInfo),
                        "memberCount", FieldValue.increment(1L)
                    )

                //Update the group info in user profile
                val pendingRequest = hashMapOf(
                    "group_id" to communityNotification.group_id,
                    "group_request_status" to "pending"
                )

                // Shares currentTime with the member entry and the outgoing notification, so all
                // three carry the same timestamp.
                val acceptedRequest = hashMapOf(
                    "group_id" to communityNotification.group_id,
                    "group_join_datetime" to currentTime,
                    "group_request_status" to "success"
                )
                // Passes an arrayRemove of the pending map and an arrayUnion of the accepted map
                // for the same "groups" field in one update call. The pending map must match the
                // stored element exactly for the remove to apply.
                val updateRequestList = firebaseFireStore
                    .collection("CommunityData")
                    .document("CommunityData")
                    .collection("CommunityUserInfo")
                    .document(communityNotification.sender_id)
                    .update(
                        "groups", FieldValue.arrayRemove(pendingRequest),
                        "groups", FieldValue.arrayUnion(acceptedRequest)
                    )

                //Send accepted notification to the requested user
                val acceptedNotification = hashMapOf<String, Any>(
                    "notification_id" to notificationId,
                    "sender_id" to communityNotification.recipient_id,
                    "recipient_id" to communityNotification.sender_id,
                    "notification_text" to "${communityNotification.group_name}" + "has accepted your request.",
                    "notification_type" to "accepted",
                    "notification_creation_datetime" to currentTime,
                    "sender_imageURL" to (communityViewModel.communityUserProfile.value as CommunityUserProfile).user_profile_image_url,
                    "sender_name" to (communityViewModel.communityUserProfile.value as CommunityUserProfile).user_name,
                    "sender_dob" to "",
                    "sender_about" to (communityViewModel.communityUserProfile.value as CommunityUserProfile).user_about,
                    "comment_id" to "",
                    "post_id" to "",
                    "group_id" to communityNotification.group_id,
                    "group_name" to communityNotification.group_name,
                    "memberCount" to (groupSnapshot.toObject(CommunityGroup::class.java)
                        ?.let { it.memberCount } ?: 0),
                    "is_read" to false
                )

                // memberCount comes from the snapshot read before the increment. A group that had
                // 5 members reports 5 here while the stored count becomes 6. If a profile cast
                // above fails, the catch swallows the error after the member and groups updates
                // were already issued, so this write and the deletion are both skipped. The
                // requester's listener sees type "accepted" and reloads their profile.
                val task = firebaseFireStore
                    .collection("CommunityData")
                    .document("CommunityData")
                    .collection("CommunityUserInfo")
                    .document(communityNotification.sender_id)
                    .collection("Notification")
                    .document(notificationId)
                    .set(acceptedNotification)

                // Deletes the original request by its own notification_id from the current user's
                // subcollection. That id differs from notificationId, which names the new
                // document. The deletion is skipped when userId is null.
                val deleteCurrentNotification = communityViewModel.userId?.let {
                    firebaseFireStore
                        .collection("CommunityData")
                        .document("CommunityData")
                        .collection("CommunityUserInfo")
                        .document(it)
                        .collection("Notification")
                        .document(communityNotification.notification_id)
                        .delete()
                }
            }
        } catch (_: Exception) {
        }
    }

}
