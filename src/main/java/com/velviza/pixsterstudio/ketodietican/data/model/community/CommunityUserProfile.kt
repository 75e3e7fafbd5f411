/*
 * Holds a community member's profile and social lists as one data class; every property has a
 * default, so it can be built with no arguments, and the creation time defaults to construction
 * time.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.community

import com.google.firebase.Timestamp
import java.util.Date

/**
 * Each instance gets its own empty lists; groups, blocked and blockedBy cannot be reassigned, but
 * their contents can still change.
 */
data class CommunityUserProfile(

    var user_about: String = "",
    var user_creation_datetime: Timestamp = Timestamp(Date()),
    var user_name: String = "",
    var user_profile_image_url: String = "",
    var user_langugae: String = "",
    var reported: ArrayList<String> = arrayListOf(),
    var favs: ArrayList<String> = arrayListOf(),
    var followers: ArrayList<CommunityFollowers> = arrayListOf(),
    var following: ArrayList<CommunityFollowing> = arrayListOf(),
    val groups: ArrayList<CommunityGroup> = arrayListOf(),
    val blocked: ArrayList<CommunityBlocked> = arrayListOf(),
    val blockedBy: ArrayList<CommunityBlockedBy> = arrayListOf(),
)
