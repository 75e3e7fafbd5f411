/*
 * Follower entry whose non-null fields default to empty strings and a construction-time timestamp,
 * allowing no-argument creation.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.community

import com.google.firebase.Timestamp

data class CommunityFollowers(
    var followers_datetime: Timestamp = Timestamp(java.util.Date()),
    var followers_userImage_url: String = "",
    var followers_userName: String = "",
    var followers_userid: String = ""
)
