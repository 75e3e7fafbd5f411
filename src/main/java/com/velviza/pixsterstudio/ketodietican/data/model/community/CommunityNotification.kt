package com.velviza.pixsterstudio.ketodietican.data.model.community

import com.google.firebase.Timestamp
import java.util.Date

/**
 * A document of CommunityUserInfo/{uid}/Notification. notification_type is "Liked", "Commented",
 * "follower", "post", "request" or "accepted".
 */
data class CommunityNotification(
    var notification_id: String = "",
    var notification_type: String = "",
    var notification_text: String = "",
    var notification_creation_datetime: Timestamp = Timestamp(Date()),
    var sender_id: String = "",
    var sender_name: String = "",
    var sender_imageURL: String = "",
    var sender_about: String = "",
    var sender_dob: String = "",
    var recipient_id: String = "",
    var post_id: String = "",
    var comment_id: String = "",
    var group_id: String = "",
    var group_name: String = "",
    var memberCount: Long = 0,
    var group_request_status: String = "",
    var is_read: Boolean = false
)
