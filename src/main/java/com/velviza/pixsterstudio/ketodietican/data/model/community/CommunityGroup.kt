package com.velviza.pixsterstudio.ketodietican.data.model.community

import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName
import java.util.Date

/**
 * A document of CommunityData/CommunityData/Group, and also an entry of a user's groups list
 * (group_id, group_join_datetime, group_request_status "success" or "pending"). Defaults give the
 * no-argument constructor Firestore needs. The member list is stored under the key "Members".
 */
data class CommunityGroup(
    var group_id: String = "",
    var group_name: String = "",
    var group_desc: String = "",
    var group_icon: String = "",
    var group_isPrivate: Boolean = false,
    var group_created_user_id: String = "",
    var group_creation_date: Timestamp = Timestamp(Date()),
    var group_update_date: Timestamp = Timestamp(Date()),
    var group_last_activeDate: Timestamp = Timestamp(Date()),
    var group_join_datetime: Timestamp = Timestamp(Date()),
    var group_request_status: String = "",
    var memberCount: Long = 0,
    @get:PropertyName("Members") @set:PropertyName("Members")
    var members: ArrayList<CommunityMember> = arrayListOf()
)
