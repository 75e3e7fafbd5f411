/*
 * Fills in profile image URLs for the users shown in one list picked by tag: followers, following,
 * a comment's sub-comments, notifications or group members. Each user id is first looked up in an
 * id/URL cache held in userProfileList. A miss is fetched through communityInterface, and the
 * result is then written to every row with that id and added to the cache. Lists changed in place
 * are emptied and refilled, and single posts are reassigned, to signal an update. Any exception
 * ends the pass quietly, and an unknown tag does nothing.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfileUrls

/**
 * cmSearchScreen supplies the lists being filled, while vm supplies the fetcher and receives new
 * cache entries; both may be the same instance.
 */
suspend fun getProfileFromStorage(tag: String, cmSearchScreen: CommunityViewModel, vm: CommunityViewModel) {
    try {
    when (tag) {
        "User Profile Followers", "My Followers" -> {
            val list = cmSearchScreen.followersList
            if (list.isEmpty()) return
            for (i in list.indices) {
                if (list.isEmpty()) continue
                val id = list[i].followers_userid

                // Example with cached ids empty and rows A, B, A: row 0 fetches A and sets both A
                // rows, then row 1 fetches B, then row 2 finds A cached, so there are two fetches
                // for three rows.
                val check = vm.userProfileList.find { it.id == id }

                if (check != null) list[i].followers_userImage_url = check.profileUrl
                else {
                    val profileUrl = vm.communityInterface.getUserProfileFromStorage(id)
                    // Setting every matching row now means later rows with this id find the cache
                    // entry and need no fetch.
                    list.forEach { item -> if (item.followers_userid == id) item.followers_userImage_url = profileUrl }
                    vm.userProfileList.add(CommunityUserProfileUrls(id, profileUrl))
                }
            }
            // Only fields inside the items changed, so the same items are re-added to make the
            // list itself report a change to anything observing it.
            val newList = list.toList()
            list.clear()
            list.addAll(newList)
        }

        "User Profile Following", "My Following" -> {
            val list = cmSearchScreen.followingList
            if (list.isEmpty()) return
            for (i in list.indices) {
                if (list.isEmpty()) continue
                val id = list[i].following_userid

                val check = vm.userProfileList.find { it.id == id }

                if (check != null) list[i].following_userImage_url = check.profileUrl
                else {
                    val profileUrl = vm.communityInterface.getUserProfileFromStorage(id)
                    list.forEach { item -> if (item.following_userid == id) item.following_userImage_url = profileUrl }
                    vm.userProfileList.add(CommunityUserProfileUrls(id, profileUrl))
                }
            }
            val newList = list.toList()
            list.clear()
            list.addAll(newList)
        }

        "CommentFromNotification" -> {
            // If commentPost holds null, the !! throws and the catch ends the call with nothing
            // updated.
            val check = cmSearchScreen.userProfileList.find { it.id == cmSearchScreen.commentPost.value!!.post_userId }

            if (check != null) {
                cmSearchScreen.commentPost.value!!.post_userImage_url = check.profileUrl
                val tempPost = cmSearchScreen.commentPost.value
                // A blank CommunityPost is assigned first so the holder's value really changes;
                // assigning the same post object straight back could be ignored as no change.
                cmSearchScreen.commentPost.value = CommunityPost()
                cmSearchScreen.commentPost.value = tempPost
            }
            else {
                val profileUrl = vm.communityInterface.getUserProfileFromStorage(cmSearchScreen.commentPost.value!!.post_userId)
                cmSearchScreen.commentPost.value!!.post_userImage_url = profileUrl
                vm.userProfileList.add(CommunityUserProfileUrls(cmSearchScreen.commentPost.value!!.post_userId, profileUrl))
                val tempPost = cmSearchScreen.commentPost.value
                cmSearchScreen.commentPost.value = CommunityPost()
                cmSearchScreen.commentPost.value = tempPost
            }
        }

        "Comment" -> {
            val list = cmSearchScreen.commentPost.value!!.Subcomment
            if (list.isEmpty()) return
            for (i in list.indices) {
                if (list.isEmpty()) continue
                val id = list[i].sc_sender_uid

                // This branch reads its cache from cmSearchScreen but adds new entries to vm, so
                // hits depend on which instance was passed for each.
                val check = cmSearchScreen.userProfileList.find { it.id == id }

                if (check != null) list[i].sc_sender_profileUrl = check.profileUrl
                else {
                    val profileUrl = vm.communityInterface.getUserProfileFromStorage(id)
                    list.forEach { item -> if (item.sc_sender_uid == id) item.sc_sender_profileUrl = profileUrl }
                    vm.userProfileList.add(CommunityUserProfileUrls(id, profileUrl))
                }
            }

            // Sub-comments are edited in place inside the post, and this hands the updated post to
            // commentPostResult once every sender URL is set.
            vm.commentPostResult.value = cmSearchScreen.commentPost.value
        }

        "Notification" -> {
            val list = cmSearchScreen.notificationList
            if (list.isEmpty()) return

            for (i in list.indices) {
                if (list.isEmpty()) continue
                val id = list[i].sender_id

                val check = vm.userProfileList.find { it.id == id }

                if (check != null) list[i].sender_imageURL = check.profileUrl
                else {
                    val profileUrl = vm.communityInterface.getUserProfileFromStorage(id)
                    // The order differs from the follower branches, but the result is the same:
                    // the cache and all rows with this sender id get the fetched URL.
                    vm.userProfileList.add(CommunityUserProfileUrls(id, profileUrl))
                    list.forEach { item -> if (item.sender_id == id) item.sender_imageURL = profileUrl }
                }
            }
            val newList = list.toList()
            list.clear()
            list.addAll(newList)
        }

        "From Group" -> {
            val list = cmSearchScreen.memberList
            if (list.isEmpty()) return

            for (i in list.indices) {
                if (list.isEmpty()) continue
                val id = list[i].member_user_id

                val check = vm.userProfileList.find { it.id == id }

                if (check != null) list[i].member_userProfile_icon_url = check.profileUrl
                else {
                    val profileUrl = vm.communityInterface.getUserProfileFromStorage(id)
                    vm.userProfileList.add(CommunityUserProfileUrls(id, profileUrl))
                    list.forEach { item -> if (item.member_user_id == id) item.member_userProfile_icon_url = profileUrl }
                }
            }
            // The same refill as for followers, so the group member list reports the new icon
            // URLs.
            val newList = list.toList()
            list.clear()
            list.addAll(newList)
        }
    }
    } catch (e: Exception) {
        // A failed lookup stops the update and leaves the lists as they are
    }
}
