package com.velviza.pixsterstudio.ketodietican.data.model.community

/**
 * A community moderator account that is added to every new group.
 */
data class CommunityModerator(
    var user_about: String = "",
    var user_name: String = "",
    var user_profile_image_url: String = "",
    var moderatorId: String = ""
)
