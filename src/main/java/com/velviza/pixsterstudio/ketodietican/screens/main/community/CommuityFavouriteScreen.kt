/*
 * Shows the user's favourite community posts in a list that loads in pages, under a header with a
 * back button, or shows an animated empty state when there are none. The posts, the queue of ids
 * still to load and the paging flags all live in CommunityViewModel. A one-time effect first
 * removes posts by blocked users and posts whose ids were reported. It then copies the profile's
 * favourite ids into favouritePostIdList and passes up to ten at a time to getFavouritePost. Each
 * row is drawn by CommunityPostScreen; its callbacks change the profile and the post list in
 * memory, then call the matching view-model method, and reaching the last row asks for the next
 * ten ids.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityBlocked
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityFollowing
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityReportPost
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityPostScreen
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.backgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.tabTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.textColor
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.Timestamp
import java.util.Date

@Composable
fun CommunityFavouriteScreen(
    navController: NavHostController,
    communityViewModel: CommunityViewModel
) {
    val context = LocalContext.current
    // The list state is remembered here and passed to the LazyColumn, so the scroll position
    // survives recomposition.
    val state = rememberLazyListState()
    // An empty CommunityPost with an empty post_id means nothing is selected. The follow and
    // unfollow callbacks store a row's post here, and writing it causes the recomposition handled
    // by the block below.
    var selectedPost = remember { mutableStateOf(CommunityPost()) }


    // The animation is only drawn in the empty state, but it is loaded up front so it is ready
    // when the list becomes empty.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.fav))


    // Runs on every recomposition, but only while a post is selected.
    if (communityViewModel.postListFavourite.isNotEmpty() && selectedPost.value.post_id.isNotEmpty()) {
        // The mapped list is only used for the any() check below. It swaps in the selected post
        // where the post_id matches.
        val updatedPosts = communityViewModel.postListFavourite.map(
            transform = {
                if (it.post_id == selectedPost.value.post_id) selectedPost.value else it
            }
        )

        // The outer condition makes sure the favourites list is not empty, so this check passes
        // and the selection is cleared. A selection therefore triggers this block once and then
        // goes back to the empty post.
        if (updatedPosts.any()) {
            selectedPost.value = CommunityPost()
        }
    }

    // With the constant Unit key, this runs once each time the screen enters composition, not on
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        // Removes every post whose author appears in the profile's blocked list. This applies to
        // posts already held in postListFavourite, for example ones loaded on an earlier visit.
        if (communityViewModel.postListFavourite.isNotEmpty() && communityViewModel.communityUserProfile.value.blocked.isNotEmpty()) {
            communityViewModel.communityUserProfile.value.blocked.forEach {
                communityViewModel.postListFavourite.removeIf { post ->
                    post.post_userId == it.block_userid
                }
            }
        }
        // The reported list holds post ids, so here posts are matched by post_id, not by author.
        if (communityViewModel.postListFavourite.isNotEmpty() && communityViewModel.communityUserProfile.value.reported.isNotEmpty()) {
            communityViewModel.communityUserProfile.value.reported.forEach {
                communityViewModel.postListFavourite.removeIf { post ->
                    post.post_id == it
                }
            }
        }

        // Fills the id queue and asks for the first page only once. favPostIdAdded is set before
        // any request, so a later visit with an empty queue does not reload. A profile with no
        // favourites leaves everything unchanged.
        if(communityViewModel.favouritePostIdList.isEmpty() && !communityViewModel.favPostIdAdded.value
            && communityViewModel.communityUserProfile.value.favs.isNotEmpty()){
            communityViewModel.favPostIdAdded.value = true
            communityViewModel.favouritePostIdList.addAll(communityViewModel.communityUserProfile.value.favs)
            // Takes the last ten ids in reverse order, so the last id in favs is requested first.
            // Example: with ids a1 to a13, it requests a13 down to a4 and leaves a1 to a3 in the
            // queue.
            if (communityViewModel.favouritePostIdList.size > 10) {
                communityViewModel.getFavouritePost(
                    communityViewModel.favouritePostIdList.subList(
                        communityViewModel.favouritePostIdList.size - 10,
                        communityViewModel.favouritePostIdList.size
                    ).reversed(), communityViewModel
                )
                // removeAll gets a reversed copy, not the live subList view, so the list is not
                // changed while it is being read. Any other copy of those ids in the queue is
                // removed too, because removeAll drops every equal element.
                communityViewModel.favouritePostIdList.removeAll(
                    communityViewModel.favouritePostIdList.subList(
                        communityViewModel.favouritePostIdList.size - 10,
                        communityViewModel.favouritePostIdList.size
                    ).reversed()
                )
            } else {
                // Ten ids or fewer fit in one request, so the whole queue is sent in reverse order
                // and then emptied. This leaves nothing for the paging check further down.
                communityViewModel.getFavouritePost(
                    communityViewModel.favouritePostIdList.reversed(),
                    communityViewModel
                )
                communityViewModel.favouritePostIdList.clear()
            }
        }
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The back arrow logs an analytics event first and then pops one entry off the
                // navigation back stack.
                Image(
                    painter = painterResource(id = R.drawable.ic_back),
                    contentDescription = "Back From Favourite",
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .noRippleClickable {
                            EventsHelper.analytics("Community_favposts-back")
                            navController.popBackStack()
                        }
                )

                Text(
                    text = stringResource(R.string.favourite_posts),
                    modifier = Modifier.padding(start = 15.dp, top = 5.dp),
                    color = tabTextColor,
                    fontSize = 20.sp,
                    fontFamily = gothamBold
                )
            }

            // The empty state is chosen purely from the current list. It also appears briefly
            // before the first page arrives, and after the last post has been removed by
            // unfavouriting, reporting or blocking.
            if (communityViewModel.postListFavourite.isEmpty()) {
                Column(
                    Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    LottieAnimation(
                        composition = composition.value,
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .width(100.dp)
                            .height(100.dp),
                        iterations = LottieConstants.IterateForever
                    )

                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.no_favourites_yet),
                        color = textColor,
                        fontSize = 16.sp,
                        fontFamily = gothamMedium,
                        textAlign = TextAlign.Center
                    )
                }
            } else {
                // weight(1f) lets the list take the height left below the header row.
                LazyColumn(
                    Modifier
                        .weight(1f),
                    state,
                    contentPadding = PaddingValues(bottom = 15.dp),
                ) {
                    // Each row is keyed by post_id. Compose requires lazy list keys to be unique,
                    // so the list must never contain two posts with the same post_id. The lambdas
                    // below read the post again by this index each time they run.
                    items(count = communityViewModel.postListFavourite.toList().size, key={
                            index: Int -> communityViewModel.postListFavourite.toList()[index].post_id
                    }) { item ->
                        val communityPost = communityViewModel.postListFavourite.toList()[item]
                        // Casting the context to Activity needs the screen to be hosted directly
                        // in an Activity; any other context type throws a ClassCastException.
                        CommunityPostScreen(navController,communityPost,context as Activity,communityViewModel,"Favourite", onClickLike = {
                            val loggedUser = communityViewModel.userId
                            if(loggedUser!=null){
                                // Toggles the current user's id in like_counter in memory.
                                // likeDislike gets true when the like is being removed and false
                                // when it is being added.
                                if(communityViewModel.postListFavourite.toList()[item].like_counter.contains(loggedUser)){
                                    communityViewModel.postListFavourite.toList()[item].like_counter.remove(loggedUser)
                                    communityViewModel.likeDislike(loggedUser,communityViewModel.postListFavourite.toList()[item].post_id,true,communityViewModel,communityViewModel.postListFavourite.toList()[item].post_userId)
                                }else{
                                    communityViewModel.postListFavourite.toList()[item].like_counter.add(loggedUser)
                                    communityViewModel.likeDislike(loggedUser,communityViewModel.postListFavourite.toList()[item].post_id,false,communityViewModel,communityViewModel.postListFavourite.toList()[item].post_userId)
                                }
                            }
                        },onClickFav = {
                            if(communityViewModel.communityUserAvailable.value){
                                val loggedUser = communityViewModel.userId
                                if(loggedUser!=null){
                                    // Only unfavourites; a post whose id is not in the profile's
                                    // favs is left as it is. After the favourite call, the id is
                                    // dropped from the profile and the row from the list, so it
                                    // disappears from this screen at once.
                                    if(communityViewModel.communityUserProfile.value.favs.contains(communityViewModel.postListFavourite.toList()[item].post_id)){
                                        communityViewModel.favourite(loggedUser,communityViewModel.postListFavourite.toList()[item].post_id,true)
                                        communityViewModel.communityUserProfile.value.favs.remove(communityViewModel.postListFavourite.toList()[item].post_id)
                                        communityViewModel.postListFavourite.removeAt(item)
                                    }
                                }
                            }
                        },onClickDelete = {
                            communityViewModel.deletePost(communityViewModel.postListFavourite.toList()[item].post_id,communityViewModel)
                        }, onClickFullScreenImage = {

                        }, onVideoClose = {

                        }, onClickFollow = {
                            val loggedUser = communityViewModel.userId
                            if(loggedUser!=null) {
                                // The same timestamp is used for the followUser call and for the
                                // local following entry, so the two match.
                                val timestamp = Timestamp(Date())
                                communityViewModel.followUser(timestamp,communityViewModel.postListFavourite.toList()[item].post_userName,communityViewModel.postListFavourite.toList()[item].post_userId,communityViewModel.communityUserProfile.value.user_name,loggedUser,communityViewModel)
                                val followingList =  communityViewModel.communityUserProfile.value.following
                                // followUser is called even when the user is already followed. The
                                // local following list and the selection only change if no entry
                                // for this author exists yet.
                                val isFollowing = followingList.any{it.following_userid == communityViewModel.postListFavourite.toList()[item].post_userId.toString()}
                                if(!isFollowing) {
                                    communityViewModel.communityUserProfile.value.following.add(
                                        CommunityFollowing(
                                            timestamp,
                                            "",
                                            communityViewModel.postListFavourite.toList()[item].post_userName,
                                            communityViewModel.postListFavourite.toList()[item].post_userId
                                        )
                                    )
                                    selectedPost.value = communityViewModel.postListFavourite.toList()[item]
                                }
                            }
                        },
                            onClickRemove = {
                                val followingList =  communityViewModel.communityUserProfile.value.following
                                val isFollowing = followingList.any{it.following_userid == communityViewModel.postListFavourite.toList()[item].post_userId.toString()}
                                if(isFollowing) {
                                    // isFollowing is true here, so indexOfFirst finds an entry and
                                    // removeIndex is never -1.
                                    val removeIndex =   followingList.indexOfFirst {it.following_userid == communityViewModel.postListFavourite.toList()[item].post_userId.toString()}
                                    val loggedUser = communityViewModel.userId
                                    if(loggedUser!=null) {
                                        // The unfollow call receives the stored following entry
                                        // itself, which is then removed from the profile. Setting
                                        // selectedPost causes the recomposition handled by the
                                        // block near the top.
                                        communityViewModel.unFollowUser(communityViewModel.communityUserProfile.value.following[removeIndex],communityViewModel.communityUserProfile.value.user_name,loggedUser,communityViewModel)
                                        communityViewModel.communityUserProfile.value.following.remove(communityViewModel.communityUserProfile.value.following[removeIndex])
                                        selectedPost.value = communityViewModel.postListFavourite.toList()[item]
                                    }
                                }
                            }, onClickReport = {
                                val loggedUser = communityViewModel.userId
                                if (loggedUser != null) {
                                    val reportedReasons = communityViewModel.postListFavourite.toList()[item].ReportReason
                                    // A report reason already on the post just has its count
                                    // raised by one. A new reason is added with count 1. For
                                    // example, two reports with the same text leave one entry with
                                    // count 2.
                                    val isReason = reportedReasons.any{it.reason == communityViewModel.reportText.value}
                                    if(isReason) {
                                        val index = reportedReasons.indexOfFirst { it.reason == communityViewModel.reportText.value }
                                        communityViewModel.postListFavourite.toList()[item].ReportReason[index].count++
                                    }else{
                                        communityViewModel.postListFavourite.toList()[item].ReportReason.add(
                                            CommunityReportPost(
                                                communityViewModel.reportText.value,1))
                                    }
                                    communityViewModel.postListFavourite.toList()[item].reportCount
                                    // The id sent is reportPostId.value from the view model, not
                                    // this row's post_id. The reason list sent is the one just
                                    // updated.
                                    communityViewModel.reportPost(communityViewModel.reportPostId.value,loggedUser,communityViewModel.postListFavourite.toList()[item].ReportReason,communityViewModel, communityViewModel.postListFavourite.toList()[item])
                                    // The reported row is removed from the list, and the shared
                                    // report id and text are cleared so the next report starts
                                    // empty.
                                    communityViewModel.postListFavourite.removeAt(item)
                                    communityViewModel.reportPostId.value = ""
                                    communityViewModel.reportText.value = ""
                                }
                              },
                            onClickBlock = {
                               val timestamp = Timestamp(Date())
                               val loggedUser = communityViewModel.userId
                               if(loggedUser!=null){
                                   communityViewModel.blockUser(
                                       timestamp,
                                       communityViewModel.postListFavourite.toList()[item].post_userId,
                                       communityViewModel.postListFavourite.toList()[item].post_userName,
                                       loggedUser,
                                       communityViewModel.communityUserProfile.value.user_name,)

                                   // The new block is recorded on the profile in memory, so the
                                   // filter in the launched effect also hides this author on later
                                   // visits.
                                   communityViewModel.communityUserProfile.value.blocked.add(
                                       CommunityBlocked(timestamp,communityViewModel.postListFavourite.toList()[item].post_userName,
                                           communityViewModel.postListFavourite.toList()[item].post_userId))
                                   // Applies the whole blocked list again, not just the new entry.
                                   // Every post by any blocked author is removed from the
                                   // favourites.
                                   for( i in 0 until communityViewModel.communityUserProfile.value.blocked.size){
                                       communityViewModel.postListFavourite.removeIf { post ->
                                           post.post_userId == communityViewModel.communityUserProfile.value.blocked[i].block_userid
                                       }
                                   }

                               }
                            }, onClickShare = {

                            })
                        // Load the next batch of favourite posts once the last item is shown
                        if(communityViewModel.postListFavourite.toList().size-1 == item && communityViewModel.favouritePostIdList.isNotEmpty() && communityViewModel.favPostListAdded.value){
                            // Clearing the flag before the request stops later recompositions of
                            // the last row from requesting the same page again. Another page is
                            // only requested once the flag is set back to true.
                            communityViewModel.favPostListAdded.value = false
                            // Paging follows the same rule as the first load: the last ten queued
                            // ids in reverse order, or all remaining ids when ten or fewer are
                            // left. For example, with 3 ids left, all 3 are sent and the queue is
                            // emptied.
                            if (communityViewModel.favouritePostIdList.size > 10) {
                                communityViewModel.getFavouritePost(communityViewModel.favouritePostIdList.subList(communityViewModel.favouritePostIdList.size - 10, communityViewModel.favouritePostIdList.size).reversed(),communityViewModel)
                                communityViewModel.favouritePostIdList.removeAll(communityViewModel.favouritePostIdList.subList(communityViewModel.favouritePostIdList.size - 10, communityViewModel.favouritePostIdList.size))
                            }else{
                                communityViewModel.getFavouritePost(communityViewModel.favouritePostIdList.reversed(),communityViewModel)
                                communityViewModel.favouritePostIdList.clear()
                            }
                        }
                    }

                }


            }
        }
    }
}
