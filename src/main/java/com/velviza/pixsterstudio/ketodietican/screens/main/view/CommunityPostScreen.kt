/*
 * Draws one post card from a CommunityPost and a shared CommunityViewModel. Dialog and menu flags
 * are kept per card with remember, and the liked, favourite and following states are read again
 * from the view model on each composition. Most taps go through helpers that build click lambdas
 * and receive the flags they may raise. Actions that need a community profile are wrapped by
 * profileAction. The top-level functions after the card first change the post's or the profile's
 * lists in place and then call the matching view-model method, so the card works its flags out
 * from those lists the next time it composes.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.app.Activity
import android.content.Intent
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.postTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.textColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import unnamed.Screen

/**
 * One post card of the community lists: author and group, text with #hashtags and links, the
 * photo or the before/after pair, and the like, comment, favourite and share row. The three-dot
 * menu gives the owner edit and delete, and others follow/unfollow, report (with a reason) and
 * block. Each list passes what its own copy of the post must do for each action.
 */
@Composable
fun CommunityPostScreen(
    navController: NavHostController,
    communityPost: CommunityPost,
    context: Activity,
    communityViewModel: CommunityViewModel,
    from: String,
    onClickLike: () -> Unit,
    onClickFav: () -> Unit,
    onClickDelete: () -> Unit,
    onClickFullScreenImage: () -> Unit,
    onVideoClose: () -> Unit,
    onClickFollow: () -> Unit,
    onClickRemove: () -> Unit,
    onClickReport: () -> Unit,
    onClickBlock: () -> Unit,
    onClickShare: () -> Unit
) {
    val scope = rememberCoroutineScope()
    // Each flag below drives one dialog or menu of this card only; setting it to true composes
    // that dialog on the next recomposition.
    val noInternetConnection = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf("") }
    val communityMessageDialog = remember { mutableStateOf(false) }
    val dialogProfile = remember { mutableStateOf(false) }
    val setDialogProfile = remember { mutableStateOf(false) }
    val userMoreDialog = remember { mutableStateOf(false) }
    val moreDialog = remember { mutableStateOf(false) }
    val reportMenu = remember { mutableStateOf(false) }
    val commentClickable = remember { mutableStateOf(true) }
    val menuState = remember { MutableTransitionState(true) }
    if (noInternetConnection.value) CommunityNoInternetConnectionDialog { noInternetConnection.value = false }
    // message and communityMessageDialog are passed to PostUserClickAction, the only code in this
    // card that receives them.
    if (communityMessageDialog.value) CommunityMessageDialog({ communityMessageDialog.value = false }, communityViewModel, message.value)
    // This is a two-step profile flow: the second callback of requestProfileDialog raises
    // setDialogProfile, which shows setProfileDialogs. Each dialog clears only its own flag.
    if (dialogProfile.value) requestProfileDialog({ dialogProfile.value = false }, { setDialogProfile.value = true })
    if (setDialogProfile.value) setProfileDialogs({ setDialogProfile.value = false }, communityViewModel, context)

    // isLiked is false when userId is null, even if like_counter has entries; otherwise it is true
    // only when the user's id is in like_counter.
    val isLiked = communityViewModel.userId != null && communityPost.like_counter.contains(communityViewModel.userId)
    // Both checks read communityUserProfile.value on every composition, so they follow whatever
    // profile the view model holds at that moment.
    val isFav = communityViewModel.communityUserProfile.value.favs.contains(communityPost.post_id)
    val isFollowing = communityViewModel.communityUserProfile.value.following.any { it.following_userid == communityPost.post_userId }
    val openUser = PostUserClickAction(scope, context, communityPost, from, communityViewModel, navController, message, communityMessageDialog, noInternetConnection)
    // profileAction(f) returns a new lambda that runs f when communityUserAvailable is true and
    // otherwise opens the request-profile dialog. It wraps like, follow, report and block, but not
    // comment, favourite, share, edit or delete.
    val profileAction: (() -> Unit) -> () -> Unit = { action ->
        {
            if (communityViewModel.communityUserAvailable.value) action() else dialogProfile.value = true
        }
    }

    // The tag "post_<id>" gives each card a handle of its own; the inner tags such as post_like
    // are the same on every card, so tests must look for them under this one.
    Card(Modifier.fillMaxWidth().padding(horizontal = 13.dp, vertical = 6.dp).testTag("post_${communityPost.post_id}"),
        shape = RoundedCornerShape(10.dp), elevation = 2.dp) {
        Column(Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // An empty post_userImage_url falls back to ic_user_anonymus; the picture and the
                // name below both open the author through openUser.
                Image(
                    painter = if (communityPost.post_userImage_url.isNotEmpty()) rememberAsyncImagePainter(communityPost.post_userImage_url)
                    else painterResource(R.drawable.ic_user_anonymus),
                    contentDescription = communityPost.post_userName, contentScale = ContentScale.Crop,
                    modifier = Modifier.size(40.dp).clip(CircleShape).noRippleClickable(onClick = openUser)
                )
                Column(Modifier.weight(1f).padding(start = 10.dp)) {
                    Text(communityPost.post_userName, color = textColor, fontFamily = gothamMedium, fontSize = 15.sp,
                        modifier = Modifier.noRippleClickable(onClick = openUser))
                    // The group line is left out for posts with an empty group_name and whenever
                    // from is "GroupProfile".
                    if (communityPost.group_name.isNotEmpty() && from != "GroupProfile") {
                        Text(communityPost.group_name, color = basicColor, fontFamily = gothamBook, fontSize = 12.sp,
                            modifier = Modifier.noRippleClickable {
                                // The route is built by literal replacement of the "{GroupId}"
                                // placeholder with the post's group_id.
                                navController.navigate(Screen.CommunityGroupProfile.route.replace("{GroupId}", communityPost.group_id))
                            })
                    }
                    Text(DateUtil.timestampToddMMMyyyy(communityPost.post_creation_date), color = postTextColor, fontFamily = gothamBook, fontSize = 11.sp)
                }
                Column {
                    // CommunityPostMoreClick receives both menu flags. The first menu below holds
                    // edit and delete and the second holds follow, report and block, so the helper
                    // decides which one opens.
                    Text("•••", color = textColor, fontSize = 16.sp, modifier = Modifier.padding(8.dp).testTag("post_more")
                        .noRippleClickable(onClick = CommunityPostMoreClick(context, communityViewModel, communityPost, userMoreDialog, moreDialog, noInternetConnection)))
                    DropdownMenu(expanded = userMoreDialog.value, onDismissRequest = { userMoreDialog.value = false }) {
                        // Edit copies each editable field of the post into view-model state before
                        // navigating, so the edit screen starts from these values. An empty
                        // post_type is stored as "text", and the hashtag list is cleared before
                        // this post's tags are added, so tags from any earlier draft do not stay
                        // mixed in.
                        DropdownMenuItem(onClick = {
                            userMoreDialog.value = false
                            communityViewModel.postIdForEditText.value = communityPost.post_id
                            communityViewModel.postText.value = communityPost.post_text
                            communityViewModel.postType.value = communityPost.post_type.ifEmpty { "text" }
                            communityViewModel.singleImageUrl.value = communityPost.post_image_url
                            communityViewModel.beforeImageUrl.value = communityPost.post_before_image_url
                            communityViewModel.afterImageUrl.value = communityPost.post_after_image_url
                            communityViewModel.groupIdPost.value = communityPost.group_id
                            communityViewModel.groupNamePost.value = communityPost.group_name
                            communityViewModel.groupImageUrlPost.value = communityPost.group_profile_url
                            communityViewModel.communitySelectedHashTag.clear()
                            communityViewModel.communitySelectedHashTag.addAll(communityPost.post_hashtag)
                            navController.navigate(Screen.CommunityUserPost.route.replace("{From}", "Edit"))
                        }) { Text(stringResource(R.string.edit_post)) }
                        // The id goes into deletedPostIdList before deletePost is called, and
                        // onClickDelete then lets the hosting list drop its own copy.
                        DropdownMenuItem(onClick = {
                            userMoreDialog.value = false
                            communityViewModel.deletedPostIdList.add(communityPost.post_id)
                            communityViewModel.deletePost(communityPost.post_id, communityViewModel)
                            onClickDelete()
                        }) { Text(stringResource(R.string.delete)) }
                    }
                    DropdownMenu(expanded = moreDialog.value, onDismissRequest = { moreDialog.value = false }) {
                        val dismissMore: () -> Unit = { moreDialog.value = false }
                        // The label comes from isFollowing. CommunityPostFollowToggle gets both
                        // onClickRemove and onClickFollow, plus menuState and dismissMore, and
                        // chooses between them itself.
                        DropdownMenuItem(onClick = profileAction(CommunityPostFollowToggle(communityViewModel, menuState, scope, communityPost, onClickRemove, dismissMore, onClickFollow))) {
                            Text(if (isFollowing) "Unfollow" else "Follow")
                        }
                        // Report files nothing yet: it closes the more menu and opens the reason
                        // menu below.
                        DropdownMenuItem(onClick = profileAction { moreDialog.value = false; reportMenu.value = true }) { Text("Report") }
                        DropdownMenuItem(onClick = profileAction(CommunityPostBlock(menuState, scope, onClickBlock, dismissMore))) { Text("Block") }
                    }
                    DropdownMenu(expanded = reportMenu.value, onDismissRequest = { reportMenu.value = false }) {
                        val dismissReport: () -> Unit = { reportMenu.value = false }
                        // report stores the post id in reportPostId before onClickReport runs, so
                        // the id is already set when the host handles the report. Each of the five
                        // reason helpers gets the same arguments.
                        val report: () -> Unit = {
                            communityViewModel.reportPostId.value = communityPost.post_id
                            onClickReport()
                        }
                        DropdownMenuItem(onClick = FalseInformationReport(menuState, scope, communityViewModel, context, report, dismissReport)) { Text(stringResource(R.string.false_information)) }
                        DropdownMenuItem(onClick = HateSpeechOrSymbolReport(menuState, scope, communityViewModel, context, report, dismissReport)) { Text(stringResource(R.string.hate_speech_or_symbol)) }
                        DropdownMenuItem(onClick = NudityOrSexualActivityReport(menuState, scope, communityViewModel, context, report, dismissReport)) { Text(stringResource(R.string.nudity_or_sexual_activity)) }
                        DropdownMenuItem(onClick = JustDontLikeItReport(menuState, scope, communityViewModel, context, report, dismissReport)) { Text(stringResource(R.string.i_just_don_t_like_it)) }
                        DropdownMenuItem(onClick = SomethingElseReport(menuState, scope, communityViewModel, context, report, dismissReport)) { Text(stringResource(R.string.something_else)) }
                    }
                }
            }
            if (communityPost.post_text.isNotEmpty()) {
                // The text is split on single spaces and joined back with one space, so the styled
                // string has the same characters and offsets as post_text. That is why
                // CommunityPostTextClick can take an unstyled AnnotatedString(post_text) and still
                // match the tapped offset. Example: for "Hi #keto", offset 4 falls inside "#keto"
                // in both strings.
                val annotated = buildAnnotatedString {
                    communityPost.post_text.split(" ").forEachIndexed { i, word ->
                        if (i > 0) append(" ")
                        if (word.startsWith("#") || word.startsWith("https://")) withStyle(SpanStyle(color = basicColor)) { append(word) }
                        else append(word)
                    }
                }
                ClickableText(annotated, modifier = Modifier.padding(vertical = 8.dp),
                    style = TextStyle(color = postTextColor, fontFamily = gothamBook, fontSize = 14.sp),
                    onClick = CommunityPostTextClick(context, AnnotatedString(communityPost.post_text), scope, communityPost, navController, noInternetConnection))
            }
            // The single photo is shown only when post_image_url is non-empty; a tap on it runs
            // the host's onClickFullScreenImage.
            if (communityPost.post_image_url.isNotEmpty()) {
                Image(rememberAsyncImagePainter(communityPost.post_image_url), contentDescription = "post image", contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxWidth().height(250.dp).clip(RoundedCornerShape(10.dp)).noRippleClickable(onClick = onClickFullScreenImage))
            }
            // The pair shows when either URL is non-empty. Both halves are drawn in every case, so
            // an empty URL still gets its column and its date and weight line.
            if (communityPost.post_before_image_url.isNotEmpty() || communityPost.post_after_image_url.isNotEmpty()) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Each Triple is destructured as (url, date, weight), and weight(1f) on each
                    // column splits the width evenly between before and after.
                    listOf(Triple(communityPost.post_before_image_url, communityPost.post_before_date, communityPost.post_before_lbs),
                        Triple(communityPost.post_after_image_url, communityPost.post_after_date, communityPost.post_after_lbs)).forEach { (url, date, weight) ->
                        Column(Modifier.weight(1f)) {
                            Image(rememberAsyncImagePainter(url), contentDescription = date, contentScale = ContentScale.Crop,
                                modifier = Modifier.fillMaxWidth().height(180.dp).clip(RoundedCornerShape(10.dp)))
                            // Two spaces separate the date from the weight. For example, weight
                            // "180" with weight_unit "lbs" ends the line with "180 lbs".
                            Text("$date  $weight ${communityPost.weight_unit}", color = postTextColor, fontFamily = gothamBook, fontSize = 12.sp)
                        }
                    }
                }
            }
            Row(Modifier.fillMaxWidth().padding(top = 10.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                // The count is like_counter.size. onClickLike is first wrapped by profileAction
                // and then passed to LikeDislikeClick together with the no-connection flag.
                Text("${if (isLiked) "♥" else "♡"} ${communityPost.like_counter.size}", color = if (isLiked) basicColor else textColor, fontFamily = gothamMedium,
                    modifier = Modifier.testTag("post_like").noRippleClickable(onClick = LikeDislikeClick(context, profileAction(onClickLike), noInternetConnection)))
                // The count is Subcomment.size. commentClickable is handed to
                // CommentNavigationClick so that helper can hold off repeated taps.
                Text("💬 ${communityPost.Subcomment.size}", color = textColor, fontFamily = gothamMedium,
                    modifier = Modifier.testTag("post_comment").noRippleClickable(onClick = CommentNavigationClick(communityViewModel, communityPost, navController, from, commentClickable)))
                // The favourite button is not wrapped by profileAction; dialogProfile is passed
                // straight to CommunityPostFavouriteClick instead.
                Text(if (isFav) "★" else "☆", color = if (isFav) basicColor else textColor, fontSize = 18.sp,
                    modifier = Modifier.testTag("post_fav").noRippleClickable(onClick = CommunityPostFavouriteClick(context, communityViewModel, onClickFav, dialogProfile, noInternetConnection)))
                Text(stringResource(R.string.share), color = textColor, fontFamily = gothamMedium,
                    modifier = Modifier.noRippleClickable {
                        // Sharing happens only while connected. The share is first recorded
                        // through sharePost, then the host is told, and then a chooser titled
                        // "Keto" opens with post_text as text/plain.
                        if (DateUtil.isConnected(context)) {
                            communityViewModel.sharePost(communityPost.post_id)
                            onClickShare()
                            context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                                .putExtra(Intent.EXTRA_TEXT, communityPost.post_text), "Keto"))
                        } else noInternetConnection.value = true
                    })
            }
        }
    }
}

