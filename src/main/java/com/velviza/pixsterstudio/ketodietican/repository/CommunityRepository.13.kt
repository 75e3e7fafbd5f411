/*
 * Reads and updates community posts and groups in Firestore, all under the CommunityData document
 * of the CommunityData collection. Group paging first loads the anchor post, then attaches a live
 * listener to the next page of that group's posts, newest first. Each change is filtered against
 * the current user's reported and blocked lists and merged into view-model lists. Results are
 * delivered only by mutating view-model state, never by return values, and the paging and group
 * calls return before their callbacks run. Liking awaits its write, so it finishes before
 * returning.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import java.util.Date
import kotlinx.coroutines.tasks.await

class CommunityRepository: CommunityInterface {
    /**
     * One shared Firestore instance is used for every read, listener and update in this class.
     */
    val firebaseFireStore = FirebaseFirestore.getInstance()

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
            // built by userGroupHandler(model).
            firebaseFireStore.collection("CommunityData").document("CommunityData").collection(
                "Group").document(groupId).get().addOnSuccessListener (userGroupHandler(model))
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

}
