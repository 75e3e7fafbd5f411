/*
 * Saves a community post to Firestore under CommunityData/CommunityData/Post and then mirrors the
 * same fields into the view model's createEditPostList, so the screen shows the change without
 * reading the post back. When from is "Edit", the existing document is updated; otherwise a new
 * document is written. A field map is built first, with extra keys for "s_image" and "beforeafter"
 * posts and group keys only when a group id is given. For group posts, the group's last active
 * date is also written, and for new posts each member is notified through the view model. Only the
 * post write is awaited, and any exception on that path is returned as Resource.Failure.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import android.util.Log
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Date
import kotlinx.coroutines.tasks.await

class CommunityRepository(
    private val firebaseFireStore: FirebaseFirestore
) :
    CommunityInterface {

    /**
     * Requires communityViewModel.communityUserProfile to hold a value, because its image url is
     * read with a non-null assertion after the post is already written; if it is empty, the write
     * stays in Firestore but the call returns Failure.
     */
    override suspend fun createPost(
        postHashtag: List<String>,
        postId: String,
        postText: String,
        postType: String,
        postUserId: String,
        postUserName: String,
        groupId: String,
        groupName: String,
        groupProfileUrl: String,
        postImageUrl: String?,
        unitOfMeasure: String?,
        afterDate: String?,
        beforeDate: String,
        afterUploadUrl: String?,
        beforeUploadUrl: String,
        beforeWeight: String?,
        afterWeight: String?,
        communityViewModel: CommunityViewModel,
        from: String?
    ): Resource<Void> {
        try {

            val currentDate = Timestamp(Date())
            val hasMapForPost: HashMap<String, Any?> = HashMap()
            // The score is seeded only for new posts; an edit goes through update, which leaves
            // keys missing from the map untouched, so an existing score survives the edit.
            if (from != "Edit") {
                hasMapForPost.put("enagagementScore", 0)
            }
            // Both dates get the same timestamp on every call, edits included.
            hasMapForPost.put("post_creation_date", currentDate)
            hasMapForPost.put("lastInterActionDate", currentDate)
            hasMapForPost.put("post_hashtag", postHashtag)
            hasMapForPost.put("post_id", postId)
            hasMapForPost.put("post_text", postText)
            hasMapForPost.put("post_type", postType)
            hasMapForPost.put("post_userId", postUserId)
            hasMapForPost.put("post_userName", postUserName)

            // Only these two post types add extra keys; any other type stores just the common
            // fields. For "beforeafter", nullable arguments are stored as explicit null values.
            if (postType == "s_image") {
                hasMapForPost.put("post_image_url", postImageUrl)

            } else if (postType == "beforeafter") {
                hasMapForPost.put("post_after_date", afterDate)
                hasMapForPost.put("post_after_image_url", afterUploadUrl)
                hasMapForPost.put("post_after_lbs", afterWeight)
                hasMapForPost.put("post_before_date", beforeDate)
                hasMapForPost.put("post_before_image_url", beforeUploadUrl)
                hasMapForPost.put("post_before_lbs", beforeWeight)
                hasMapForPost.put("weight_unit", unitOfMeasure)
            }
            // An empty groupId means the post belongs to no group, so no group keys are written
            // and no group document is touched.
            if (groupId.isNotEmpty()) {
                hasMapForPost.put("group_id", groupId)
                hasMapForPost.put("group_name", groupName)
                // The group_last_activeDate write that follows is not awaited, so its failure
                // never reaches the returned Resource.
                hasMapForPost.put("group_profile_url", groupProfileUrl)

                //update group last post date
                firebaseFireStore.collection("CommunityData")
                    .document("CommunityData")
                    .collection("Group")
                    .document(groupId).update(
                        "group_last_activeDate",
                        currentDate
                    )


                // Only new posts trigger notifications; edits still refresh the group's active
                // date above but notify nobody.
                if (from != "Edit") {//send notification to user
                    firebaseFireStore.collection("CommunityData").document("CommunityData")
                        .collection("Group").document(groupId)
                        .get()
                        .addOnCompleteListener {
                            // A failed group read is ignored silently, and the post is still
                            // saved.
                            if (it.isSuccessful) {
                                val group: CommunityGroup? =
                                    it.result!!.toObject(CommunityGroup::class.java)
                                if (group != null && group.members.isNotEmpty()) {
                                    // There is one sendPostNotification call per member, each
                                    // given the full member count; with 3 members there are 3
                                    // calls, each passing 3.
                                    for (member in group.members) {//notification will send to all joined member
                                        communityViewModel.sendPostNotification(
                                            communityViewModel,
                                            postId,
                                            groupId,
                                            groupName,
                                            member,
                                            group.members.size
                                        )

                                    }
                                }
                            }
                        }
                }
            }

            // Firestore update fails when the document does not exist, so the "Edit" path expects
            // postId to be already stored, while set creates or overwrites the whole document.
            val result = if (from == "Edit") {
                Log.d("checkBeforeAfterTAG", "post Update requested:")
                firebaseFireStore.collection("CommunityData").document("CommunityData")
                    .collection("Post")
                    .document(postId).update(hasMapForPost).await()

            } else {
                firebaseFireStore.collection("CommunityData").document("CommunityData")
                    .collection("Post")
                    .document(postId).set(hasMapForPost).await()
            }
            Log.d("checkBeforeAfterTAG", "post Updated " + result + ":")

            //update the createEditPostList
            run {

                // This fresh object is used only when no matching entry is found below.
                val post = CommunityPost()

                post.post_creation_date = currentDate
                post.lastInterActionDate = currentDate
                post.post_hashtag.clear()
                post.post_hashtag.addAll(postHashtag)
                post.post_id = postId
                post.post_text = postText
                post.post_type = postType
                post.post_userId = postUserId
                post.post_userName = postUserName
                post.post_userImage_url =
                    (communityViewModel.communityUserProfile.value!!).user_profile_image_url

                if (postType == "s_image") {
                    post.post_image_url = postImageUrl

                } else if (postType == "beforeafter") {
                    post.post_after_date = afterDate
                    post.post_after_image_url = afterUploadUrl
                    post.post_after_lbs = afterWeight
                    post.post_before_date = beforeDate
                    post.post_before_image_url = beforeUploadUrl
                    post.post_before_lbs = beforeWeight
                    post.weight_unit = unitOfMeasure
                }
                if (groupId.isNotEmpty()) {
                    post.group_id = groupId
                    post.group_name = groupName
                    post.group_profile_url = groupProfileUrl
                }

                // The match is made against postIdForEditText rather than the postId argument, so
                // a new post is appended unless the view model still holds an edit id that is in
                // the list.
                var contains: Boolean =
                    (communityViewModel.createEditPostList.any { it ->
                        it.post_id
                            .equals(communityViewModel.postIdForEditText.value)
                    })

                Log.d("checkBeforeAfterTAG", "post contains " + contains + ":")

                if (contains) {

                    // The index is found with the same predicate that made contains true just
                    // above, so it is never -1 here.
                    var postIndex = communityViewModel.createEditPostList.indexOfFirst { it ->
                        it.post_id
                            .equals(communityViewModel.postIdForEditText.value)
                    }
                    Log.d("checkBeforeAfterTAG", "post index " + postIndex + ":")
                    // The entry is changed in place, so the list keeps its order and its post_id
                    // and user fields. Unlike the Firestore map, it is not given enagagementScore.
                    val program = communityViewModel.createEditPostList.get(postIndex)
                    program.post_creation_date = currentDate
                    program.lastInterActionDate = currentDate
                    program.post_hashtag.clear()
                    program.post_hashtag.addAll(postHashtag)
                    program.post_text = postText
                    program.post_type = postType
                    if (postType == "s_image") {
                        program.post_image_url = postImageUrl

                    } else if (postType == "beforeafter") {
                        Log.d("checkBeforeAfterTAG", "post beforeurl " + beforeUploadUrl + ":")
                        Log.d("checkBeforeAfterTAG", "post afterurl " + afterUploadUrl + ":")
                        program.post_after_date = afterDate
                        program.post_after_image_url = afterUploadUrl
                        program.post_after_lbs = afterWeight
                        program.post_before_date = beforeDate
                        program.post_before_image_url = beforeUploadUrl
                        program.post_before_lbs = beforeWeight
                        program.weight_unit = unitOfMeasure
                    }

                    if (groupId.isNotEmpty()) {
                        program.group_id = groupId
                        program.group_name = groupName
                        program.group_profile_url = groupProfileUrl
                    }

                } else {
                    // A new post is appended to the end of the list.
                    communityViewModel.createEditPostList.add(post)
                }
            }

            // The awaited Firestore task returns Void, so the Success carries that value and
            // nothing else.
            return Resource.Success(result)
        } catch (e: Exception) {
            // Any exception, whether from the awaited write or the profile assertion, becomes
            // Failure. Writes that already succeeded are not undone.
            return Resource.Failure(e)
        }
    }

}
