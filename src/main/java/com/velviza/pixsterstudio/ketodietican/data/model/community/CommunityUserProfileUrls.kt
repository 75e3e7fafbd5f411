/*
 * Pairs an id with a profile URL, both defaulting to empty strings.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.community

data class CommunityUserProfileUrls (
    var id: String = "",
    var profileUrl: String = ""
    )
