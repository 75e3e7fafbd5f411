/*
 * Writes the community features' data to Firestore and Firebase Storage: notifications, posts,
 * follows, blocks, reports, shares and comments. Every method goes through the
 * CommunityData/CommunityData document, then into the CommunityUserInfo collection keyed by user
 * id or the Post collection keyed by post id, and starts a write there. The writes return tasks
 * that are not awaited, so each suspend method returns as soon as its requests are started, and
 * the try blocks catch only exceptions thrown while building them. Where on-device state must
 * follow a write, as in deletePost, followUser and unFollowUser, task listeners update lists held
 * by the passed CommunityViewModel.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import android.util.Log
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityFollowing
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityNotification
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityReportPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunitySubCommentPost
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import java.util.Date

/**
 * Takes its Firestore and Storage clients from the caller and holds no other state; all cached
 * community data lives in the CommunityViewModel passed to the methods.
 */
class CommunityRepository(
    private val firebaseFireStore: FirebaseFirestore,
    private val firebaseStorage: FirebaseStorage,
) : CommunityInterface {

    override suspend fun removeNotification(
        communityNotification: CommunityNotification,
        communityViewModel: CommunityViewModel
    ) {

        try {

            // FieldValue.arrayRemove deletes only array entries equal to this map field for field,
            // so it must match the stored element exactly. An entry whose group_request_status is
            // anything other than pending stays in place.
            val removeGroup = HashMap<String, Any>()
            removeGroup["group_id"] = communityNotification.group_id
            removeGroup["group_request_status"] = "pending"



            // Edits the sender's user record, not the current user's, taking the group request out
            // of the sender's groups array.
            firebaseFireStore.collection("CommunityData").document("CommunityData")
                .collection("CommunityUserInfo")
                .document(communityNotification.sender_id)
                .update(
                    "groups", FieldValue.arrayRemove(removeGroup)
                )
            // With no user id in the view model, the notification document is left in place, while
            // the group entry above is still removed.
            if (communityViewModel.userId != null) {
                firebaseFireStore.collection("CommunityData").document("CommunityData")
                    .collection("CommunityUserInfo")
                    .document(communityViewModel.userId!!).collection("Notification")
                    .document(communityNotification.notification_id)
                    .delete()
            }
        } catch (e: Exception) {

        }
    }

    override suspend fun readNotification(
        communityNotification: CommunityNotification,
        userId: String
    ) {
        try {

            // Only flips is_read on the user's own notification document; a Firestore update does
            // not create the document if it is absent.
            firebaseFireStore.collection("CommunityData").document("CommunityData")
                .collection("CommunityUserInfo")
                .document(userId).collection("Notification")
                .document(communityNotification.notification_id)
                .update("is_read", true)

        } catch (e: Exception) {

        }
    }

    override suspend fun deletePost(postId: String, communityViewModel: CommunityViewModel) {
        try {
            // Starts removing the image stored under the post id without waiting for it, so the
            // document delete below runs whether or not an image existed.
            firebaseStorage.reference.child("images/post/$postId").delete()
            firebaseFireStore.collection("CommunityData").document("CommunityData")
                .collection("Post")
                .document(postId).delete().addOnCompleteListener {
                    // addOnCompleteListener also fires on failure, hence the isSuccessful check;
                    // only a confirmed delete reaches the view model's list.
                    if (it.isSuccessful) {
                        // The contains check keeps each post id in deletedPostIdList once, even if
                        // the same post is deleted again.
                        if (!communityViewModel.deletedPostIdList.contains(postId))
                            communityViewModel.deletedPostIdList.add(postId)
                    }
                }.addOnFailureListener {

                }
        } catch (e: Exception) {
        }
    }

    override suspend fun followUser(
        date: Timestamp,
        postUserName: String,
        postUserId: String,
        userName: String,
        userId: String,
        communityViewModel: CommunityViewModel
    ) {
        try {
            // Both entries use the same timestamp and an empty image url. unFollowUser rebuilds
            // them from the stored following record with those same values so that arrayRemove can
            // match them exactly.
            val following = HashMap<String, Any>()
            following["following_datetime"] = date
            following["following_userImage_url"] = ""
            following["following_userName"] = postUserName
            following["following_userid"] = postUserId


            val followers = HashMap<String, Any>()
            followers["followers_datetime"] = following["following_datetime"]!!
            followers["followers_userImage_url"] = ""
            followers["followers_userName"] = userName
            followers["followers_userid"] = userId

            // The follow notification is requested before either write begins and does not depend
            // on their outcome.
            communityViewModel.sendFollowedNotification(postUserId, communityViewModel)

            // The follower's following array is written first; the followed user's followers array
            // is written only after that task completes, whether it succeeded or failed.
            firebaseFireStore.collection("CommunityData").document("CommunityData")
                .collection("CommunityUserInfo")
                .document(userId).update(
                    "following",
                    FieldValue.arrayUnion(following)
                ).addOnCompleteListener { appendTask ->
                    try {
                        firebaseFireStore.collection("CommunityData").document("CommunityData")
                            .collection("CommunityUserInfo")
                            .document(postUserId).update(
                                "followers",
                                FieldValue.arrayUnion(followers)
                            ).addOnCompleteListener { appendFolloworTask ->

                                // Add the followed user to the cached profile only once
                                if ((!(communityViewModel.communityUserProfile.value!!.following.any {
                                        it.following_userid == (following["following_userid"].toString())
                                    }))) {

                                    // Runs once the second write's task completes, successful or
                                    // not. communityUserProfile must already hold a value here.
                                    communityViewModel.communityUserProfile.value!!.following.add(
                                        CommunityFollowing(
                                            date,
                                            "",
                                            following["following_userName"].toString(),
                                            following["following_userid"].toString()
                                        )
                                    )
                                }
                            }.addOnFailureListener {
                            }

                    } catch (e: Exception) {

                    }
                }.addOnFailureListener {
                }
        } catch (e: Exception) {
        }
    }

    override suspend fun unFollowUser(
        communityFollowing: CommunityFollowing,
        userName: String,
        userId: String,
        communityViewModel: CommunityViewModel
    ) {
        try {
            // Rebuilt from the stored following record. The followers entry reuses
            // following_datetime because followUser writes one timestamp into both arrays; a
            // different value would leave the followers entry unmatched.
            val following = HashMap<String, Any>()
            following["following_datetime"] = communityFollowing.following_datetime
            following["following_userImage_url"] = ""
            following["following_userName"] = communityFollowing.following_userName
            following["following_userid"] = communityFollowing.following_userid


            val followers = HashMap<String, Any>()
            followers["followers_datetime"] = communityFollowing.following_datetime
            followers["followers_userImage_url"] = ""
            followers["followers_userName"] = userName
            followers["followers_userid"] = userId

            // Same order as followUser: the followed user's followers array is touched only after
            // this removal completes, whatever its result.
            firebaseFireStore.collection("CommunityData").document("CommunityData")
                .collection("CommunityUserInfo")
                .document(userId).update(
                    "following",
                    FieldValue.arrayRemove(following)
                ).addOnCompleteListener { removeTask ->
                    Log.d("followersTAG", "following isSuccessful: ${removeTask.isSuccessful}")
                    try {
                        firebaseFireStore.collection("CommunityData").document("CommunityData")
                            .collection("CommunityUserInfo")
                            .document(communityFollowing.following_userid).update(
                                "followers",
                                FieldValue.arrayRemove(followers)
                            ).addOnCompleteListener { removeFolloworTask ->
                                Log.d(
                                    "followersTAG",
                                    "followers isSuccessful: ${removeFolloworTask.isSuccessful}"
                                )
                                // The cached list is trimmed after the second removal completes,
                                // successful or not; the contains check skips the remove when the
                                // entry is already gone.
                                if ((communityViewModel.communityUserProfile.value!!.following.contains(
                                        communityFollowing
                                    ))
                                ) {
                                    communityViewModel.communityUserProfile.value!!.following.remove(
                                        communityFollowing
                                    )
                                }
                            }.addOnFailureListener {
                            }

                    } catch (e: Exception) {

                    }
                }.addOnFailureListener {
                }
        } catch (e: Exception) {
        }
    }

    override suspend fun reportPost(
        postId: String,
        userId: String,
        reportReason: ArrayList<CommunityReportPost>,
        communityViewModel: CommunityViewModel,
        communityPost: CommunityPost
    ) {
        try {
            // arrayUnion keeps a post id in the reporter's reported array once, even if the same
            // user reports it again.
            firebaseFireStore.collection("CommunityData").document("CommunityData")
                .collection("CommunityUserInfo")
                .document(userId)
                .update("reported", FieldValue.arrayUnion(postId))


            communityViewModel.communityUserProfile.value!!.reported.add(postId)
            // The count is incremented atomically on the server, but ReportReason is replaced by
            // the whole list passed in rather than appended to.
            firebaseFireStore.collection("CommunityData").document("CommunityData")
                .collection("Post")
                .document(postId)
                .update(
                    "reportCount",
                    FieldValue.increment(1),
                    "ReportReason",
                    reportReason
                )
            // Uses the count in the local post snapshot, read before the increment above. For
            // example, a snapshot count of 2 means this report is the third, and the whole post is
            // then copied into Reported_Post under its own id.
            if (communityPost.reportCount >= 2) {
                firebaseFireStore.collection("CommunityData").document("CommunityData")
                    .collection("Reported_Post").document(postId).set(communityPost)

            }


        } catch (e: Exception) {
        }
    }

    override suspend fun blockUser(
        date: Timestamp,
        postUserId: String,
        postUserName: String,
        userId: String,
        userName: String
    ) {
        try {

            // Records the block on both sides: the blocked user goes into the blocker's blocked
            // array, and the blocker goes into the blocked user's blockedBy array, both with the
            // same date.
            val block = HashMap<String, Any>()
            block["block_userid"] = postUserId
            block["block_datetime"] = date
            block["block_userName"] = postUserName


            firebaseFireStore.collection("CommunityData").document("CommunityData")
                .collection("CommunityUserInfo")
                .document(userId).update(
                    "blocked",
                    FieldValue.arrayUnion(block)
                )


            val blockedBy = HashMap<String, Any>()
            blockedBy["blockBy_userid"] = userId
            blockedBy["blockBy_datetime"] = date
            blockedBy["blockBy_userName"] = userName


            // Started independently of the first write; neither waits for the other to finish.
            firebaseFireStore.collection("CommunityData").document("CommunityData")
                .collection("CommunityUserInfo")
                .document(postUserId).update(
                    "blockedBy",
                    FieldValue.arrayUnion(blockedBy)
                )
        } catch (e: Exception) {
        }
    }

    override suspend fun sharePost(
        postId: String
    ) {
        try {
            // A share adds 5 to enagagementScore, against 1 for a comment in sendComment, and
            // stamps lastInterActionDate with the device clock.
            firebaseFireStore.collection("CommunityData").document("CommunityData")
                .collection("Post").document(postId)
                .update("lastInterActionDate", Timestamp(Date()), "enagagementScore", FieldValue.increment(5))

        } catch (e: Exception) {

        }
    }

    override suspend fun sendComment(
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
        model: CommunityViewModel,
        postUserId: String,
        groupId: String,
        groupName: String
    ) {
        try {
            // New comments always start with is_follow set to false, and the commenter's FCM token
            // is stored inside the comment entry itself.
            val sc = HashMap<String, Any>()
            sc["is_follow"] = false
            sc["sc_creation_datetime"] = creationDate
            sc["sc_edit_datetime"] = (editDate)
            sc["sc_id"] = postCommentId
            sc["sc_sender_uid"] = userId
            sc["sc_sender_username"] = userName
            sc["sc_text"] = commentText
            sc["user_fcm_token"] = token
            sc["sc_sender_profileUrl"] = userProfileUrl

            // One update appends the comment, raises the score by 1 and sets lastInterActionDate
            // to editDate rather than creationDate.
            firebaseFireStore.collection("CommunityData").document("CommunityData")
                .collection("Post").document(postId)
                .update(
                    "Subcomment", FieldValue.arrayUnion(sc),
                    "enagagementScore", FieldValue.increment(1),
                    "lastInterActionDate",editDate)
            // Authors who comment on their own post trigger no notification.
            if (postUserId != userId)
                communityViewModel.sendCommentNotification(
                    postCommentId,
                    postId,
                    postUserId,
                    communityViewModel,
                    groupId,
                    groupName
                )

        } catch (e: Exception) {

        }
    }

    override suspend fun editComment(
        postId: String,
        communitySubCommentPost: ArrayList<CommunitySubCommentPost>,
        date: Timestamp
    ) {
        try {
            // Replaces the whole Subcomment array with the given list, so the caller must pass
            // every comment, edited ones included; any omitted are dropped.
            firebaseFireStore.collection("CommunityData").document("CommunityData")
                .collection("Post").document(postId)
                .update("Subcomment", communitySubCommentPost,"lastInterActionDate",date)

        } catch (e: Exception) {

        }

    }

    override suspend fun deleteComment(
        postId: String,
        communitySubCommentPost: ArrayList<CommunitySubCommentPost>
    ) {
        try {
            // Deletes by writing back the remaining list, so comments absent from it are removed;
            // the engagement score and interaction date are left unchanged.
            firebaseFireStore.collection("CommunityData").document("CommunityData")
                .collection("Post").document(postId)
                .update("Subcomment", communitySubCommentPost)
        } catch (e: Exception) {

        }
    }

    override suspend fun deleteGroupProfile(groupId: String) {
        try {
            // Only the group's image in Storage is deleted; no Firestore record is touched here.
            firebaseStorage.reference.child("images/Group/${groupId}").delete()

        }catch (e:Exception){

        }
    }






}
