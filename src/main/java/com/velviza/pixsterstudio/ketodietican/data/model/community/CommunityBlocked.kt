/*
 * Entry for a blocked user: nullable vars, empty-string name and id, and a construction-time
 * timestamp.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.community

import com.google.firebase.Timestamp

data class CommunityBlocked(
    var block_datetime: Timestamp? = Timestamp(java.util.Date()),
    var block_userName: String? = "",
    var block_userid: String? = ""
)