/** Likes the post for the signed-in user, or takes the like back; the list's copy follows. */
fun toggleLike(communityViewModel: CommunityViewModel, post: CommunityPost) {
    // With no signed-in user nothing happens; the list and the view model are both left alone.
    val userId = communityViewModel.userId ?: return
    val liked = post.like_counter.contains(userId)
    // like_counter is changed in place before the call, and liked (the state before the toggle) is
    // passed on. Example: like_counter [a] with userId a gives liked = true, the list becomes [],
    // and likeDislike gets true.
    if (liked) post.like_counter.remove(userId) else post.like_counter.add(userId)
    communityViewModel.likeDislike(userId, post.post_id, liked, communityViewModel, post.post_userId)
}

/** Adds the post to the user's favourites, or takes it out. */
fun toggleFavourite(communityViewModel: CommunityViewModel, post: CommunityPost) {
    val userId = communityViewModel.userId ?: return
    val favs = communityViewModel.communityUserProfile.value.favs
    val fav = favs.contains(post.post_id)
    // Same pattern as toggleLike: the profile's favs list is changed in place, and fav passes the
    // state from before the toggle.
    if (fav) favs.remove(post.post_id) else favs.add(post.post_id)
    communityViewModel.favourite(userId, post.post_id, fav)
}

/** Follows the post's author and keeps the local following list in step. */
fun followPostUser(communityViewModel: CommunityViewModel, post: CommunityPost) {
    val userId = communityViewModel.userId ?: return
    // One timestamp is used for both the followUser call and the local entry, so the two carry the
    // same time.
    val timestamp = com.google.firebase.Timestamp(java.util.Date())
    communityViewModel.followUser(timestamp, post.post_userName, post.post_userId, communityViewModel.communityUserProfile.value.user_name, userId, communityViewModel)
    val following = communityViewModel.communityUserProfile.value.following
    // The local entry is added only if the author is not already listed, so repeated follows leave
    // no duplicates; its second field is left as "".
    if (following.none { it.following_userid == post.post_userId })
        following.add(com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityFollowing(timestamp, "", post.post_userName, post.post_userId))
}

/** Unfollows the post's author. */
fun unfollowPostUser(communityViewModel: CommunityViewModel, post: CommunityPost) {
    val userId = communityViewModel.userId ?: return
    // If the author is not in the following list, this returns without calling unFollowUser.
    val following = communityViewModel.communityUserProfile.value.following.firstOrNull { it.following_userid == post.post_userId } ?: return
    communityViewModel.unFollowUser(following, communityViewModel.communityUserProfile.value.user_name, userId, communityViewModel)
    // The same entry object that was passed to unFollowUser is the one removed from the local
    // list.
    communityViewModel.communityUserProfile.value.following.remove(following)
}
