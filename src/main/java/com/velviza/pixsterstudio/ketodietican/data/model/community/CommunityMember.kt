package com.velviza.pixsterstudio.ketodietican.data.model.community

import com.google.firebase.Timestamp
import java.util.Date

/**
 * One entry of a group's Members list; member_role is "admin", "moderator" or "member".
 */
data class CommunityMember(
    var member_user_id: String = "",
    var member_userName: String? = "",
    var member_userProfile_icon_url: String = "",
    var member_groupId: String = "",
    var member_join_datetime: Timestamp = Timestamp(Date()),
    var member_about: String = "",
    var member_DOB: String = "",
    var member_role: String = "",
    var approved_by: String = ""
)
