package com.velviza.pixsterstudio.ketodietican.data.model.community

import com.google.firebase.Timestamp
import java.util.Date

/**
 * One entry of a user's following list.
 */
data class CommunityFollowing(
    var following_datetime: Timestamp = Timestamp(Date()),
    var following_userImage_url: String = "",
    var following_userName: String = "",
    var following_userid: String = ""
)
