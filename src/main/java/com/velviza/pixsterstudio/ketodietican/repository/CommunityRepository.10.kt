/*
 * Wraps Firestore and Firebase Storage access for community groups, all under the
 * CommunityData/CommunityData document. editGroup and the group queries await their tasks and turn
 * failures into Resource.Failure, an empty string or an empty list. deleteGroupByAdmin and
 * joinGroup start their writes without waiting on them, and they pass follow-up work to the
 * supplied CommunityViewModel through completion listeners. Group icons live in Storage at
 * images/Group/<groupId>, which both the upload and the delete path use.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import android.graphics.Bitmap
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityMember
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.tasks.await
import java.io.ByteArrayOutputStream
import java.util.Date
import java.util.HashMap
import javax.inject.Inject

class CommunityRepository @Inject constructor(
    private val firebaseFireStore : FirebaseFirestore,
    private val firebaseStorage : FirebaseStorage)  : CommunityInterface
{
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
            var bitmap1: Bitmap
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
            bitmap1 = Bitmap.createScaledBitmap(bitmap, image_width, image_height, true)

            val baos = ByteArrayOutputStream()

            // Quality 70 trades detail for a smaller upload; a bitmap already within 500 px is
            // still re-encoded.
            bitmap1.compress(Bitmap.CompressFormat.JPEG, 70, baos)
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

}
