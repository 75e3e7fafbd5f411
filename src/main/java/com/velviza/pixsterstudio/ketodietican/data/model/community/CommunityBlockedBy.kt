/*
 * Same shape as the blocked entry under blockBy_ names: nullable vars, empty-string defaults,
 * construction-time timestamp.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.community

import com.google.firebase.Timestamp

data class CommunityBlockedBy(
    var blockBy_datetime: Timestamp? = Timestamp(java.util.Date()),
    var blockBy_userid: String? = "",
    var blockBy_userName: String? = ""
)
