/*
 * Mutable data holder for one sub-comment, with its text, sender fields, ids, two flags and
 * Firebase creation and edit timestamps.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.community

import com.google.firebase.Timestamp
import java.util.Date

/**
 * Every parameter has a default, so a no-argument constructor also exists; each timestamp defaults
 * to the moment the object is built.
 */
data class CommunitySubCommentPost( var isReported : Boolean = false,
    var is_follow : Boolean = false, var sc_about: String = "", var sc_id: String = "", var sc_postid: String = "",
    var sc_sender_profileUrl: String = "", var sc_sender_uid: String = "",
    var sc_sender_username: String = "", var sc_text: String = "",var user_fcm_token: String = "",var sc_creation_datetime : Timestamp = Timestamp(
    Date()
),
    var sc_edit_datetime : Timestamp = Timestamp(
    Date()
)
)
