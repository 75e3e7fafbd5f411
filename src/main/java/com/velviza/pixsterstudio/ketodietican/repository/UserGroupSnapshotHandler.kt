/*
 * Adds the group read from a Firestore document snapshot to the view model's user group list,
 * ignoring snapshots of documents that do not exist.
 */
package com.velviza.pixsterstudio.ketodietican.repository

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.firestore.DocumentSnapshot

/**
 * Listener for user group document.
 */
class UserGroupSnapshotHandler(
    private val viewModel: CommunityViewModel
) : (DocumentSnapshot) -> Unit {

    override fun invoke(value: DocumentSnapshot) {
        if (value.exists()) {
            val communityGroup = value.toObject(CommunityGroup::class.java)
            if (communityGroup != null) {
                // Each call appends, so a group document delivered twice is listed twice.
                viewModel.userGroupList.add(communityGroup)
            }
        }
    }
}
