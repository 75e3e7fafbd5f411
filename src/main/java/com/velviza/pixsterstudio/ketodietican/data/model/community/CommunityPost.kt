/*
 * Holds one community post as flat fields: text and media URLs, before and after weight entries,
 * group details, comment and follow flags, moderation counters, and lists of hashtags,
 * like_counter strings, report reasons and sub-comments.
 */
package com.velviza.pixsterstudio.ketodietican.data.model.community

import com.google.firebase.Timestamp
import java.util.ArrayList
import java.util.Date

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor on the JVM. Both
 * Timestamps default to the moment the object is built, and each instance gets its own empty
 * lists. is_report and Subcomment are val, though Subcomment's list contents can still change.
 */
data class CommunityPost(
    var post_id:String ="",
    var post_text:String ="",
    var post_type:String ="",
    var post_userId:String = "",
    var post_userName:String = "",
    var post_image_url:String = "",
    var post_after_date:String = "",
    var post_after_image_url:String = "",
    var post_after_lbs:String = "",
    var post_before_date:String = "",
    var post_before_image_url:String = "",
    var post_before_lbs:String = "",
    var group_id:String ="",
    var group_name:String ="",
    var group_profile_url:String ="",
    var group_type:String ="",
    var weight_unit:String = "",
    var post_mile_stone_image_url:String = "",
    var post_userImage_url:String = "",
//    media url
    var post_video_url:String = "",
    var closeDate:String = "",
//    Post Comment flag
    var is_close_comment:String = "",
//    Follow User
    var is_follow_user:String = "",
    var post_milestone_image_url:String = "",
    var creater_fcm_token:String = "",
    var post_creation_date:Timestamp = Timestamp(Date()),
    var lastInterActionDate:Timestamp = Timestamp(Date()),
    var post_hashtag:ArrayList<String> = arrayListOf(),
    var like_counter:ArrayList<String> = arrayListOf(),
    var enagagementScore:Int = 0,
    var reportCount:Int = 0,
    val is_report:Boolean = false,
    var ReportReason:ArrayList<CommunityReportPost> = arrayListOf(),
    val Subcomment:ArrayList<CommunitySubCommentPost> = arrayListOf()

)
