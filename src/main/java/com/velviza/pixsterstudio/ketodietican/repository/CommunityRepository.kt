/*
 * Uploads a scaled profile bitmap to Firebase Storage and reads and writes community data in
 * Firestore. The download URL from the upload is meant to be stored in the user's document, either
 * through createUserProfile or through updateUserProfile. Apart from the day count, every
 * Firestore path lies under CommunityData/CommunityData. Failures never propagate: they become an
 * empty string, Resource.Failure, a default object or an empty list.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import android.graphics.Bitmap
import android.util.Log
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityHashTag
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import java.io.ByteArrayOutputStream
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.tasks.await
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.DocumentChange
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityMember
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.google.firebase.firestore.FieldValue
import java.util.HashMap
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityNotification
import com.google.firebase.firestore.DocumentSnapshot
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityFollowing
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityReportPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunitySubCommentPost

// Firestore and Storage calls for community user profiles, suggested groups,
// hashtags and the community day count.
class CommunityRepository @Inject constructor(
    private val firebaseFireStore: FirebaseFirestore,
    private val firebaseStorage: FirebaseStorage
) : CommunityInterface {

    /**
     * Returns the download URL of the uploaded JPEG, or an empty string if scaling, upload or URL
     * lookup throws.
     */
    override suspend fun addUserProfileInStorage(bitmap: Bitmap, userId: String): String {

        try {
            val maxSize = 500
            var height: Int = bitmap.height
            var width: Int = bitmap.width
            // Fit the height first, then the width, into maxSize keeping the aspect ratio
            if (height > maxSize) {
                // Integer division truncates. For a 1000x800 bitmap (width x height), the height
                // step gives 625x500 and the width step then gives 500x400.
                width = width * maxSize / height
                height = maxSize
            }
            if (width > maxSize) {
                height = height * maxSize / width
                width = maxSize
            }
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
            val baos = ByteArrayOutputStream()
            // Uses quality 70 into an in-memory buffer. The fixed per-user path means each upload
            // replaces the user's previous image.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos)
            val storageRef =
                firebaseStorage.reference.child("images/profile/profile_" + userId)
            val uploadTask = storageRef.putBytes(baos.toByteArray()).await()
            // Reads the URL from the reference the upload just wrote, so it points at this image.
            val downloadUrl = uploadTask.storage.downloadUrl.await()

            return downloadUrl.toString()
        } catch (e: Exception) {
            return ""
        }
    }

    override suspend fun createUserProfile(
        communityUserProfile: CommunityUserProfile,
        userId: String
    ): Resource<Void?> {
        return try {
            // The creation time comes from the device clock, not from the server.
            val date = Timestamp(Date())
            val userProfile: MutableMap<String, Any?> = HashMap()
            userProfile["user_name"] = communityUserProfile.user_name
            userProfile["user_creation_datetime"] = date
            userProfile["user_about"] = communityUserProfile.user_about
            userProfile["user_profile_image_url"] = communityUserProfile.user_profile_image_url
            userProfile["user_langugae"] = ""
            val result = firebaseFireStore.collection("CommunityData")
                .document("CommunityData")
                .collection("CommunityUserInfo")
                .document(userId)
                .set(userProfile).await()
            Resource.Success(result)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Resource.Failure(e)
        }
    }

    override suspend fun updateUserProfile(userProfile: String, userId: String): Resource<Void?> {
        return try {
            val result = firebaseFireStore.collection("CommunityData")
                .document("CommunityData")
                .collection("CommunityUserInfo")
                .document(userId)
                .update("user_profile_image_url", userProfile).await()
            Resource.Success(result)
        } catch (e: java.lang.Exception) {
            Resource.Failure(e)
        }
    }

    override suspend fun getUserProfile(userId: String): CommunityUserProfile? {
        return try {
            val result = firebaseFireStore.collection("CommunityData")
                .document("CommunityData")
                .collection("CommunityUserInfo")
                .document(userId).get().await()
            // toObject gives null for a missing document, while errors give an empty profile, so
            // callers can tell the two cases apart.
            result.toObject(CommunityUserProfile::class.java)
        } catch (e: Exception) {
            CommunityUserProfile()
        }
    }

    override suspend fun suggestedGroupListForProfileSetup(groupId: List<String>): List<CommunityGroup> {
        return try {
            val result = firebaseFireStore.collection("CommunityData")
                .document("CommunityData")
                .collection("Group")
                .whereIn("group_id", groupId).get().await()
            // This list exists only for the log line; the return value converts the snapshot a
            // second time.
            val r = result.toObjects(CommunityGroup::class.java)
            Log.d("suggestedGroupListTAG", "saaass: $r")
            result.toObjects(CommunityGroup::class.java)
        } catch (e: Exception) {
            listOf()
        }
    }

    override suspend fun hashTag(): CommunityHashTag? {
        return try {
            val result = firebaseFireStore.collection("CommunityData")
                .document("CommunityData")
                .collection("Hashtag")
                .document("Newlist")
                .get().await()
            // A missing document yields null and an error yields a default hashtag object.
            result.toObject(CommunityHashTag::class.java)
        } catch (e: Exception) {
            CommunityHashTag()
        }
    }

    override suspend fun communityDayCount(communityViewModel: CommunityViewModel) {
        try {
            // The listener is not awaited, so this returns before the view model changes. The
            // outer try covers only starting the request and registering the listener.
            firebaseFireStore.collection("Tags").document("tags")
                .get().addOnCompleteListener { task ->
                    try {
                        if ((task.isSuccessful) && (task.result != null) && task.result.exists()) {
                            if (task.result.contains("communityDayCount") && task.result.get("communityDayCount") != null) {
                                // The value is cast as Long, which is how Firestore returns
                                // integers. A stored double or string would throw here and leave
                                // the count unchanged.
                                communityViewModel.communityDayCount.longValue =
                                    (task.result.get("communityDayCount") as Long)
                            }
                        }
                    } catch (e: Exception) {
                        // On failure the day count keeps its current value
                    }
                }
        } catch (e: Exception) {
            // On failure the day count keeps its current value
        }
    }

    /*
     * Saves a community post to Firestore under CommunityData/CommunityData/Post and then mirrors the
     * same fields into the view model's createEditPostList, so the screen shows the change without
     * reading the post back. When from is "Edit", the existing document is updated; otherwise a new
     * document is written. A field map is built first, with extra keys for "s_image" and "beforeafter"
     * posts and group keys only when a group id is given. For group posts, the group's last active
     * date is also written, and for new posts each member is notified through the view model. Only the
     * post write is awaited, and any exception on that path is returned as Resource.Failure.
     */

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
            // The score and the creation date are seeded only for new posts; an edit goes through
            // update, which leaves keys missing from the map untouched, so both survive the edit.
            if (from != "Edit") {
                hasMapForPost.put("enagagementScore", 0)
                hasMapForPost.put("post_creation_date", currentDate)
            }
            // The last interaction date gets the timestamp on every call, edits included.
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
                    post.post_image_url = postImageUrl ?: ""

                } else if (postType == "beforeafter") {
                    post.post_after_date = afterDate ?: ""
                    post.post_after_image_url = afterUploadUrl ?: ""
                    post.post_after_lbs = afterWeight ?: ""
                    post.post_before_date = beforeDate
                    post.post_before_image_url = beforeUploadUrl
                    post.post_before_lbs = beforeWeight ?: ""
                    post.weight_unit = unitOfMeasure ?: ""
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
                    if (from != "Edit") program.post_creation_date = currentDate
                    program.lastInterActionDate = currentDate
                    program.post_hashtag.clear()
                    program.post_hashtag.addAll(postHashtag)
                    program.post_text = postText
                    program.post_type = postType
                    if (postType == "s_image") {
                        program.post_image_url = postImageUrl ?: ""

                    } else if (postType == "beforeafter") {
                        Log.d("checkBeforeAfterTAG", "post beforeurl " + beforeUploadUrl + ":")
                        Log.d("checkBeforeAfterTAG", "post afterurl " + afterUploadUrl + ":")
                        program.post_after_date = afterDate ?: ""
                        program.post_after_image_url = afterUploadUrl ?: ""
                        program.post_after_lbs = afterWeight ?: ""
                        program.post_before_date = beforeDate
                        program.post_before_image_url = beforeUploadUrl
                        program.post_before_lbs = beforeWeight ?: ""
                        program.weight_unit = unitOfMeasure ?: ""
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


    /*
     * Reads and writes the community feed in Firebase: post images are shrunk, compressed to JPEG and
     * uploaded to Cloud Storage, and post lists are queried from the Firestore collection
     * CommunityData/CommunityData/Post. Each image method returns the download URL of the file it
     * stored, and the profile methods return the URL of an existing file. Every method catches its own
     * exceptions, so callers get an empty string or an empty list instead of an error. Later feed
     * pages are fetched by re-reading the last shown post and continuing after it, with results handed
     * to a listener built for the CommunityViewModel.
     */








    /**
     * Scales the bitmap so neither side exceeds MAX_SIZE while keeping its aspect ratio, then
     * uploads it at images/post/{postId}, so a second upload for the same post replaces the first.
     */
    override suspend fun addImageInStorage(postId: String, bitmap: Bitmap): String {
        return try {
            var width = bitmap.width
            var height = bitmap.height
            val MAX_SIZE = 1200
            // Height is capped first and width is checked afterwards, because a wide image can
            // still be too wide after the first cap. For example, 3000x2000 becomes 1800x1200 and
            // then 1200x800; integer division truncates any fraction.
            when {
                height > MAX_SIZE -> {
                    width = (MAX_SIZE * width) / height
                    height = MAX_SIZE
                }
            }
            when {
                width > MAX_SIZE -> {
                    height = (MAX_SIZE * height) / width
                    width = MAX_SIZE
                }
            }
            val resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
            val baos = ByteArrayOutputStream()
            // JPEG quality 70 trades detail for a smaller upload; the compressed bytes are
            // collected in memory before sending.
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos)
            val storageRef = firebaseStorage.reference
            val profileImage = storageRef.child("images/post/$postId")

            // The URL is requested from the reference of the finished upload, so it exists only
            // once the bytes are stored.
            val uploadTask = profileImage.putBytes(baos.toByteArray()).await()
            uploadTask.storage.downloadUrl.await().toString()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Same resize and upload steps as addImageInStorage, but stored under the _b suffix so it sits
     * beside the main post image for the same postId.
     */
    override suspend fun addBeforeImageInStorage(postId: String, bitmap: Bitmap): String {
        return try {
            var width = bitmap.width
            var height = bitmap.height
            val MAX_SIZE = 1200
            when {
                height > MAX_SIZE -> {
                    width = (MAX_SIZE * width) / height
                    height = MAX_SIZE
                }
            }
            when {
                width > MAX_SIZE -> {
                    height = (MAX_SIZE * height) / width
                    width = MAX_SIZE
                }
            }
            val resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
            val baos = ByteArrayOutputStream()
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos)
            val storageRef = firebaseStorage.reference
            val profileImage = storageRef.child("images/post/${postId}_b")

            val uploadTask = profileImage.putBytes(baos.toByteArray()).await()
            uploadTask.storage.downloadUrl.await().toString()
        } catch (e: Exception) {
            Log.e("CommunityRepository", "Before image upload failed", e)
            ""
        }
    }

    /**
     * Same steps again, with the _a suffix, so a post can keep its main, _b and _a images without
     * overwriting one another.
     */
    override suspend fun addAfterImageInStorage(postId: String, bitmap: Bitmap): String {
        return try {
            var width = bitmap.width
            var height = bitmap.height
            val MAX_SIZE = 1200
            when {
                height > MAX_SIZE -> {
                    width = (MAX_SIZE * width) / height
                    height = MAX_SIZE
                }
            }
            when {
                width > MAX_SIZE -> {
                    height = (MAX_SIZE * height) / width
                    width = MAX_SIZE
                }
            }
            val resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
            val baos = ByteArrayOutputStream()
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos)
            val storageRef = firebaseStorage.reference
            val profileImage = storageRef.child("images/post/${postId}_a")

            val uploadTask = profileImage.putBytes(baos.toByteArray()).await()
            uploadTask.storage.downloadUrl.await().toString()
        } catch (e: Exception) {
            Log.e("CommunityRepository", "After image upload failed", e)
            ""
        }
    }

    override suspend fun getPostForHome(date: Date,limit:Long): List<CommunityPost> {
        return try {
            // Only posts whose lastInterActionDate is later than date are returned, newest
            // interaction first; ties are broken by creation date and then by enagagementScore,
            // and at most limit posts are read.
            val query = firebaseFireStore
                .collection("CommunityData")
                .document("CommunityData")
                .collection("Post")
                .whereGreaterThan("lastInterActionDate", date)
                .orderBy("lastInterActionDate", Query.Direction.DESCENDING)
                .orderBy("post_creation_date", Query.Direction.DESCENDING)
                .orderBy("enagagementScore", Query.Direction.DESCENDING)
                .limit(limit)
                .get()
                .await()
            // Each document is mapped to CommunityPost by its field names.
            query.toObjects(CommunityPost::class.java)
        } catch (e: Exception) {
            listOf<CommunityPost>()
        }
    }

    /**
     * Continues the feed after postId with the same filter and ordering as getPostForHome. It
     * returns once the first read has been started and delivers no result itself; the next page
     * goes only to the listener made for communityViewModel.
     */
    override suspend fun getPostWithPaginationHome(
        date: Date,
        limit: Long,
        postId: String,
        communityViewModel: CommunityViewModel,
    ) {
        try {
            // The cursor post is read first because startAfter needs its snapshot to know the
            // ordered field values to resume from. If that post no longer exists, no page is
            // requested.
            val query = firebaseFireStore
                .collection("CommunityData")
                .document("CommunityData")
                .collection("Post")
                .document(postId)
                .get()
                .addOnSuccessListener { documentSnapshot ->
                    if (documentSnapshot.exists()) {
                        try {
                            // The ordering must match getPostForHome exactly, or the cursor would
                            // skip or repeat posts between pages.
                            val command = firebaseFireStore
                                .collection("CommunityData")
                                .document("CommunityData")
                                .collection("Post")
                                .whereGreaterThan("lastInterActionDate", date)
                                .orderBy("lastInterActionDate", Query.Direction.DESCENDING)
                                .orderBy("post_creation_date", Query.Direction.DESCENDING)
                                .orderBy("enagagementScore", Query.Direction.DESCENDING)
                                .startAfter(documentSnapshot)
                                .limit(limit)
                                .get()
                            val callback = HomePostPageListener(communityViewModel)
                            command.addOnSuccessListener(callback)
                        } catch (e: Exception) {
                        }
                    }
                }
        } catch (e: Exception) {
        }
    }





    /**
     * Looks up the download URL of an already uploaded profile picture at
     * images/profile/profile_{postUserId}; if the file is missing, the failed lookup yields an
     * empty string.
     */
    override suspend fun getUserProfileFromStorage(postUserId: String): String {
        return try {
            val storageRef = firebaseStorage.reference
            val profileImage = storageRef.child("images/profile/profile_$postUserId")

            profileImage.downloadUrl.await().toString()

        } catch (e: Exception) {
            ""
        }
    }



    /**
     * Same lookup for a group picture stored at images/Group/{groupId}.
     */
    override suspend fun getGroupProfileFromStorage(groupId: String): String {
        return try {
            val storageRef = firebaseStorage.reference
            val profileImage = storageRef.child("images/Group/${groupId}")

            profileImage.downloadUrl.await().toString()

        } catch (e: Exception) {
            ""
        }
    }


    /*
     * Keeps the profile screen's post list in the view model in step with a live Firestore query of
     * one user's posts. A snapshot listener on the CommunityData/CommunityData/Post subcollection
     * walks each batch of document changes. It adds, replaces or removes entries in postListProfile
     * and copies modified posts into commonPostList. After each batch it stamps the current profile
     * image on every post and may ask the view model for another page, using lastVisiblePostProfile as
     * the cursor. The listener fires on every later snapshot, long after this suspend function has
     * returned.
     */


    /**
     * Holds only the Firestore instance; every list and cursor it edits belongs to the
     * CommunityViewModel passed into the call.
     */

    // Listens to the user's posts and keeps the profile post list in step with document changes.
    override suspend fun getPostForProfile(userId: String, limit : Long, communityViewModel: CommunityViewModel) {

        // The try covers only building the query and registering the listener; the callback body
        // runs later, outside this block.
        try{

            // Matches only posts whose post_userId equals userId, newest post_creation_date first,
            // capped at limit documents.
            firebaseFireStore.collection("CommunityData")
                .document("CommunityData")
                .collection("Post")
                .whereEqualTo("post_userId",userId)
                .orderBy("post_creation_date", Query.Direction.DESCENDING)
                .limit(limit)
                .addSnapshotListener { value, error ->

                    if (error != null) {
                        // Errors are only logged; when a snapshot is null, the else branch at the
                        // end clears the pagination cursor.
                        Log.d("PostListSIZE", "error: $error ")
                    }

                    if (value != null) {

                        // The first snapshot reports every matching document as ADDED in query
                        // order; later snapshots carry only the deltas.
                        for (dc in value.documentChanges) {
                            when (dc.type) {
                                DocumentChange.Type.ADDED -> {

                                    // A post whose post_id is already listed is skipped, so a
                                    // repeated ADDED event never duplicates an entry.
                                    val filteredList = communityViewModel.postListProfile.filter {
                                        it.post_id == dc.document.toObject(CommunityPost::class.java).post_id
                                    }
                                    val newItem = filteredList.isNotEmpty()

                                    if (!newItem) {

                                        // The age is computed with integer division, so it
                                        // truncates: a post created 90 seconds ago gives 90000 /
                                        // 1000 / 60 = 1, which is neither above nor below one.
                                        val currentDate = Date()
                                        val currentDateInMillis = currentDate.time
                                        val last_post_time =
                                            dc.document.toObject(CommunityPost::class.java).post_creation_date
                                        val lastPostTimeInMillis = last_post_time.toDate().time
                                        // Age of the post in minutes
                                        val difference = ((currentDateInMillis - lastPostTimeInMillis) / 1000) / 60

                                        // With at least five documents, every post older than a
                                        // minute overwrites the cursor, so the oldest such post
                                        // seen in the loop ends up as the cursor. For example,
                                        // with posts aged 2, 4, 6, 8 and 10 minutes, the 10-minute
                                        // post is kept.
                                        if (difference > 1 && value.documents.size >= 5) {
                                            communityViewModel.lastVisiblePostProfile.value =
                                                dc.document.toObject(CommunityPost::class.java).post_id
                                        }

                                        val isEmpty =
                                            dc.document.toObject(CommunityPost::class.java).group_id.isEmpty()
                                        // Posts that carry a group_id are left out of the profile
                                        // list entirely.
                                        if (isEmpty) {
                                            // A post younger than a minute is treated as freshly
                                            // created and put at the top; older ones are appended,
                                            // which keeps the descending order of the initial
                                            // load.
                                            if (difference < 1) {
                                                communityViewModel.postListProfile.add(
                                                    0,
                                                    dc.document.toObject(CommunityPost::class.java)
                                                )
                                            } else {
                                                communityViewModel.postListProfile.add(dc.document.toObject(CommunityPost::class.java))
                                            }
                                        }
                                    }


                                }

                                // A modified post is only replaced if it is already in the profile
                                // list; unknown or group posts are ignored.
                                DocumentChange.Type.MODIFIED -> {
                                    val isEmpty =
                                        dc.document.toObject(CommunityPost::class.java).group_id.isEmpty()

                                    if (isEmpty) {
                                        val filteredList = communityViewModel.postListProfile.filter {
                                            it.post_id == dc.document.toObject(CommunityPost::class.java).post_id
                                        }
                                        val newItem = filteredList.isNotEmpty()

                                        if (newItem) {
                                            val postIndex = communityViewModel.postListProfile.indexOfFirst {
                                                it.post_id == dc.document.toObject(CommunityPost::class.java).post_id
                                            }
                                            communityViewModel.postListProfile.set(
                                                postIndex,
                                                dc.document.toObject(CommunityPost::class.java)
                                            )
                                            // If the current profile has an image, it overrides
                                            // the image stored on the post, so an edited post
                                            // shows the latest picture.
                                            if (
                                                (communityViewModel.communityUserProfile.value as CommunityUserProfile).user_profile_image_url.isNotEmpty()
                                            ) {
                                                communityViewModel.postListProfile[postIndex].post_userImage_url =
                                                    (communityViewModel.communityUserProfile.value as CommunityUserProfile).user_profile_image_url
                                            }
                                            // Mirrors the updated post into commonPostList,
                                            // replacing the entry with the same post_id or
                                            // appending it if absent, so other screens see the
                                            // edit.
                                            if (communityViewModel.commonPostList.isEmpty()) {
                                                communityViewModel.commonPostList.add(
                                                    communityViewModel.postListProfile[postIndex]
                                                )
                                            } else {

                                                val exitingPost =
                                                    communityViewModel.commonPostList.any { it.post_id == communityViewModel.postListProfile[postIndex].post_id }
                                                if (exitingPost) {
                                                    val commonPostIndex =
                                                        communityViewModel.commonPostList.indexOfFirst { it.post_id == communityViewModel.postListProfile[postIndex].post_id }
                                                    communityViewModel.commonPostList.set(
                                                        commonPostIndex,
                                                        communityViewModel.postListProfile[postIndex]
                                                    )
                                                } else {
                                                    communityViewModel.commonPostList.add(
                                                        communityViewModel.postListProfile[postIndex]
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }

                                // Removal by post_id touches only the profile list, not
                                // commonPostList.
                                DocumentChange.Type.REMOVED -> communityViewModel.postListProfile.removeIf { it.post_id == dc.document.toObject(CommunityPost::class.java).post_id }
                            }
                        }


                        // Batch-level work runs once per snapshot, after every change has been
                        // applied.
                        if (value.documentChanges.isNotEmpty()) {
                            // The image is written to every post in the list, not just those from
                            // this batch, so posts added this time also get the current picture.
                            if (communityViewModel.communityUserProfile.value?.let {
                                    (it as CommunityUserProfile).user_profile_image_url
                                }!!.isNotEmpty()) {
                                for (user in communityViewModel.postListProfile) {
                                    user.post_userImage_url =
                                        (communityViewModel.communityUserProfile.value as CommunityUserProfile).user_profile_image_url
                                }
                            }
                            // Asks for another page when a large batch left few visible posts. For
                            // example, ten changes of which eight had a group_id leave two
                            // entries, which is under five; with a cursor set, the next page is
                            // fetched after it.
                            if (value.documentChanges.size >= 10
                                && communityViewModel.lastVisiblePostProfile.value.isNotEmpty()
                                && (communityViewModel.postListProfile.isEmpty() || communityViewModel.postListProfile.size < 5)
                            ) {
                                communityViewModel.getPostWithPaginationProfile(
                                    communityViewModel.lastVisiblePostProfile.value as String,
                                    communityViewModel
                                )
                            }
                        } else {
                            // A snapshot with no changes leaves all state untouched.
                            return@addSnapshotListener
                        }

                    } else {
                        // A null snapshot resets the cursor to empty, which blocks the pagination
                        // request above until a new cursor is set.
                        communityViewModel.lastVisiblePostProfile.value = ""
                    }
                }

        }catch (e : Exception){

        }

    }

    /*
     * Fetches community posts from one Firestore collection path and merges them into lists that a
     * CommunityViewModel owns. Both pagination methods follow the same two-step path. First they read
     * the cursor post by id. Then they query the page that starts after that post's snapshot, so the
     * page order follows post_creation_date descending. The profile method keeps a live snapshot
     * listener that keeps editing postListProfile, commonPostList and lastVisiblePostProfile, while
     * the category methods read only once. Every failure is swallowed, so callers only ever see lists
     * that stay unchanged or come back empty.
     */


    // Loads community posts from Firestore, both by user profile and by category, with pagination,
    // and applies the document changes from snapshot listeners to the lists held by the view model.

    /**
     * Returns as soon as the cursor read is queued, without awaiting anything, so the posts arrive
     * later on the Firestore callback thread. If postId names no existing document, or the read
     * fails, no page is loaded and the view model is left as it was.
     */
    override suspend fun getPostWithPaginationProfile(
        userId: String,
        limit: Long,
        postId : String,
        communityViewModel: CommunityViewModel
    ) {
        // The try covers only building and queuing the request, so exceptions thrown later inside
        // the callbacks are not caught here.
        try {

            // The post with id postId serves as the page cursor: its DocumentSnapshot is passed to
            // startAfter below, so the new page begins with the next-older post by the same user.
            firebaseFireStore.collection("CommunityData").document("CommunityData").collection("Post")
                .document(postId).get().addOnSuccessListener { snapshot ->
                    if(snapshot.exists()){
                        try {
                            // This listener stays registered after the first delivery, so later
                            // creations, edits and deletions in this page re-run the callback with
                            // only those changes, and each call of the method registers another
                            // one.
                            firebaseFireStore.collection("CommunityData")
                                .document("CommunityData")
                                .collection("Post")
                                .whereEqualTo("post_userId", userId)
                                .orderBy("post_creation_date", Query.Direction.DESCENDING)
                                .startAfter(snapshot)
                                .limit(limit)
                                .addSnapshotListener { value, error ->
                                    if (value != null) {
                                        // On the first delivery every document in the page comes
                                        // as ADDED, and later deliveries carry only the
                                        // differences.
                                        for (dc in value.documentChanges) {
                                            when (dc.type) {

                                                DocumentChange.Type.ADDED -> {

                                                    // An ADDED post whose post_id is already in
                                                    // postListProfile is ignored, so deliveries repeated
                                                    // by other listeners or pages never duplicate
                                                    // entries.
                                                    if (communityViewModel.postListProfile.any {
                                                            it.post_id == dc.document.toObject(
                                                                CommunityPost::class.java
                                                            ).post_id
                                                        }) {
                                                    } else {
                                                        // The post's age in minutes drives both the cursor
                                                        // choice and the insertion position below.
                                                        val firestoreTimestamp =
                                                            dc.document.toObject(
                                                                CommunityPost::class.java
                                                            ).post_creation_date
                                                        val date = firestoreTimestamp.toDate()
                                                        // Integer division truncates, e.g. a post created 90
                                                        // seconds ago gives 90000 / 1000 / 60 = 1 minute.
                                                        val minutes =
                                                            (Date().time - date.time) / 1000 / 60

                                                       // Only posts older than one minute can become the
                                                       // cursor, and only when the snapshot holds at least
                                                       // 5 documents. Changes are walked in query order, so
                                                       // the last qualifying ADDED document wins. In a
                                                       // 10-post page of old posts that is the 10th, the
                                                       // oldest one.
                                                       if(minutes > 1){
                                                            if (value.documents.size >= 5) {
                                                                communityViewModel.lastVisiblePostProfile.value =
                                                                    dc.document.toObject(
                                                                        CommunityPost::class.java
                                                                    ).post_id

                                                            }
                                                        }

                                                        // Posts with a non-empty group_id are left out of
                                                        // the profile list, but the cursor has already been
                                                        // moved by them above, so pagination still advances
                                                        // past them.
                                                        if (dc.document.toObject(CommunityPost::class.java).group_id.isEmpty()) {

                                                            // Under one minute counts as a fresh post and goes
                                                            // to the top. Anything else is appended, which keeps
                                                            // the descending date order. A post aged exactly 1
                                                            // minute is appended and does not move the cursor,
                                                            // since that check needs more than 1.
                                                            if (minutes < 1) {
                                                                communityViewModel.postListProfile.add(
                                                                    0,
                                                                    dc.document.toObject(
                                                                        CommunityPost::class.java
                                                                    )
                                                                )
                                                            } else {
                                                                communityViewModel.postListProfile.add(
                                                                    dc.document.toObject(
                                                                        CommunityPost::class.java
                                                                    )
                                                                )
                                                            }
                                                        }
                                                    }

                                                }

                                                // Edits are applied only to non-group posts that are
                                                // already shown in the profile list; an edit to an
                                                // unseen post is dropped.
                                                DocumentChange.Type.MODIFIED -> {

                                                    if (dc.document.toObject(CommunityPost::class.java).group_id.isEmpty()) {

                                                        if (communityViewModel.postListProfile.any {
                                                                it.post_id == dc.document.toObject(
                                                                    CommunityPost::class.java
                                                                ).post_id
                                                            }) {
                                                            val postIndex =
                                                                communityViewModel.postListProfile.indexOfFirst {
                                                                    it.post_id == dc.document.toObject(
                                                                        CommunityPost::class.java
                                                                    ).post_id
                                                                }
                                                            // The whole object is replaced with the stored copy,
                                                            // which overwrites any image URL set locally. That
                                                            // is why the current profile image is applied again
                                                            // right after.
                                                            communityViewModel.postListProfile[postIndex] =
                                                                dc.document.toObject(CommunityPost::class.java)

                                                            if (communityViewModel.communityUserProfile.value.user_profile_image_url.length > 0) {
                                                                communityViewModel.postListProfile[postIndex].post_userImage_url =
                                                                    communityViewModel.communityUserProfile.value.user_profile_image_url
                                                            }


                                                            // The edit is mirrored into commonPostList: it
                                                            // replaces the entry with the same post_id, or is
                                                            // appended when the list is empty or has no such
                                                            // entry.
                                                            if (communityViewModel.commonPostList.isEmpty()) {
                                                                communityViewModel.commonPostList.add(dc.document.toObject(
                                                                    CommunityPost::class.java
                                                                ))
                                                            } else {
                                                                if (communityViewModel.commonPostList.any {
                                                                        it.post_id == dc.document.toObject(
                                                                            CommunityPost::class.java
                                                                        ).post_id
                                                                    }) {
                                                                    // The loop finds the first matching index. The any
                                                                    // check above guarantees a match, so postIndex is
                                                                    // never left at -1 when used.
                                                                    var postIndex = -1
                                                                    var index = 0
                                                                    for (post in communityViewModel.commonPostList) {
                                                                        if (post.post_id == dc.document.toObject(
                                                                                CommunityPost::class.java
                                                                            ).post_id
                                                                        ) {
                                                                            postIndex = index
                                                                            break
                                                                        }
                                                                        index++
                                                                    }
                                                                    communityViewModel.commonPostList[postIndex] =
                                                                        dc.document.toObject(
                                                                            CommunityPost::class.java
                                                                        )
                                                                } else {
                                                                    communityViewModel.commonPostList.add(
                                                                        dc.document.toObject(
                                                                            CommunityPost::class.java
                                                                        )
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }

                                                }

                                                // Deletions are removed from postListProfile only;
                                                // commonPostList keeps the post.
                                                DocumentChange.Type.REMOVED -> {
                                                    communityViewModel.postListProfile.removeIf { it.post_id == dc.document.toObject(CommunityPost::class.java).post_id }
                                                }

                                            }
                                        }

                                        // After any batch of changes, every profile post is given
                                        // the current profile image URL, but only when that URL is
                                        // non-empty.
                                        if (value.documentChanges.isNotEmpty()) {
                                            if (communityViewModel.communityUserProfile.value.user_profile_image_url.length > 0) {
                                                for (post in communityViewModel.postListProfile) {
                                                    post.post_userImage_url =
                                                        communityViewModel.communityUserProfile.value.user_profile_image_url
                                                }
                                            }

                                            // When a batch of at least 10 changes still leaves
                                            // fewer than 5 posts shown, for example because most
                                            // were group posts filtered out above, and a cursor
                                            // exists, the view model is asked for the page after
                                            // that cursor. An empty cursor blocks this.
                                            if (value.documentChanges.size >= 10 && communityViewModel.lastVisiblePostProfile.value.length > 0) {
                                                if (communityViewModel.postListProfile.isEmpty() || communityViewModel.postListProfile.size < 5) {

                                                    // Load the next batch of posts

                                                    communityViewModel.getPostWithPaginationProfile(
                                                        communityViewModel.lastVisiblePostProfile.value,
                                                        communityViewModel
                                                    )
                                                }
                                            }
                                        } else {
                                            // A delivery with no changes clears the cursor, which
                                            // stops the automatic follow-up load above until a
                                            // later batch sets it again.
                                            communityViewModel.lastVisiblePostProfile.value = ""
                                        }
                                    }
                                }
                        } catch (e: Exception) {

                        }
                    }

                }
        } catch (e: Exception) {
        }
    }

    /**
     * Loads the first page for a hashtag, newest first, with enagagementScore breaking ties within
     * the same creation date. Any failure, such as a rejected query or a network error, returns an
     * empty list, so an empty result can mean either no posts or an error.
     */
    override suspend fun getCategoryPost(
        categoryName: String,
        limit: Long
    ): List<CommunityPost> {
        return try {
            val snapshot = firebaseFireStore.collection("CommunityData")
                .document("CommunityData")
                .collection("Post")
                .whereArrayContains("post_hashtag", categoryName)
                .orderBy("post_creation_date", Query.Direction.DESCENDING)
                .orderBy("enagagementScore", Query.Direction.DESCENDING)
                .limit(limit)
                .get()
                .await()

            snapshot.toObjects(CommunityPost::class.java)
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * A one-shot read of the page after postId for the hashtag, with no listener, so later edits
     * are not tracked. Lists are changed on model, while communityViewModel supplies only the
     * isDialogShowing flag. A missing cursor document or a failed read leaves both lists
     * unchanged.
     */
    override suspend fun getCategoryPostWithPagination(
        categoryName: String,
        limit: Long,
        postId: String,
        model: CommunityViewModel,
        communityViewModel: CommunityViewModel
    ) {

        try {

            firebaseFireStore.collection("CommunityData").document("CommunityData").collection("Post")
                .document(postId).get().addOnSuccessListener { snapshot ->
                    if(snapshot.exists()){
                        try {
                            firebaseFireStore.collection("CommunityData")
                                .document("CommunityData")
                                .collection("Post")
                                .whereArrayContains("post_hashtag", categoryName)
                                .orderBy("post_creation_date", Query.Direction.DESCENDING)
                                .orderBy("enagagementScore", Query.Direction.DESCENDING)
                                .startAfter(snapshot)
                                .limit(limit)
                                .get().addOnSuccessListener(CategoryPostPaginationCallback(model, communityViewModel, categoryName))
                        } catch (e: java.lang.Exception) {

                        }
                    }
                }
        } catch (e: java.lang.Exception) {

        }
    }

    /*
     * Loads one user's community posts from Firestore and keeps the view models' post lists in step
     * with every later snapshot. A single suspend call builds the query and registers a snapshot
     * listener. Each snapshot's document changes are then applied to the profile list in the model,
     * and modified posts are mirrored into the shared commonPostList of the second view model. The
     * last added post id is left in lastVisiblePostUserProfile as a paging cursor, and it is cleared
     * to an empty string when a snapshot yields no documents.
     */


    /**
     * Holds only the Firestore handle; all post state lives in the two view models passed to each
     * call.
     */

    // Keeps the user's profile post list (and the shared post list) in sync with
    // Firestore snapshot changes: added, modified and removed posts.
    override suspend fun getUserProfilePost(
        userId: String, limit: Long, model: CommunityViewModel,
        communityViewModel: CommunityViewModel
    ) {
        // The try covers building the query and registering the listener; the callback runs later,
        // when snapshots arrive.
        try {
            // Reads CommunityData/CommunityData/Post, keeps only posts whose post_userId matches,
            // and returns them newest first, capped at limit.
            firebaseFireStore.collection("CommunityData").document("CommunityData")
                .collection("Post")
                .whereEqualTo(
                    "post_userId", userId
                )
                .orderBy(
                    "post_creation_date",
                    Query.Direction.DESCENDING
                ).limit(limit)
                .addSnapshotListener { value, _ ->
                    if (value != null) {
                        // Both emptiness checks must pass to reach the change loop; otherwise
                        // control falls through to the cursor reset at the end.
                        if (!value.isEmpty) {
                            if (value.documents.isNotEmpty()) {
                                // On the first snapshot every matching document arrives as ADDED;
                                // later snapshots carry only the differences.
                                for (dc in value.documentChanges) {
                                    when (dc.type) {
                                        DocumentChange.Type.ADDED -> {
                                            // This is set before any filtering, so each ADDED
                                            // change overwrites it. After the loop it holds the id
                                            // of the last added change in the batch, even if that
                                            // post was filtered out.
                                            model.lastVisiblePostUserProfile.value =
                                                dc.document.toObject(CommunityPost::class.java).post_id
                                            // When a community user is available, added posts are
                                            // also screened against that user's reported ids.
                                            // Otherwise only the group check applies.
                                            if (communityViewModel.communityUserAvailable.value) {
                                                // Only posts with an empty group_id belong on the
                                                // profile list; group posts are skipped.
                                                if (dc.document.toObject(CommunityPost::class.java).group_id.isEmpty() && !communityViewModel.communityUserProfile.value?.reported!!.contains(
                                                        dc.document.toObject(CommunityPost::class.java).post_id
                                                    )
                                                ) {
                                                    // Prevent duplicates
                                                    if (model.postListUserProfile.none {
                                                            // Matching is by post_id, so a snapshot that
                                                            // re-delivers a post already in the list does not
                                                            // add it twice.
                                                            it.post_id ==
                                                                    dc.document.toObject(CommunityPost::class.java).post_id
                                                        }) {
                                                        model.postListUserProfile.add(
                                                            dc.document.toObject(
                                                                CommunityPost::class.java
                                                            )
                                                        )
                                                    }
                                                }
                                            } else {
                                                // Same group and duplicate checks as above, but
                                                // without the reported-id screen.
                                                if (dc.document.toObject(CommunityPost::class.java).group_id.isEmpty()) {
                                                    // Prevent duplicates
                                                    if (model.postListUserProfile.none {
                                                            it.post_id ==
                                                                    dc.document.toObject(CommunityPost::class.java).post_id
                                                        }) {
                                                        model.postListUserProfile.add(
                                                            dc.document.toObject(
                                                                CommunityPost::class.java
                                                            )
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                        // A modified post is applied only if it passes the group
                                        // and reported checks. The reported list is read here
                                        // whether or not communityUserAvailable is set.
                                        DocumentChange.Type.MODIFIED -> {

                                            if (dc.document.toObject(CommunityPost::class.java).group_id.isEmpty() && !communityViewModel.communityUserProfile.value?.reported!!.contains(
                                                    dc.document.toObject(CommunityPost::class.java).post_id
                                                )
                                            ) {
                                                // Modifications to posts that are not already in the
                                                // profile list are ignored rather than inserted.
                                                if (model.postListUserProfile.any {
                                                        it.post_id ==
                                                                dc.document.toObject(CommunityPost::class.java).post_id
                                                    }) {
                                                    val index =
                                                        model.postListUserProfile.indexOfFirst {
                                                            it.post_id ==
                                                                    dc.document.toObject(CommunityPost::class.java).post_id
                                                        }
                                                    // The stored entry is replaced with a freshly built
                                                    // object, which drops any image URL stamped on it
                                                    // earlier; the next line restores it.
                                                    model.postListUserProfile[index] = dc.document
                                                        .toObject(
                                                            CommunityPost::class.java
                                                        )
                                                    if (model.userProfile.value!!.user_profile_image_url.isNotEmpty()) model.postListUserProfile[index].post_userImage_url =
                                                        model.userProfile.value!!.user_profile_image_url


                                                    // The updated post is mirrored into the shared list.
                                                    // If the list has [A, B] and B changes, index 1 is
                                                    // replaced; if C changes and is absent, C is
                                                    // appended at the end.
                                                    if (communityViewModel.commonPostList.isEmpty()) {
                                                        communityViewModel.commonPostList.add(model.postListUserProfile[index])
                                                    } else {
                                                        if (communityViewModel.commonPostList.any { it.post_id == model.postListUserProfile[index].post_id }) {
                                                            val commonIndex =
                                                                communityViewModel.commonPostList.indexOfFirst { it.post_id == model.postListUserProfile[index].post_id }
                                                            communityViewModel.commonPostList[commonIndex] =
                                                                model.postListUserProfile[index]
                                                        } else {
                                                            communityViewModel.commonPostList.add(model.postListUserProfile[index])
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Every entry with the removed id is dropped; the shared
                                        // commonPostList is not touched here.
                                        DocumentChange.Type.REMOVED -> model.postListUserProfile.removeIf {
                                            it.post_id == dc.document.toObject(CommunityPost::class.java).post_id
                                        }

                                        else -> {}
                                    }
                                }
                                // After any batch of changes, the user's current profile image is
                                // copied onto every post, which also covers newly added ones. An
                                // empty URL leaves each post's own value.
                                if (value.documentChanges.isNotEmpty()) {
                                    if (model.userProfile.value!!.user_profile_image_url.isNotEmpty()) {
                                        for (i in 0 until model.postListUserProfile.size) {
                                            model.postListUserProfile[i].post_userImage_url =
                                                model.userProfile.value!!.user_profile_image_url
                                        }
                                    }
                                }
                                // Returning here skips the reset below, so the cursor keeps the
                                // last added id.
                                return@addSnapshotListener
                            }
                        }
                    }
                    // Reached when the snapshot is null or has no documents. Clearing the cursor
                    // tells callers there are no posts to page from.
                    model.lastVisiblePostUserProfile.value = ""
                }
        } catch (ex: Exception) {
        }
    }


    /*
     * Loads the next page of one user's community posts from Firestore and keeps the profile post list
     * in step with later changes through a live listener. The method first fetches the cursor post by
     * id. Only when that post exists does it query this user's posts, newest first, starting after it
     * and capped at the limit. Each added, modified or removed change is applied to
     * model.postListUserProfile, skipping group posts and repeats. Modified posts are also copied into
     * communityViewModel.commonPostList, and the id of the last added post is stored as the cursor for
     * the next page.
     */


    /**
     * One Firestore instance serves both the cursor lookup and the paged query.
     */







    /**
     * The call returns once the listeners are registered, and the lists change later inside
     * Firestore callbacks. model supplies the profile list, the cursor and the user's image.
     * communityViewModel supplies the availability flag, the reported ids and the common list.
     * This outer try only covers starting the get, not work inside the callbacks.
     */
    override suspend fun getUserProfilePostWithPagination(userId: String, limit: Long,postId:String, model: CommunityViewModel,communityViewModel: CommunityViewModel) {
        try {

            firebaseFireStore
                .collection("CommunityData").document("CommunityData")
                .collection("Post").document(postId)
                .get().addOnSuccessListener { snapshot->


                    if(snapshot.exists()){


                        try {
                            // startAfter takes the fetched snapshot, so that post's
                            // post_creation_date marks where the page begins. With limit 10, a
                            // call after the first page yields the next ten older posts. An
                            // equality filter on post_userId combined with ordering on
                            // post_creation_date needs a Firestore composite index.
                            val query = firebaseFireStore.collection("CommunityData")
                                .document("CommunityData")
                                .collection("Post")
                                .whereEqualTo("post_userId",userId)
                                .orderBy("post_creation_date", Query.Direction.DESCENDING)
                                .startAfter(snapshot)
                                .limit(limit)
                            // The listener stays active, and its registration is not kept. On the
                            // first delivery every document arrives as ADDED, and later deliveries
                            // carry only the changes. The error argument is not read: a failed
                            // listen gives null snapshots and falls to the branch that clears the
                            // cursor.
                            query.addSnapshotListener { snapshots, error ->

                                if (snapshots != null && !snapshots.isEmpty) {

                                    if (snapshots.documents.isNotEmpty()) {


                                        for (dc in snapshots.documentChanges) {

                                            when (dc.type) {


                                                DocumentChange.Type.ADDED -> {



                                                    // The cursor is overwritten on every added change.
                                                    // After the first delivery it holds the id of the
                                                    // last document in query order, which is the oldest
                                                    // post on the page and the next startAfter point.
                                                    model.lastVisiblePostUserProfile.value =
                                                        dc.document.toObject(CommunityPost::class.java).post_id




                                                    // When the community user is available, posts whose
                                                    // id is in that user's reported list are left out.
                                                    // Otherwise only group posts and repeats are
                                                    // filtered.
                                                    if (communityViewModel.communityUserAvailable.value) {
                                                        // Only posts with an empty group_id belong on the
                                                        // profile, so group posts are never added.
                                                        if (dc.document.toObject(CommunityPost::class.java).group_id.isEmpty()) {

                                                            // Filter out reported posts before adding to list
                                                            if (!communityViewModel.communityUserProfile.value.reported.contains(dc.document.toObject(CommunityPost::class.java).post_id)) {
                                                                // The post_id check prevents repeats when the
                                                                // listener replays or pages overlap.
                                                                if (model.postListUserProfile.none {
                                                                        it.post_id == dc.document.toObject(
                                                                            CommunityPost::class.java
                                                                        ).post_id
                                                                    }) {
                                                                    model.postListUserProfile.add(dc.document.toObject(
                                                                        CommunityPost::class.java))
                                                                }
                                                            }
                                                        }
                                                    } else {

                                                        if (dc.document.toObject(CommunityPost::class.java).group_id.isEmpty()) {
                                                            if (model.postListUserProfile.none {
                                                                    it.post_id == dc.document.toObject(
                                                                        CommunityPost::class.java
                                                                    ).post_id
                                                                }) {

                                                                model.postListUserProfile.add(dc.document.toObject(
                                                                    CommunityPost::class.java))
                                                            }
                                                        }
                                                    }


                                                }

                                                // A modified post replaces its entry only if it is
                                                // already in the profile list. A post that was never
                                                // loaded, or whose id is reported, is ignored.
                                                DocumentChange.Type.MODIFIED -> {

                                                    if (dc.document.toObject(CommunityPost::class.java).group_id.isEmpty()) {

                                                        // Filter out reported posts from updates only
                                                        if (!communityViewModel.communityUserProfile.value.reported.contains(dc.document.toObject(CommunityPost::class.java).post_id)) {
                                                            if (model.postListUserProfile.any {
                                                                    it.post_id == dc.document.toObject(
                                                                        CommunityPost::class.java
                                                                    ).post_id
                                                                }) {
                                                                val index = model.postListUserProfile.indexOfFirst{it.post_id == dc.document.toObject(CommunityPost::class.java).post_id}
                                                                model.postListUserProfile.set(index,dc.document.toObject(
                                                                    CommunityPost::class.java))
                                                                // The replacement comes fresh from Firestore, so the
                                                                // user's profile image is applied again when one is
                                                                // set.
                                                                if(model.userProfile.value.user_profile_image_url.isNotEmpty()) {
                                                                    model.postListUserProfile[index].post_userImage_url = model.userProfile.value.user_profile_image_url
                                                                }
                                                                //Add item into common list also for update
                                                                if(communityViewModel.commonPostList.isEmpty()) {
                                                                    communityViewModel.commonPostList.add(model.postListUserProfile[index])
                                                                }else{
                                                                    // The updated post is matched in commonPostList by
                                                                    // post_id and replaced there. If it is missing, it
                                                                    // is appended instead.
                                                                    if(communityViewModel.commonPostList.any { it.post_id==model.postListUserProfile[index].post_id }) {
                                                                        communityViewModel.commonPostList.set(communityViewModel.commonPostList.indexOfFirst { it.post_id==model.postListUserProfile[index].post_id }, model.postListUserProfile[index])
                                                                    }else{
                                                                        communityViewModel.commonPostList.add(model.postListUserProfile[index])
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }

                                                }

                                                // Removal matches on post_id alone, whatever the
                                                // group or reported state, and does nothing if the
                                                // post is absent.
                                                DocumentChange.Type.REMOVED -> {

                                                    model.postListUserProfile.removeIf { it.post_id == dc.document.toObject(CommunityPost::class.java).post_id }
                                                }
                                            }


                                            
                                        }
                                        //Set profile image on post for user
                                        if(snapshots.documentChanges.isNotEmpty() && model.userProfile.value.user_profile_image_url.isNotEmpty()) {
                                            // After any delivery that has changes, every post in
                                            // the profile list gets the current profile image,
                                            // including posts from earlier pages.
                                            model.postListUserProfile.forEach { item ->
                                                item.post_userImage_url = model.userProfile.value.user_profile_image_url
                                            }
                                        }

                                    } else {
                                        // An empty page clears the cursor to an empty string.
                                        model.lastVisiblePostUserProfile.value = ""
                                    }
                                } else {
                                    // A null snapshot or an empty result also clears the cursor.
                                    model.lastVisiblePostUserProfile.value = ""
                                }

                            }

                        }catch (_:Exception){}
                    }

                }


        }catch (_:Exception){}
    }




    /*
     * Registers a Firestore snapshot listener over one user's posts in one group, newest first and
     * capped at limit, and mirrors each document change into view-model lists. Added posts go into the
     * profile post list unless the viewer has reported them. Modified posts replace their entry and
     * are upserted into the shared common list. Removed posts are dropped by id. The listener also
     * keeps the id of the last added post as a paging cursor, resets it to an empty string when a
     * snapshot has no documents, and stamps the profile image URL onto every listed post.
     */

    /**
     * Obtained once in init and reused for every query this repository registers.
     */

    /**
     * Listens to the user's posts in a group and keeps the profile post list
     * (and the shared common post list) in step with Firestore document changes.
     */
    override suspend fun getUserProfileGroupPost(userId : String,
                                                 groupId :String,
                                         model : CommunityViewModel,
                                         communityViewModel: CommunityViewModel,
                                         limit: Long) {
        Log.d("GroupIdTag", "getUserProfileGroupPost: $groupId ")
        // The try covers only building and registering the query; the listener body runs later, on
        // each snapshot, outside it.
        try {
            firebaseFireStore.collection("CommunityData")
                .document("CommunityData")
                .collection("Post")
                .whereEqualTo("post_userId", userId)
                .whereEqualTo("group_id", groupId)
                .orderBy("post_creation_date", Query.Direction.DESCENDING)
                .limit(limit)
                .addSnapshotListener { snapShot, exception ->
                    if (snapShot != null && !snapShot.isEmpty) {
                        if (snapShot.documents.isNotEmpty()) {
                            // On the first snapshot every matching document arrives as ADDED;
                            // later snapshots carry only the documents that changed since the
                            // previous one.
                            snapShot.documentChanges.forEach { dc ->

                                when (dc.type) {
                                    DocumentChange.Type.ADDED -> {
                                        // Overwritten for each ADDED change, so after the loop it
                                        // holds the last one in descending date order. For posts
                                        // dated 3, 2 and 1, the cursor ends at the post dated 1.
                                        model.lastVisiblePostUserProfile.value =
                                            dc.document.toObject(CommunityPost::class.java).post_id
                                        // When the viewer has a community profile, posts whose ids
                                        // are in that profile's reported list are skipped; posts
                                        // with an empty group_id are never added on either branch.
                                        if (communityViewModel.communityUserAvailable.value!!){
                                            if (dc.document.toObject(CommunityPost::class.java).group_id.isNotEmpty()){
                                                if (!(communityViewModel.communityUserProfile.value!!).reported.contains(dc.document.toObject(CommunityPost::class.java).post_id)){
                                                    model.postListUserProfile.add(
                                                        dc.document.toObject(CommunityPost::class.java)
                                                    )
                                                }
                                            }
                                        }else{
                                            // With no community profile there is no reported
                                            // filter, only the group_id check.
                                            if (dc.document.toObject(CommunityPost::class.java).group_id.isNotEmpty()){
                                                model.postListUserProfile.add(dc.document.toObject(CommunityPost::class.java))
                                            }
                                        }

                                    }
                                    // A modified post is applied only if it is already in the
                                    // profile list; one not yet listed is ignored. This branch
                                    // reads communityUserProfile even when communityUserAvailable
                                    // is false.
                                    DocumentChange.Type.MODIFIED -> {

                                        if (dc.document.toObject(CommunityPost::class.java).group_id.isNotEmpty()){
                                            if (!(communityViewModel.communityUserProfile.value!!).reported.contains(dc.document.toObject(CommunityPost::class.java).post_id)){
                                                if (model.postListUserProfile.any { it.post_id == dc.document.toObject(CommunityPost::class.java).post_id}){

                                                    // The preceding any check guarantees a match, so
                                                    // index is never -1 here.
                                                    var index = model.postListUserProfile.indexOfFirst { it1 ->
                                                        it1.post_id == dc.document.toObject(CommunityPost::class.java).post_id
                                                    }

                                                    model.postListUserProfile[index] = dc.document.toObject(
                                                        CommunityPost::class.java)
                                                    // The fresh document replaces the stored post, and
                                                    // its image URL is then replaced by the current
                                                    // profile image whenever that is non-empty.
                                                    if ((model.userProfile.value !!).user_profile_image_url.isNotEmpty()){
                                                        model.postListUserProfile[index].post_userImage_url = (model.userProfile.value!!).user_profile_image_url
                                                    }

                                                    // Upsert into the common list by post_id: replace
                                                    // the matching entry, otherwise append. If posts A
                                                    // and B are listed and B changes, B's slot is
                                                    // replaced; if C changes, C is appended.
                                                    if (communityViewModel.commonPostList.isEmpty()) {

                                                        communityViewModel.commonPostList.add(model.postListUserProfile[index])
                                                    } else {
                                                        if (communityViewModel.commonPostList.any { it.post_id == model.postListUserProfile[index].post_id }) {
                                                            val commonPostIndex = communityViewModel.commonPostList.indexOfFirst {
                                                                it.post_id == model.postListUserProfile[index].post_id
                                                            }
                                                            communityViewModel.commonPostList[commonPostIndex] = model.postListUserProfile[index]
                                                        } else {
                                                            communityViewModel.commonPostList.add(
                                                                model.postListUserProfile[index]
                                                            )
                                                        }
                                                    }

                                                }
                                            }
                                        }

                                    }
                                    // Removes every profile entry with this post_id; the common
                                    // list is left unchanged.
                                    DocumentChange.Type.REMOVED -> {
                                        model.postListUserProfile.removeIf {
                                            it.post_id == dc.document.toObject(CommunityPost::class.java).post_id
                                        }
                                    }
                                }
                            }

                            Log.d("GroupIdTag", "size after: ${model.postListUserProfile.size}")
                            // Applied only when the snapshot carried changes and the profile image
                            // URL is non-empty. It touches every listed post, not just the changed
                            // ones.
                            if (snapShot.documentChanges.isNotEmpty() && model.userProfile.value!!.user_profile_image_url.isNotEmpty()){
                               model.postListUserProfile.forEach {
                                   it.post_userImage_url = (model.userProfile.value!!).user_profile_image_url
                               }
                            }
                        } else {
                            model.lastVisiblePostUserProfile.value = ""
                        }
                    } else {
                        // A null snapshot, as delivered alongside an error, also resets the
                        // cursor.
                        model.lastVisiblePostUserProfile.value = ""
                    }

                }
        } catch (e: Exception) {

        }

    }


    /*
     * Reads and writes community data in Firestore under the CommunityData/CommunityData document:
     * posts live in its Post collection, groups in Group, and per-user membership arrays in
     * CommunityUserInfo. Paging through one user's posts in a group is push-based. The method fetches
     * the cursor post, then registers a live query whose callbacks fill lists and the paging cursor on
     * the passed view models instead of returning data. Group creation builds an admin member and a
     * moderator member that share one timestamp. It writes the group document, appends a membership
     * entry to both users' group arrays, and reports the outcome through Resource.
     */


    /**
     * Every query and write goes through the injected Firestore instance, and the class keeps no state
     * of its own. All results end up either in the view models or in the database.
     */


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
                                                                    val commonPostIndex = communityViewModel.commonPostList.indexOfFirst { it.post_id ==  model.postListUserProfile[itemIndex].post_id }
                                                                    communityViewModel.commonPostList[commonPostIndex] = model.postListUserProfile[itemIndex]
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






    /*
     * Wraps Firestore and Firebase Storage access for community groups, all under the
     * CommunityData/CommunityData document. editGroup and the group queries await their tasks and turn
     * failures into Resource.Failure, an empty string or an empty list. deleteGroupByAdmin and
     * joinGroup start their writes without waiting on them, and they pass follow-up work to the
     * supplied CommunityViewModel through completion listeners. Group icons live in Storage at
     * images/Group/<groupId>, which both the upload and the delete path use.
     */
    // Overwrites the editable group fields in one update call; Firestore's update fails when the
    // group document does not exist, and that exception is returned as Resource.Failure.
    override suspend fun editGroup(
        groupId: String,
        groupName: String,
        groupDescription: String,
        groupImage: String,
        isPrivet: Boolean
    ): Resource<Void> {
        return try{
            // A single timestamp feeds both the update date and the last-active date, so the two
            // fields always match after an edit.
            val date = Date()
            val updateInfo : MutableMap<String, Any> = HashMap()
            val timestamp = Timestamp(date)
            updateInfo["group_desc"] = groupDescription
            updateInfo["group_name"] = groupName
            updateInfo["group_isPrivate"] = isPrivet
            updateInfo["group_update_date"] = timestamp
            updateInfo["group_last_activeDate"] = timestamp
            updateInfo["group_icon"] = groupImage

            val newMsg = firebaseFireStore.collection("CommunityData")
                .document("CommunityData")
                .collection("Group")
                .document(groupId).update(updateInfo)

            // await() suspends until the write finishes; the Void result carries no data, so
            // Success only signals completion.
            Resource.Success(newMsg.await())

        }catch (e:Exception){
            Resource.Failure(e)
        }

    }

    // Returns as soon as the group read is started; the deletions and view-model calls happen
    // later in the listener, and any exception there is swallowed.
    override suspend fun deleteGroupByAdmin(
        groupId: String,
        communityViewModel: CommunityViewModel
    ) {

        try {


            firebaseFireStore.collection("CommunityData")
                .document("CommunityData")
                .collection("Group")
                .document(groupId).get().addOnCompleteListener {
                    if(it.isSuccessful){

                        try {
                            val groupInfo = it.result.toObject(CommunityGroup::class.java)
                            // A missing document converts to null, and in that case nothing is
                            // deleted and the view model is left untouched.
                            if (groupInfo != null){


                                // The document delete is not awaited, so the member cleanup below
                                // runs before the delete has been confirmed.
                                firebaseFireStore.collection("CommunityData")
                                    .document("CommunityData")
                                    .collection("Group")
                                    .document(groupId).delete()

                                // Records the id on the view model, which gives other code a way
                                // to see that this group was removed.
                                communityViewModel.deletedGroupIdList.add(groupId)
                                // Each member entry read from the group is passed to the view
                                // model, which removes this group from that user.
                                for(i in 0 until groupInfo.members.size)
                                {
                                    communityViewModel.removeGroupFromUser(groupInfo.members[i].member_user_id,groupId,communityViewModel)
                                }
                                val storageRef = firebaseStorage.reference
                                val groupIconStorageRef = storageRef.child("images/Group/"+groupId)
                                // Uses the same path as addGroupImageInFireStorage, so the
                                // uploaded icon is the one that gets removed.
                                groupIconStorageRef.delete()
                                // Group posts are handed to the view model last, once the group
                                // and its icon deletions have been started.
                                communityViewModel.getAllGroupPost(groupId,communityViewModel)
                            }

                        }catch (e:Exception){

                        }
                    }
                }


        }catch (e:Exception){


        }

    }


    // Shrinks the bitmap so neither side exceeds 500 px, uploads it as JPEG and returns its
    // download URL, or an empty string on any failure.
    override suspend fun addGroupImageInFireStorage(groupId: String, bitmap: Bitmap) : String
    {

        return try {

            var imageUri = ""
            //      Compressing code
            var image_width = bitmap.width
            var image_height = bitmap.height
            val max_image_dimen = 500
            var scaledBitmap: Bitmap
            // The height is capped first and the width second, which keeps the aspect ratio with
            // integer division: 1000x800 becomes 625x500, then 500x400.
            if (image_height > max_image_dimen) {
                image_width = image_width * max_image_dimen / image_height
                image_height = max_image_dimen
            }
            if (image_width > max_image_dimen) {
                image_height = image_height * max_image_dimen / image_width
                image_width = max_image_dimen
            }
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, image_width, image_height, true)

            val baos = ByteArrayOutputStream()

            // Quality 70 trades detail for a smaller upload; a bitmap already within 500 px is
            // still re-encoded.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos)
            val data: ByteArray = baos.toByteArray()
            val storageRef = firebaseStorage.reference

            // One object per group id, so a new upload replaces the previous icon.
            val imageRef = storageRef.child("images/Group/$groupId")
            val uploadTask = imageRef.putBytes(data)
            val result = uploadTask.await()

            // The URL is requested from the finished upload's own reference, after the bytes are
            // stored.
            val downloadUrl = result.storage.downloadUrl.await()
            imageUri = downloadUrl.toString()


            imageUri
        }catch (e:java.lang.Exception)
        {
            ""
        }
    }

    // Loads the groups whose group_id is in the given list; an empty list makes the in filter
    // throw, so it ends in the catch and returns an empty list.
    override suspend fun myGroup(myGroupList: List<String>): List<CommunityGroup> {

        return try {
            val userProfile = firebaseFireStore.collection("CommunityData")
                    .document("CommunityData")
                    .collection("Group")
                    .whereIn("group_id",myGroupList)
                    .get().await()

            return userProfile.toObjects(CommunityGroup::class.java)

        }catch (e:Exception){
             Log.e("CommunityRepository", "Failed to load joined groups", e)
             emptyList<CommunityGroup>()
        }
    }

    override suspend fun suggestedGroup(
        myGroupList: List<String>,

        limit : Long

    ): List<CommunityGroup> {

        return try {

            // A limit of 0 means no limit: the else branch runs the same queries without limit().
            if(limit.toInt() != 0){

                // whereNotIn cannot take an empty list, so with no joined groups the query reads
                // every group unfiltered.
                val userProfile =  if(myGroupList.isEmpty()){
                    val groups = firebaseFireStore.collection("CommunityData")
                        .document("CommunityData")
                        .collection("Group")
                        .limit(limit)
                        .get().await()

                    groups.toObjects(CommunityGroup::class.java)
                }else{
                    val groups = firebaseFireStore.collection("CommunityData")
                        .document("CommunityData")
                        .collection("Group").whereNotIn("group_id",myGroupList)
                        .limit(limit)
                        .get().await()

                    groups.toObjects(CommunityGroup::class.java)
                }

                userProfile as MutableList<CommunityGroup>

            }else{

                val userProfile =  if(myGroupList.isEmpty()){
                    val groups = firebaseFireStore.collection("CommunityData")
                        .document("CommunityData")
                        .collection("Group")
                        .get().await()

                    groups.toObjects(CommunityGroup::class.java)
                }else{
                    val groups = firebaseFireStore.collection("CommunityData")
                        .document("CommunityData")
                        .collection("Group").whereNotIn("group_id",myGroupList)
                        .get().await()

                    groups.toObjects(CommunityGroup::class.java)
                }

                userProfile as MutableList<CommunityGroup>

            }

        }catch (e:Exception){

            // Any query or conversion failure yields an empty list, so callers cannot tell an
            // error from having no suggestions.
            ArrayList<CommunityGroup>()
        }
    }

    // Three independent writes are started and none is awaited: the user's groups entry, the
    // member count and the group's member list.
    override suspend fun joinGroup(
        groupId: String,
        date: Timestamp,
        approvedBy : String,
        userName: String,
        userId: String,
        communityViewModel: CommunityViewModel
    ) {
        try {
            val data = HashMap<String, Any>()

            data["group_id"] = groupId
            data["group_join_datetime"] = date
            data["group_request_status"] = "success"


            // arrayUnion adds this map only if an equal element is not already in groups, so
            // repeating a call with identical values leaves one entry.
            firebaseFireStore.collection("CommunityData")
                .document("CommunityData")
                .collection("CommunityUserInfo")
                .document(userId)
                .update("groups",FieldValue.arrayUnion(data))
                .addOnCompleteListener{
                    if(it.isSuccessful){
                        // The profile reload runs only after the user-side write succeeds, so it
                        // sees the new group entry.
                        communityViewModel.getCommunityUserProfile(communityViewModel,false)
                    }
                }

            // Only the id, name, approver, join time and role carry data; the other profile fields
            // are written as empty strings.
            val groupMember = CommunityMember()
            groupMember.approved_by = approvedBy
            groupMember.member_DOB = ""
            groupMember.member_about = ""
            groupMember.member_groupId = ""
            groupMember.member_join_datetime = date
            groupMember.member_role = "member"
            groupMember.member_userName = userName
            groupMember.member_userProfile_icon_url = ""
            groupMember.member_user_id = userId


            // The increment is atomic on the server, so joins that happen at the same time each
            // add one to memberCount.
            firebaseFireStore.collection("CommunityData")
                .document("CommunityData")
                .collection("Group")
                .document(groupId)
                .update("memberCount",FieldValue.increment(1L))


            firebaseFireStore.collection("CommunityData")
                .document("CommunityData")
                .collection("Group")
                .document(groupId)
                .update("Members",FieldValue.arrayUnion(groupMember))
        } catch (e: Exception) {

        }

    }


    /*
     * Implements the community data interface over Firestore and Firebase Storage, with every record
     * under the single CommunityData/CommunityData document. Leaving a group reads the group, decides
     * whether to delete it, hand on the admin role or drop one member, and then calls back into
     * CommunityViewModel to clean up user records and posts. Requesting a group writes a pending entry
     * for the requester and a notification for the admin. Most methods start Firestore tasks with
     * completion listeners and return before those tasks finish. Only groupProfile suspends until its
     * read completes.
     */


    // Group-related operations of the repository: leaving a group, requesting to join,
    // removing a user's group membership, and loading group posts and profiles.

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
                            if (!groupMemberList.isNullOrEmpty() && groupMemberList.size == 1 && groupMemberList[0].member_user_id == userId) {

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


    /*
     * Keeps a live view of one group's community posts by registering a Firestore snapshot listener
     * and applying each document change to the caller's view models. Added posts go into
     * model.postListGroupProfile, either at the front or at the end depending on their age. When a
     * community user is available, posts that user reported, or posts by authors they blocked or who
     * blocked them, are left out. Modified posts replace their list entry, get their author image from
     * communityViewModel.userProfileList, and are copied into communityViewModel.commonPostList. After
     * a batch of additions, the listener loads user profiles and may request the next page using
     * model.lastVisiblePostGroupProfile as the cursor.
     */


    //TODO Repository file for accessing different data from Firebase.

    /**
     * Results arrive only through the listener callback, which keeps firing on later changes after
     * this function returns; the function itself returns nothing.
     */
    override suspend fun getGroupPost(
        groupId: String,
        limit: Long,
        model: CommunityViewModel,
        communityViewModel: CommunityViewModel
    ) {
        // The try covers only building the query and registering the listener; the callback runs
        // later, so exceptions thrown inside it are not caught here.
        try{
            // Query: posts under CommunityData/CommunityData/Post whose group_id matches, newest
            // post_creation_date first, at most limit documents.
            firebaseFireStore.collection("CommunityData")
                .document("CommunityData")
                .collection("Post")
                .whereEqualTo("group_id",groupId)
                .orderBy("post_creation_date", Query.Direction.DESCENDING)
                .limit(limit)
                .addSnapshotListener { snapshot, e ->
                    if (snapshot != null) {
                        // On the first snapshot every matching post arrives as ADDED; later
                        // snapshots carry only what changed since the previous one.
                        for (dc in snapshot.documentChanges) {
                            when (dc.type) {
                                DocumentChange.Type.ADDED -> {

                                    Log.d("groupPostTAG", "getGroupPost: Added ")

                                    // so that post don't repeat
                                    if (!model.postListGroupProfile.contains(dc.document.toObject(CommunityPost::class.java))) {

                                        // check if last_doc loaded or not in pagination
                                        val differenceBetweenTime =
                                            (Date().time - dc.document.toObject(CommunityPost::class.java).post_creation_date.toDate().time) / 1000 / 60
                                        // The age is measured in whole minutes because integer
                                        // division truncates, so a post created 150 s ago gives
                                        // 150000/1000/60 = 2. Each ADDED post older than one
                                        // minute overwrites the cursor when the snapshot holds
                                        // more than 4 documents, so after the loop the cursor is
                                        // the last such post in change order.
                                        if (differenceBetweenTime > 1 && snapshot.documents.size > 4)
                                            model.lastVisiblePostGroupProfile.value =
                                                dc.document.toObject(CommunityPost::class.java).post_id

                                        // filter reported and blocked posts only when a community user is available
                                        if (communityViewModel.communityUserAvailable.value as Boolean) {
                                            // if not reported or blocked then show post
                                            if (((communityViewModel.communityUserProfile.value) as CommunityUserProfile).reported.contains(
                                                    dc.document.toObject(CommunityPost::class.java).post_id
                                                )
                                            ) {
                                            } else if (((communityViewModel.communityUserProfile.value) as CommunityUserProfile).blocked.any {
                                                    // A post whose id is in reported, or whose author
                                                    // appears in blocked or blockedBy, falls into one of
                                                    // these empty branches and is never added.
                                                    it.block_userid == dc.document.toObject(CommunityPost::class.java).post_userId
                                                }
                                            ) {
                                            } else if (((communityViewModel.communityUserProfile.value) as CommunityUserProfile).blockedBy.any {
                                                    it.blockBy_userid == dc.document.toObject(CommunityPost::class.java).post_userId
                                                }
                                            ) {
                                            } else {
                                                // A post under 60 s old (age 0) goes to the front so
                                                // fresh posts show on top; older ones are appended.
                                                // A post aged exactly 1 minute (60–119 s) is
                                                // appended but does not move the cursor, because the
                                                // test above needs an age greater than 1.
                                                if (differenceBetweenTime < 1)
                                                    model.postListGroupProfile.add(
                                                        0,
                                                        dc.document.toObject(CommunityPost::class.java)
                                                    )
                                                else
                                                    model.postListGroupProfile.add(
                                                        dc.document.toObject(
                                                            CommunityPost::class.java
                                                        )
                                                    )
                                            }
                                        } else {
                                            // No community user is available, so there is nothing
                                            // to filter against; the same front-or-append rule
                                            // applies.
                                            if (differenceBetweenTime < 1)
                                                model.postListGroupProfile.add(
                                                    0,
                                                    dc.document.toObject(CommunityPost::class.java)
                                                )
                                            else
                                                model.postListGroupProfile.add(
                                                    dc.document.toObject(
                                                        CommunityPost::class.java
                                                    )
                                                )
                                        }
                                    }
                                }
                                // Only posts already in the list are updated, so a post that was
                                // filtered out or never loaded stays absent.
                                DocumentChange.Type.MODIFIED -> {

                                    //check if post is available or not
                                    if (model.postListGroupProfile.any { it.post_id == dc.document.toObject(CommunityPost::class.java).post_id }) {

                                        // find index of item modified
                                        var index: Int = -1
                                        // The any check above guarantees a match, so index stops
                                        // on that post; without the check the loop would end on
                                        // the last index.
                                        for (item in model.postListGroupProfile) {
                                            index++
                                            if (item.post_id == dc.document.toObject(CommunityPost::class.java).post_id)
                                                break
                                        }

                                        // modify in list
                                        model.postListGroupProfile[index] =
                                            dc.document.toObject(CommunityPost::class.java)

                                        // find user details from list
                                        var listIndex: Int = -1
                                        // The freshly decoded post replaces the old entry, so its
                                        // author image is looked up again by post_userId; if no
                                        // profile matches, the field keeps the value from the
                                        // document.
                                        if (communityViewModel.userProfileList.any { it.id == model.postListGroupProfile[index].post_userId }) {
                                            for (item in communityViewModel.userProfileList) {
                                                listIndex++
                                                if (item.id == model.postListGroupProfile[index].post_userId) break
                                            }
                                            model.postListGroupProfile[index].post_userImage_url =
                                                communityViewModel.userProfileList[listIndex].profileUrl
                                        }

                                        // The updated post is mirrored into commonPostList: it is
                                        // added if that list is empty, replaces the entry with the
                                        // same post_id, or is appended when no such entry exists.
                                        if (communityViewModel.commonPostList.isEmpty()) {
                                            communityViewModel.commonPostList.add(model.postListGroupProfile[index])
                                        } else {
                                            // Found the same way as index above, with the any
                                            // check ensuring the position is valid.
                                            var modifiedStatusPostIndex: Int = -1
                                            if (communityViewModel.commonPostList.any { it.post_id == model.postListGroupProfile[index].post_id }) {
                                                for (item in communityViewModel.commonPostList) {
                                                    modifiedStatusPostIndex++
                                                    if (item.post_id == model.postListGroupProfile[index].post_id) break
                                                }
                                                communityViewModel.commonPostList[modifiedStatusPostIndex] =
                                                    model.postListGroupProfile[index]
                                            } else {
                                                communityViewModel.commonPostList.add(model.postListGroupProfile[index])
                                            }
                                        }
                                    }
                                }
                                // Removes every entry with this post_id from the group list only;
                                // commonPostList is not touched here.
                                DocumentChange.Type.REMOVED -> {
                                    model.postListGroupProfile.removeIf { it.post_id == dc.document.toObject(
                                        CommunityPost::class.java).post_id }
                                }
                            }
                        }
                        // Only the type of the first change is checked, so a snapshot whose first
                        // change is an addition counts as an addition batch even if it also holds
                        // modifications.
                        if (snapshot.documentChanges.isNotEmpty()) {
                            if (snapshot.documentChanges[0].type == DocumentChange.Type.ADDED) {
                                //don't fetch data if every time on modified
                                model.getUserProfileFromStorageForGroup(model, communityViewModel)
                                // Another page is requested only when at least 10 changes arrived,
                                // a cursor exists, and the group list is still empty, for example
                                // when every loaded post was filtered out.
                                if(snapshot.documentChanges.size>=10){
                                    if (model.lastVisiblePostGroupProfile.value.isNotEmpty() && model.postListGroupProfile.isEmpty()) {
                                        model.getGroupProfilePostWithPagination(
                                            groupId,
                                            model.lastVisiblePostGroupProfile.value,
                                            model,
                                            communityViewModel
                                        )
                                    }

                                }

                            }
                        } else {
                            // A snapshot with no changes clears the cursor, so the paging test
                            // above sees an empty value and stops.
                            model.lastVisiblePostGroupProfile.value = ""
                        }
                    } else {
                        // A null snapshot, which happens when the listener reports an error, also
                        // clears the cursor; the error e itself is not inspected.
                        model.lastVisiblePostGroupProfile.value = ""
                    }

                }
        }
        catch (ex:Exception){


        }

    }

    /*
     * Reads and updates community posts and groups in Firestore, all under the CommunityData document
     * of the CommunityData collection. Group paging first loads the anchor post, then attaches a live
     * listener to the next page of that group's posts, newest first. Each change is filtered against
     * the current user's reported and blocked lists and merged into view-model lists. Results are
     * delivered only by mutating view-model state, never by return values, and the paging and group
     * calls return before their callbacks run. Liking awaits its write, so it finishes before
     * returning.
     */
    /**
     * One shared Firestore instance is used for every read, listener and update in this class.
     */

    /**
     * postId is the cursor document, and the page starts just after it. If that post does not
     * exist, nothing is loaded and the cursor is left unchanged. The model view model receives the
     * page list and the cursor, while communityViewModel supplies the user's profile, filters and
     * the shared post list. Both may be the same instance.
     */
    override suspend fun getGroupPostWithPagination(postId: String, groupId: String, limit: Long,model:CommunityViewModel,communityViewModel: CommunityViewModel) {
        try {
            firebaseFireStore.collection("CommunityData").document("CommunityData").collection(
                "Post").document(postId).get().addOnSuccessListener {
                it.let {
                    if (it.exists()) {
                        try {
                            // startAfter with a document snapshot uses that post's
                            // post_creation_date as the boundary. The page therefore holds up to
                            // limit posts of the group that are older than the cursor, in
                            // descending date order.
                            val query: Query = firebaseFireStore.collection("CommunityData").document("CommunityData").collection("Post")
                                .whereEqualTo("group_id",groupId)
                                .orderBy("post_creation_date", Query.Direction.DESCENDING)
                                .startAfter(it)
                                .limit(limit)
                            // The listener stays attached, so it runs again for later additions,
                            // edits and deletions within this page, not just for the first load.
                            query.addSnapshotListener { snapshot, e ->


                                if (snapshot != null) {
                                    for (i in snapshot.documentChanges) {
                                        when (i.type) {
                                            DocumentChange.Type.ADDED -> {

                                                // The duplicate check compares whole CommunityPost
                                                // objects. A post already present with identical
                                                // contents is skipped, but a changed copy with the
                                                // same id would be added again.
                                                if (!(model.postListGroupProfile.contains(i.document.toObject(CommunityPost::class.java)))) {
                                                    // differenceInMin is the post's age in whole
                                                    // minutes, truncated. A post 90 seconds old gives
                                                    // 90000/1000/60 = 1, which is neither above nor
                                                    // below 1. It is appended at the end and does not
                                                    // move the cursor.
                                                    val differenceInMin =(Date().time - i.document.toObject(CommunityPost::class.java).post_creation_date.toDate().time)/1000/60
                                                    // Only posts older than one minute move the cursor.
                                                    // Because the page is newest first, the last such
                                                    // ADDED change leaves the cursor on the oldest
                                                    // loaded post.
                                                    if(differenceInMin > 1){
                                                        model.lastVisiblePostGroupProfile.value = i.document.toObject(CommunityPost::class.java)
                                                            .post_id
                                                    }


                                                    // The flag and profile are force-cast, so both
                                                    // values must be set before the listener fires.
                                                    if(communityViewModel.communityUserAvailable.value as Boolean){
                                                        // reported holds post ids. A post the user reported
                                                        // is dropped.
                                                        if((!((communityViewModel.communityUserProfile.value as CommunityUserProfile).reported).contains(i.document.toObject(
                                                                CommunityPost::class.java).post_id))){
                                                            // Posts by a user this user has blocked are dropped.
                                                            if(((communityViewModel.communityUserProfile.value as CommunityUserProfile).blocked).any{it.block_userid ==  i.document.toObject(CommunityPost::class.java).post_userId }){
                                                                //post not added
                                                            }else{
                                                                // Posts by a user who has blocked this user are
                                                                // dropped as well.
                                                                if(((communityViewModel.communityUserProfile.value as CommunityUserProfile).blockedBy).any{it.blockBy_userid ==  i.document.toObject(CommunityPost::class.java).post_userId }){
                                                                    //post not added

                                                                }else{
                                                                    // Fresh posts, under one minute old or with a future
                                                                    // date, go to the top of the list. Older posts are
                                                                    // appended in page order.
                                                                    if(differenceInMin < 1 ){
                                                                        model.postListGroupProfile.add(0,i.document.toObject(CommunityPost::class.java))

                                                                    }else{
                                                                        model.postListGroupProfile.add(i.document.toObject(CommunityPost::class.java))

                                                                    }

                                                                }
                                                            }
                                                        }
                                                    }else{
                                                        if(differenceInMin < 1 ){
                                                            model.postListGroupProfile.add(0,i.document.toObject(CommunityPost::class.java))

                                                        }else{
                                                            model.postListGroupProfile.add(i.document.toObject(CommunityPost::class.java))

                                                        }
                                                    }

                                                }


                                            }

                                            DocumentChange.Type.MODIFIED -> {

                                                // Only posts already shown are updated. Edits to
                                                // filtered-out posts are ignored.
                                                if (model.postListGroupProfile.any { it.post_id == i.document.toObject(CommunityPost::class.java).post_id }) {
                                                    val index =
                                                        model.postListGroupProfile.indexOfFirst { it.post_id == i.document.toObject(CommunityPost::class.java).post_id }
                                                    model.postListGroupProfile[index] =
                                                        i.document.toObject(CommunityPost::class.java)

                                                    // The replaced object comes from Firestore, so the
                                                    // cached profile image URL is copied onto it again
                                                    // when that user's profile is known.
                                                    if(communityViewModel.userProfileList.any{it.id == model.postListGroupProfile[index].post_userId }){
                                                        val userProfileIndex = communityViewModel.userProfileList.indexOfFirst{it.id == model.postListGroupProfile[index].post_userId }
                                                        model.postListGroupProfile[index].post_userImage_url = communityViewModel.userProfileList[userProfileIndex].profileUrl
                                                    }

                                                    // The edited post is upserted into commonPostList by
                                                    // id: replaced if present, appended otherwise.
                                                    if(communityViewModel.commonPostList.isEmpty()){
                                                        communityViewModel.commonPostList.add(model.postListGroupProfile[index])

                                                    }else{
                                                        if(communityViewModel.commonPostList.any { it.post_id ==  model.postListGroupProfile[index].post_id }){
                                                            val commonPostIndex = communityViewModel.commonPostList.indexOfFirst { it.post_id ==  model.postListGroupProfile[index].post_id }
                                                            communityViewModel.commonPostList[commonPostIndex] = model.postListGroupProfile[index]
                                                        }else{
                                                            communityViewModel.commonPostList.add(model.postListGroupProfile[index])

                                                        }
                                                    }


                                                }


                                            }

                                            DocumentChange.Type.REMOVED -> {

                                                // Every entry with the removed post's id is deleted,
                                                // including any duplicates.
                                                model.postListGroupProfile.removeIf {
                                                    it.post_id == i.document.toObject(CommunityPost::class.java).post_id
                                                }

                                            }
                                        }
                                    }


                                    if (snapshot.documentChanges.isNotEmpty()) {
                                        // A first change of type ADDED marks the initial page load
                                        // or new posts. Profiles are fetched only then, not after
                                        // pure edits or removals.
                                        if (snapshot.documentChanges[0].type == DocumentChange.Type.ADDED) {
                                            model.getUserProfileFromStorageForGroup(model,communityViewModel)
                                        // A page counts as full here at 10 or more changes. The
                                        // check uses the whole list being empty, not just this
                                        // page.
                                        if(snapshot.documentChanges.size >= 10 && (!model.lastVisiblePostGroupProfile.value.isNullOrEmpty() ) && model.postListGroupProfile.isEmpty() ){
                                            // a full page was filtered out entirely, so load the next page
                                            model.getGroupProfilePostWithPagination(groupId,model.lastVisiblePostGroupProfile.value!!,model,communityViewModel)
                                        }

                                    }


                                    } else {
                                        // A snapshot with no changes clears the cursor, which ends
                                        // further paging.
                                        model.lastVisiblePostGroupProfile.value = ""
                                    }


                                }else{
                                    // A null snapshot, which happens when the listener fails, also
                                    // clears the cursor.
                                    model.lastVisiblePostGroupProfile.value = ""

                                }
                            }
                        } catch (e: Exception) {

                        }
                    }
                }


            }

        }catch (e: Exception) {

        }
    }

    override suspend fun getUserGroup(groupId:String,model:CommunityViewModel,communityViewModel: CommunityViewModel){
        try {


            // Only a successful read is handled. The group document is passed to the listener
            // built by UserGroupSnapshotHandler(model).
            firebaseFireStore.collection("CommunityData").document("CommunityData").collection(
                "Group").document(groupId).get().addOnSuccessListener (UserGroupSnapshotHandler(model))
        }catch (e:Exception){

        }
    }

    /**
     * isLike means the user currently likes the post, so true removes the like and false adds it.
     * like_counter stores user ids. Each like adds 2 to enagagementScore, each unlike subtracts 2,
     * and both refresh lastInterActionDate.
     */
    override suspend fun likeDislike(userId:String,postId:String,isLike:Boolean,communityViewModel: CommunityViewModel,postUserId:String){
        try {
            if(isLike){
                try {
                    // arrayRemove deletes every occurrence of userId. The awaited update makes the
                    // caller wait for the write, and a failure is swallowed.
                    firebaseFireStore.collection("CommunityData").document("CommunityData").collection(
                        "Post").document(postId).update("like_counter",FieldValue.arrayRemove(userId),
                        "enagagementScore",FieldValue.increment(-2),
                        "lastInterActionDate", com.google.firebase.Timestamp(Date())).await()
                }catch(e: Exception){

                }

            }else{
                // Liking your own post sends no notification. Otherwise the notification goes out
                // before the write, whether or not the write later succeeds.
                if(postUserId != userId){

                    communityViewModel.sendLikeNotification(postId,postUserId,communityViewModel)
                }


                try {
                    // arrayUnion adds userId only if absent, so the array never holds the same
                    // user twice.
                    firebaseFireStore.collection("CommunityData").document("CommunityData").collection(
                        "Post").document(postId).update("like_counter",FieldValue.arrayUnion(userId),
                        "enagagementScore",FieldValue.increment(2),
                        "lastInterActionDate", com.google.firebase.Timestamp(Date())).await()
                }catch(e: Exception){

                }


            }

        }catch (e:Exception){
        }

    }


    /*
     * Keeps a signed-in user's favourite community posts in Firestore and loads them into a
     * CommunityViewModel. favourite adds or removes one post id in the user's "favs" array, and
     * favPost listens for changes to the posts whose ids are in a given list. favPost drops posts the
     * profile disallows from "favs", keeps the rest, and changes the view model's postListFavourite,
     * commonPostList and favPostListAdded from Firestore listener callbacks. The view model's
     * communityUserAvailable and communityUserProfile must already hold values before the first
     * snapshot arrives, because the listener reads them with !!. Exceptions thrown in either method
     * reach an empty catch, so callers get no error back.
     */


    /**
     * Firestore implementation of CommunityInterface, where every path starts at
     * CommunityData/CommunityData: user records live under CommunityUserInfo/{userId} and posts under
     * Post.
     */

    /**
     * isFavourite is the post's current state, so true removes postId from "favs" and false adds
     * it. arrayUnion never adds a second copy and arrayRemove of a missing id changes nothing, so
     * repeated calls are idempotent. update needs an existing user document.
     */
    override suspend fun favourite(userId: String, postId: String, isFavourite: Boolean) {
        try {
            if (isFavourite) {
                val task = firebaseFireStore.collection("CommunityData")
                    .document("CommunityData").collection("CommunityUserInfo").document(userId)
                    .update("favs", FieldValue.arrayRemove(postId))
                // await suspends until the write Task finishes, and a failed Task throws here into
                // the empty catch.
                task.await()
            } else {
                val task = firebaseFireStore.collection("CommunityData")
                    .document("CommunityData").collection("CommunityUserInfo").document(userId)
                    .update("favs", FieldValue.arrayUnion(postId))
                task.await()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns as soon as the listener is registered, and results arrive later through
     * communityViewModel. Posts are added to the view model in favPostIdList order, not query
     * order.
     */
    override suspend fun favPost(
        favPostIdList: MutableList<String>,
        communityViewModel: CommunityViewModel,
    ) {
        try {
            Log.d("FavouritePostTAG", "CommunityFavouriteScreen: 5 $favPostIdList")
            // Created once per call and captured by the listener, so every snapshot event of this
            // listener adds to the same list.
            val favPost: MutableList<CommunityPost> = mutableListOf()
            // limit(10) caps the query at ten documents, so matching posts beyond that are never
            // delivered, and favPostIdList must not be empty for whereIn.
            firebaseFireStore.collection("CommunityData").document("CommunityData")
                .collection("Post").whereIn("post_id", favPostIdList).limit(10).addSnapshotListener(
                    object : EventListener<QuerySnapshot> {
                        override fun onEvent(
                            clickedDocument: QuerySnapshot?,
                            error: FirebaseFirestoreException?,
                        ) {
                            // A failed listen gives a null snapshot, which is skipped along with
                            // snapshots that carry no document changes.
                            if (clickedDocument != null && clickedDocument.documentChanges.isNotEmpty()) {
                                for (dc in clickedDocument.documentChanges) {
                                    when (dc.type) {
                                        DocumentChange.Type.ADDED -> {
                                            // A post is kept only if it isn't reported, no block involves its
                                            // author and its group (if any) was joined; otherwise it is
                                            // dropped from the user's favourites.
                                            if (!(communityViewModel.postListFavourite.contains(
                                                    dc.document.toObject(
                                                        CommunityPost::class.java
                                                    )
                                                )) &&
                                                communityViewModel.communityUserAvailable.value!!
                                            ) {
                                                // reported is matched against the post id, while
                                                // blocked and blockedBy are matched against the post
                                                // author's user id. A match in any one of them
                                                // rejects the post.
                                                if (communityViewModel.communityUserProfile.value!!.reported.contains(
                                                        dc.document.toObject(CommunityPost::class.java).post_id
                                                    ) || communityViewModel.communityUserProfile.value!!.blocked.any { it.block_userid == dc.document.toObject(
                                                        CommunityPost::class.java
                                                    ).post_userId } || communityViewModel.communityUserProfile.value!!.blockedBy.any { it.blockBy_userid == dc.document.toObject(
                                                        CommunityPost::class.java
                                                    ).post_userId }
                                                ) {
                                                    // The arrayRemove write is not awaited and does
                                                    // nothing when userId is null. The listener's id
                                                    // list is fixed, so the query still matches the post
                                                    // afterwards.
                                                    communityViewModel.userId?.let {
                                                        firebaseFireStore.collection("CommunityData")
                                                            .document("CommunityData")
                                                            .collection("CommunityUserInfo")
                                                            .document(it).update(
                                                                "favs",
                                                                FieldValue.arrayRemove(
                                                                    dc.document.toObject(
                                                                        CommunityPost::class.java
                                                                    ).post_id
                                                                )
                                                            )
                                                    }
                                                } else {
                                                    val data = dc.document.toObject(
                                                        CommunityPost::class.java
                                                    )
                                                    // A post with an empty group_id belongs to no group
                                                    // and is kept without a membership check.
                                                    if (data.group_id.isEmpty()) {
                                                        Log.d(
                                                            "FavouritePostTAG",
                                                            "CommunityFavouriteScreen: 6 ${data.post_id}"
                                                        )
                                                        favPost.add(
                                                            dc.document.toObject(
                                                                CommunityPost::class.java
                                                            )
                                                        )
                                                    } else if (communityViewModel.communityUserProfile.value!!.groups.any { it.group_id == dc.document.toObject(
                                                            CommunityPost::class.java
                                                        ).group_id && it.group_request_status == "success" }) {
                                                        Log.d(
                                                            "FavouritePostTAG",
                                                            "CommunityFavouriteScreen: 7 ${
                                                                dc.document.toObject(
                                                                    CommunityPost::class.java
                                                                ).post_id
                                                            }"
                                                        )
                                                        // Group posts are kept only when the profile lists
                                                        // that group with group_request_status exactly
                                                        // "success". Any other status, or no entry, goes to
                                                        // the removal branch below.
                                                        favPost.add(
                                                            dc.document.toObject(
                                                                CommunityPost::class.java
                                                            )
                                                        )
                                                    } else {
                                                        // Same removal as for reported or blocked posts, so
                                                        // this favourite is removed from Firestore as well
                                                        // as never shown.
                                                        communityViewModel.userId?.let {
                                                            firebaseFireStore.collection("CommunityData")
                                                                .document("CommunityData")
                                                                .collection("CommunityUserInfo")
                                                                .document(it).update(
                                                                    "favs",
                                                                    FieldValue.arrayRemove(
                                                                        dc.document.toObject(
                                                                            CommunityPost::class.java
                                                                        ).post_id
                                                                    )
                                                                )
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // Changes only posts already in postListFavourite,
                                        // replacing them in place so their position stays the
                                        // same. A changed post that was never kept stays out.
                                        DocumentChange.Type.MODIFIED -> {
                                            if (communityViewModel.postListFavourite.any { it.post_id == dc.document.toObject(
                                                    CommunityPost::class.java
                                                ).post_id }
                                            ) {
                                                // The any check above ensures indexOfFirst finds a
                                                // match here, so index is never -1.
                                                val index =
                                                    communityViewModel.postListFavourite.indexOfFirst { it.post_id == dc.document.toObject(
                                                        CommunityPost::class.java
                                                    ).post_id }
                                                communityViewModel.postListFavourite[index] =
                                                    dc.document.toObject(CommunityPost::class.java)
                                                // The updated post is copied into commonPostList
                                                // too, replacing it if present and appending it
                                                // otherwise. For example, with commonPostList [A, B]
                                                // and post C modified, the list becomes [A, B, C];
                                                // the empty-list branch appends in the same way.
                                                if (communityViewModel.commonPostList.isEmpty()) {
                                                    communityViewModel.commonPostList.add(
                                                        dc.document.toObject(
                                                            CommunityPost::class.java
                                                        )
                                                    )
                                                } else if (communityViewModel.commonPostList.any { it.post_id == dc.document.toObject(
                                                        CommunityPost::class.java
                                                    ).post_id }) {
                                                    communityViewModel.commonPostList[communityViewModel.commonPostList.indexOfFirst { it.post_id == dc.document.toObject(
                                                        CommunityPost::class.java
                                                    ).post_id }] =
                                                        dc.document.toObject(CommunityPost::class.java)
                                                } else {
                                                    communityViewModel.commonPostList.add(
                                                        dc.document.toObject(
                                                            CommunityPost::class.java
                                                        )
                                                    )
                                                }
                                            }
                                        }

                                        // Removes the post from postListFavourite only, and
                                        // commonPostList keeps any copy it already has.
                                        DocumentChange.Type.REMOVED -> {
                                            communityViewModel.postListFavourite.removeIf { it.post_id == dc.document.toObject(
                                                CommunityPost::class.java
                                            ).post_id }
                                        }
                                    }
                                }

                                // On the first load, add the kept posts in the order of favPostIdList.
                                if (clickedDocument.documentChanges[0].type == DocumentChange.Type.ADDED) {
                                    // Ordering by nested scan: with favPostIdList [p3, p1] and
                                    // favPost [p1, p3], p3 is added first, then p1. Ids with no
                                    // kept post are skipped, and an id listed twice adds its post
                                    // twice. Only the first change of a snapshot is tested, so any
                                    // later snapshot led by an ADDED change runs this block again.
                                    for (i in favPostIdList.indices) {
                                        for (j in favPost.indices) {
                                            if (favPostIdList[i] == favPost[j].post_id) {
                                                communityViewModel.postListFavourite.add(
                                                    favPost[j]
                                                )
                                            }
                                        }
                                    }
                                    favPost.clear()
                                    // Runs only after postListFavourite has been filled for this
                                    // snapshot.
                                    communityViewModel.getUserProfileFromStorageForFavourite()
                                    // Set last, so anyone reading favPostListAdded as true sees
                                    // the favourites list already filled.
                                    communityViewModel.favPostListAdded.value = true
                                }
                            }
                        }
                    })
        } catch (e: Exception) {
        }
    }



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


    /**
     * Holds no state of its own beyond the injected FirebaseFirestore. All shared state is the
     * CommunityViewModel passed into the methods, whose lists the listener mutates directly.
     */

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
                                                        // is_read is copied by hand. The cast
                                                        // throws if the field is missing or not a Boolean.
                                                        is_read = documents.document.get("is_read") as Boolean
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
                                                        is_read =
                                                            documents.document.get("is_read") as Boolean
                                                    }
                                            // Looks up the original sender in userProfileList by
                                            // sender_id and copies that profile's profileUrl onto
                                            // the new notification that replaces that entry.
                                            if (communityViewModel.userProfileList.any{it.id == communityViewModel.notificationList[notificationIndex].sender_id}) {
                                                val imageURLIndex =
                                                    communityViewModel.userProfileList.indexOfFirst { it.id == communityViewModel.notificationList[notificationIndex].sender_id }
                                                newNotification.sender_imageURL =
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
                "notification_text" to "$userName" + " has commented on your post.",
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
                "notification_text" to "$userName" + " started following you.",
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
                // Issues an arrayRemove of the pending map and then an arrayUnion of the accepted
                // map for the "groups" field as two updates. The pending map must match the
                // stored element exactly for the remove to apply.
                val updateRequestList = firebaseFireStore
                    .collection("CommunityData")
                    .document("CommunityData")
                    .collection("CommunityUserInfo")
                    .document(communityNotification.sender_id)
                    .update(
                        "groups", FieldValue.arrayRemove(pendingRequest)
                    )
                firebaseFireStore
                    .collection("CommunityData")
                    .document("CommunityData")
                    .collection("CommunityUserInfo")
                    .document(communityNotification.sender_id)
                    .update(
                        "groups", FieldValue.arrayUnion(acceptedRequest)
                    )

                //Send accepted notification to the requested user
                val acceptedNotification = hashMapOf<String, Any>(
                    "notification_id" to notificationId,
                    "sender_id" to communityNotification.recipient_id,
                    "recipient_id" to communityNotification.sender_id,
                    "notification_text" to "${communityNotification.group_name}" + " has accepted your request.",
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


    /**
     * Takes its Firestore and Storage clients from the caller and holds no other state; all cached
     * community data lives in the CommunityViewModel passed to the methods.
     */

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
            // Starts removing the images stored under the post id without waiting for them, so the
            // document delete below runs whether or not an image existed.
            firebaseStorage.reference.child("images/post/$postId").delete()
            firebaseStorage.reference.child("images/post/${postId}_b").delete()
            firebaseStorage.reference.child("images/post/${postId}_a").delete()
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

