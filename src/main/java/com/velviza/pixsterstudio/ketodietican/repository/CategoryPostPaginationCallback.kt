/*
 * Takes one page of category posts from a Firestore query, filters each post against the viewer's
 * reports, blocks and group memberships, and adds the ones that pass to cmCategory's post list.
 * Posts less than a minute old go to the front of that list. Profile and membership data are read
 * from communityViewModel, while the list, the cursor and any further page requests go through
 * cmCategory. The last post id read becomes the cursor, and an empty result clears it.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.firestore.QuerySnapshot
import java.util.Date

/**
 * Works as a function from QuerySnapshot to Unit; categoryName is used only to request the
 * following page.
 */
internal class CategoryPostPaginationCallback(
    private val cmCategory: CommunityViewModel,
    private val communityViewModel: CommunityViewModel,
    private val categoryName: String
) : (QuerySnapshot) -> Unit {

    override fun invoke(result: QuerySnapshot) {
        // A page with no documents, or none that map to CommunityPost, goes to the else branch and
        // clears the cursor.
        if (!result.isEmpty && result.toObjects(
                CommunityPost::class.java
            ).isNotEmpty()
        ) {
            // Number of posts on the page; the loop visits each one by index.
            val documentLength: Int =
                if (result.toObjects(CommunityPost::class.java).isEmpty()) 1 else
                    (result.toObjects(CommunityPost::class.java).size)
            for (i in 0 until documentLength) {

                // This is overwritten on every pass, so after the loop it holds the id of the last
                // post on the page, which is the pagination cursor.
                cmCategory.lastVisiblePostCategory.value =
                    result.toObjects(CommunityPost::class.java)[i].post_id
                val milliseconds: Long = Date().time
                val different: Long =
                    milliseconds - result.toObjects(CommunityPost::class.java)[i].post_creation_date.toDate().time
                // Age in whole minutes, truncated by integer division: 90,000 ms gives 1 and the
                // post is appended, while 59,999 ms gives 0 and the post goes to the front.
                val minutes: Long = different / 1000 / 60

                // Expects a non-null Boolean; when it is true, the viewer's profile supplies the
                // filters below.
                if (communityViewModel.communityUserAvailable.value as Boolean) {
                    // Skip posts whose id the viewer has reported.
                    if (!(communityViewModel.communityUserProfile.value as CommunityUserProfile).reported.contains(
                            result.toObjects(CommunityPost::class.java)[i].post_id))
                    {
                        // Skip posts by users the viewer blocked, and then posts by users who
                        // blocked the viewer.
                        if (!(communityViewModel.communityUserProfile.value as CommunityUserProfile).blocked.any {
                                it.block_userid==result.toObjects(CommunityPost::class.java)[i].post_userId
                            })
                        {
                            if (!(communityViewModel.communityUserProfile.value as CommunityUserProfile).blockedBy.any {
                                    it.blockBy_userid==result.toObjects(CommunityPost::class.java)[i].post_userId
                                })
                            {
                                // Posts without a group pass; group posts pass only if the viewer
                                // joined that group.
                                if (result.toObjects(CommunityPost::class.java)[i].group_id.isEmpty())
                                {
                                    // Inserting at index 0 puts fresh posts ahead of older ones
                                    // already in the list.
                                    if (minutes < 1)
                                    {
                                        cmCategory.postListCategory.add(
                                            0, result.toObjects(
                                                CommunityPost::class.java
                                            )[i]
                                        )
                                    }
                                    else
                                    {
                                        cmCategory.postListCategory.add(
                                            result.toObjects(
                                                CommunityPost::class.java
                                            )[i]
                                        )
                                    }

                                }
                                else
                                {
                                    if (communityViewModel.userJoinedGroupId.contains(result.toObjects(
                                            CommunityPost::class.java)[i].group_id)
                                    )
                                    {
                                        if (minutes < 1)
                                        {
                                            cmCategory.postListCategory.add(
                                                0, result.toObjects(
                                                    CommunityPost::class.java
                                                )[i]
                                            )
                                        }
                                        else
                                        {
                                            cmCategory.postListCategory.add(
                                                result.toObjects(
                                                    CommunityPost::class.java
                                                )[i]
                                            )
                                        }

                                    }
                                }
                            }
                        }
                    }

                } else {

                    // With no profile, only posts outside any group are kept.
                    if (result.toObjects(CommunityPost::class.java)[i].group_id.isEmpty()) {
                        if (minutes < 1)
                        {
                            cmCategory.postListCategory.add(
                                0, result.toObjects(
                                    CommunityPost::class.java
                                )[i]
                            )
                        }
                        else
                        {
                            cmCategory.postListCategory.add(
                                result.toObjects(
                                    CommunityPost::class.java
                                )[i]
                            )
                        }
                    }
                }


            }
            cmCategory.getUserProfileFromStorageForCategory(cmCategory, communityViewModel)
            if (result.toObjects(CommunityPost::class.java).isNotEmpty()) {
                // A page of fewer than ten posts is treated as the last one, so no further request
                // is made.
                if (result.toObjects(CommunityPost::class.java).size >= 10) {
                    if (cmCategory.postListCategory.isEmpty()) {
                        // If filtering left the list empty, fetch the next page after the last
                        // post id, so the list does not stay blank while more posts may exist.
                        cmCategory.getCategoryPostWithPagination(
                            categoryName,
                            cmCategory.lastVisiblePostCategory.value as String,
                            cmCategory,
                            communityViewModel
                        )
                    }

                }
            }

        } else {
            cmCategory.lastVisiblePostCategory.value = ""

        }
    }
}
