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
package com.velviza.pixsterstudio.ketodietican.repository

import android.util.Log
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.data.source.CommunityInterface
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import java.util.Date

//TODO Repository file for accessing different data from Firebase.
class CommunityRepository(
    private val firebaseFireStore: FirebaseFirestore,
) : CommunityInterface {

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
}
