package com.velviza.pixsterstudio.ketodietican.data.model.community

/** A community moderator added to new groups. */
data class CommunityModerator(
    var full_name: String = "",
    var user_name: String = "",
    var profile_image: String = "",
    var moderatorId: String = ""
)
