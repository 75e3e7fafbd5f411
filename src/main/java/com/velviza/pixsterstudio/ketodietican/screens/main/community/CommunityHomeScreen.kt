/*
 * Renders the community home feed as a pull-to-refresh list with a header row followed by the view
 * model's home posts, plus several dialogs that each open when a local boolean state is true. When
 * the screen enters composition, a launched effect logs a view event and loads posts if the home
 * list is empty. It then prunes deleted, reported, deleted-group and blocked-sender posts, shows a
 * two-second toast for a pending create or edit tag, and merges created, edited and common posts
 * into the home list. Pull-to-refresh calls the view model's refresh method, and its isRefreshing
 * value drives the indicator.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.app.Activity
import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityNoInternetConnectionDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityToastDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.requestProfileDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.setProfileDialogs
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The list state can be passed in from the caller so the feed's scroll position is kept outside
 * this composable; by default it is remembered locally.
 */
@OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
@Composable
fun CommunityHomeScreen(navController: NavHostController, communityViewModel: CommunityViewModel, lazyListStateHome : LazyListState = rememberLazyListState()) {

    var context  = LocalContext.current
    val setDialogProfile = remember{ mutableStateOf(false)}
    if (setDialogProfile.value){
        // The cast requires LocalContext to be an Activity, so this screen must be hosted directly
        // in one.
        setProfileDialogs(onDismiss = remember(setDialogProfile) { { setDialogProfile.value = false } }, communityViewModel,context as Activity)
    }
    var dialogProfile = remember{ mutableStateOf(false)}
    if (dialogProfile.value){
        // Requesting from this dialog sets setDialogProfile, which opens the set-profile dialog
        // above on the next recomposition, chaining the two dialogs.
        requestProfileDialog(onDismiss = remember(dialogProfile) { { dialogProfile.value = false } }, onRequest = remember(setDialogProfile) { { setDialogProfile.value = true } })
    }

    // One holder is shared by every post row, and a row can store a post here.
    val communityPost =  remember{ mutableStateOf(CommunityPost())}

    // This runs during composition, not in an effect. The outer check guarantees postListHome is
    // non-empty, so mapList.any() is true and the holder is reset to an empty CommunityPost
    // whenever it held a post with a non-empty id.
    if(communityViewModel.postListHome.isNotEmpty() && communityPost.value.post_id.length > 0){
        val mapList =  communityViewModel.postListHome.map{
            if (it.post_id == communityPost.value.post_id){
                communityPost.value
            }else{
                it
            }
        }
        if (mapList.any()){
            mapList.forEachIndexed { i, post ->
                if (post !== communityViewModel.postListHome[i]) communityViewModel.postListHome[i] = post
            }
            communityPost.value = CommunityPost()
        }
    }


    // These states are written only by the launched effect below when a create or edit tag is
    // pending.
    val toastMessage = remember { mutableStateOf("") }
    val communityToastDialog = remember { mutableStateOf(false) }
    if (communityToastDialog.value) {
        CommunityToastDialog(onDismiss = remember(communityToastDialog) { { communityToastDialog.value = false } }, toastMessage = toastMessage.value)
    }


    val noInternetConnection = remember{ mutableStateOf(false) }
    if (noInternetConnection.value){
        CommunityNoInternetConnectionDialog(onDismiss = remember(noInternetConnection) { { noInternetConnection.value = false } })
    }

    val coroutineScope = rememberCoroutineScope()

    // onRefresh launches in the composition's scope, so a refresh still running is cancelled when
    // the screen leaves composition.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = communityViewModel.isRefreshing.value,
        onRefresh = {
            coroutineScope.launch {
                refreshHomePosts(communityViewModel)
            }
        }
    )

    // Keyed on Unit, this runs once each time the screen enters composition, not on every
    // recomposition, so all the pruning and merging below is re-applied on each return to the
    // screen.
    LaunchedEffect(Unit) {
        EventsHelper.analytics("Community_home_view")

        // The feed is loaded only when empty, so returning to the screen keeps the existing list
        // rather than reloading it.
        if (communityViewModel.postListHome.toList().isEmpty()){
            communityViewModel.getPostForHome(communityViewModel)
        }

        // Deleted ids are also removed from createEditPostList and commonPostList, so the merge
        // steps further down cannot put a deleted post back into the feed.
        if (communityViewModel.deletedPostIdList.isNotEmpty()){
            for (i in 0 until  communityViewModel.deletedPostIdList.size){

                communityViewModel.createEditPostList.removeIf {
                    it.post_id == communityViewModel.deletedPostIdList[i]
                }

                communityViewModel.commonPostList.removeIf {
                    it.post_id == communityViewModel.deletedPostIdList[i]
                }

                communityViewModel.postListHome.removeIf {
                    it.post_id == communityViewModel.deletedPostIdList[i]
                }

            }
        }


        // Drops posts whose ids appear in the user's reported list.
        if (communityViewModel.postListHome.isNotEmpty() && communityViewModel.communityUserProfile.value.reported.isNotEmpty()) {
            communityViewModel.communityUserProfile.value.reported.forEach { reportedId ->
                communityViewModel.postListHome.removeIf { postList -> postList.post_id == reportedId }
            }
        }

        // Drops every post whose group_id belongs to a deleted group.
        if (communityViewModel.postListHome.isNotEmpty() && communityViewModel.deletedGroupIdList.isNotEmpty()){
            communityViewModel.deletedGroupIdList.forEach{ groupId ->
                communityViewModel.postListHome.removeIf { postList -> postList.group_id == groupId }
            }
        }

        // Drops every post whose author is a blocked user.
        if (communityViewModel.postListHome.isNotEmpty() && communityViewModel.communityUserProfile.value.blocked.isNotEmpty()){
            communityViewModel.communityUserProfile.value.blocked.forEach { blocked ->
                communityViewModel.postListHome.removeIf { postList -> postList.post_userId == blocked.block_userid }
            }
        }

        // delay suspends the effect, so the merge steps below wait until the toast has shown for
        // two seconds. Clearing the tag afterwards stops the toast from showing again on the next
        // entry.
        when(communityViewModel.createEditToastTag.value){
            "Create" ->{
                toastMessage.value = context.resources.getString(R.string.your_post_created_successfully)
                communityToastDialog.value = true
                delay(2000)
                communityViewModel.createEditToastTag.value = ""
                communityToastDialog.value = false
            }
            "Edit" ->{
                toastMessage.value = context.resources.getString(R.string.your_post_edited_successfully)
                communityToastDialog.value = true
                delay(2000)
                communityViewModel.createEditToastTag.value = ""
                communityToastDialog.value = false
            }
        }


        // Replace edited posts in the home feed, prepend newly created ones
        if (communityViewModel.createEditPostList.isNotEmpty() && communityViewModel.postListHome.isNotEmpty()){
            // An id already in the feed is replaced in place; otherwise the post is inserted at
            // index 0. For example, a feed of [A, B] with createEdit [B', C] becomes [A, B'] and
            // then [C, A, B']. Each new post goes to the front, so several new posts end up in
            // reverse order of createEditPostList.
            for (i in 0 until communityViewModel.createEditPostList.size){

                // isInFeed is a Boolean that tells whether the id is present.
                val isInFeed = communityViewModel.postListHome.any{ it.post_id == communityViewModel.createEditPostList.toList()[i].post_id}

                if(isInFeed){
                    Log.d("checkBeforeAfterTAG", "home page edited:")
                    val feedIndex = communityViewModel.postListHome.indexOfFirst { it.post_id == communityViewModel.createEditPostList.toList()[i].post_id }
                    communityViewModel.postListHome.set(feedIndex,communityViewModel.createEditPostList.toList()[i])
                }else{
                    communityViewModel.postListHome.add(0,communityViewModel.createEditPostList.toList()[i])
                }
            }
        }


        // Unlike the create/edit merge, common posts only overwrite entries already in the feed
        // and are never added.
        if (communityViewModel.commonPostList.isNotEmpty() && communityViewModel.postListHome.isNotEmpty()){

            for (i in 0 until communityViewModel.commonPostList.size){
                val isInFeed = communityViewModel.postListHome.any{ it.post_id == communityViewModel.commonPostList.toList()[i].post_id}
                if(isInFeed){
                    val feedIndex = communityViewModel.postListHome.indexOfFirst { it.post_id == communityViewModel.commonPostList.toList()[i].post_id }
                    communityViewModel.postListHome.set(feedIndex,communityViewModel.commonPostList.toList()[i])
                }
            }
        }
    }

    Box( Modifier
        .fillMaxSize()
        .pullRefresh(pullRefreshState)) {

        LazyColumn(modifier =  Modifier.fillMaxSize(),
            userScrollEnabled = true,
            contentPadding = PaddingValues(vertical = 10.dp),
            state = lazyListStateHome){

            // The header occupies the first list slot, ahead of the post rows.
            item{

                communityHomeHeader(
                    context = context,
                    communityViewModel = communityViewModel,
                    navController = navController,
                    dialogProfile = dialogProfile,
                    noInternetConnection = noInternetConnection,
                )

            }


            // Keying rows by post_id keeps each row's state attached to its post across the
            // removals and insertions above. Compose requires these keys to be unique, so a
            // post_id repeated in postListHome throws.
            items(communityViewModel.postListHome.toList().size, key = { i-> communityViewModel.postListHome.toList()[i].post_id }) { i  ->

                communityHomePostItem(
                    communityViewModel = communityViewModel,
                    navController = navController,
                    context = context,
                    communityPost = communityPost,
                    index = i
                )
            }
        }
        // The indicator is drawn over the list at the top centre and reads the same isRefreshing
        // value as the pull-refresh state.
        PullRefreshIndicator(communityViewModel.isRefreshing.value, pullRefreshState,  Modifier.align(Alignment.TopCenter))
    }
}

@Preview
@Composable
fun HomePreview(){
}
