/*
 * Shows the posts of one community category and keeps them in step with changes made elsewhere in
 * the community screens. Two view models work together: CMCategory owns the category's post list,
 * and communityViewModel holds shared state such as the common post list, deleted ids, the user
 * profile and the create/edit toast tag. On first composition the screen fetches posts if none are
 * loaded, shows a two-second toast, removes unwanted posts and then applies edited ones. List
 * items report a changed post through communityPostState, and the next composition upserts it into
 * commonPostList and then resets it. Three boolean states open the profile, request and toast
 * dialogs.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityToastDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.requestProfileDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.setProfileDialogs
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.backgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.categoryCenterColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.categoryEndColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.tabTextColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import kotlinx.coroutines.delay

/**
 * CategoryName may be null; then no posts are fetched and the banner shows only the hashtag icon.
 */
@Composable
fun CommunityCategoryScreen(
    navController: NavHostController, CategoryName: String?,CMCategory: CommunityViewModel,
    communityViewModel: CommunityViewModel
){
    val context = LocalContext.current
    val state = rememberLazyListState()
    // remember has no key, so the title keeps the first CategoryName even if a different one is
    // passed later.
    var categoryTitle by remember {
        mutableStateOf<String?>(CategoryName)
    }
    val gradientUsed = arrayOf(1.0f to categoryCenterColor,
        1.0f to categoryEndColor)

    var setDialogProfile by remember { mutableStateOf<Boolean>(false) }
    if (setDialogProfile) {
        val dismiss = remember(setDialogProfile){{ setDialogProfile = false }}
        // The cast requires LocalContext to be an Activity.
        setProfileDialogs( dismiss, communityViewModel, context as Activity)
    }

    // Kept as a State object rather than only a delegate so it can be handed to each list item,
    // which can then open the request dialog.
    val dialogProfileState = remember { mutableStateOf(false) }
    var dialogProfile by dialogProfileState
    if(dialogProfile){

        val dismiss = remember(dialogProfile){{ dialogProfile = false}}
        // Confirming the request dialog sets setDialogProfile, so the second profile dialog opens
        // after this one.
        val setDialogDismiss = remember(setDialogProfile){{ setDialogProfile = true}}
        requestProfileDialog(dismiss, setDialogDismiss)
    }

    var toastMessage by remember {
        mutableStateOf("")
    }
    // The toast dialog is shown only while this flag is true; LaunchedEffect below turns it on and
    // off around a delay.
    var communityToastDialog by remember { mutableStateOf(false) }
    if(communityToastDialog){
        val dismiss = remember(communityToastDialog){{communityToastDialog = false}}
        CommunityToastDialog(dismiss, toastMessage)
    }

    // A post changed from an item is pushed into the shared list, then reset
    val communityPostState = remember { mutableStateOf(CommunityPost()) }
    var communityPost by communityPostState
    // This merge runs during composition, and only after an item has pushed a post with a
    // non-empty post_id.
    if(CMCategory.postListCategory.isNotEmpty() && communityPost.post_id.isNotEmpty()) {
        val j = CMCategory.postListCategory.map { it ->
            when (it.post_id) {
                communityPost.post_id -> {
                    communityPost
                }
                else -> {
                    it
                }
            }
        }
        val k = j.isNotEmpty()
        // Upserts by post_id. For example, with commonPostList ids [a, b], a pushed post b
        // replaces index 1, and a pushed post c is appended as index 2.
        if (communityViewModel.commonPostList.isNullOrEmpty()){
            communityViewModel.commonPostList.add(communityPost)
        }else{
            val j = communityViewModel.commonPostList.indexOfFirst { it.post_id == communityPost.post_id  }
            if (j != -1){
                    communityViewModel.commonPostList[j] = communityPost
            }
            else{
                communityViewModel.commonPostList.add(communityPost)
            }
        }
        if (k) {
            // Resetting to an empty CommunityPost clears post_id, so the guard above fails on the
            // next recomposition; otherwise the same upsert would repeat on every recomposition.
            communityPost = CommunityPost()
        }
    }
    // The Unit key makes this run once each time the screen enters composition, not on
    // recompositions.
    LaunchedEffect(Unit){
        // It fetches only when the list is empty, so returning to a screen whose posts are already
        // loaded keeps them. The user availability and profile are copied first so the category
        // model holds the same user data as the shared one during the fetch.
        if(CMCategory.postListCategory.toList().isEmpty()) {
            CMCategory.communityUserAvailable.value =communityViewModel.communityUserAvailable.value
            CMCategory.communityUserProfile.value = communityViewModel.communityUserProfile.value
            if (CategoryName != null) {
                CMCategory.getCategoryPost(CategoryName, communityViewModel,CMCategory)
            }
        }
        // The tag is read once. "Edit" or "Create" shows the matching message for 2000 ms, and
        // clearing the tag afterwards stops the toast from reappearing on the next visit. Any
        // other value shows nothing.
        val createEditToastTag = communityViewModel.createEditToastTag.value
        if(createEditToastTag == "Edit") {
            toastMessage = context.resources.getString(R.string.your_post_edited_successfully)
            communityToastDialog = true
            delay(2000)
            communityViewModel.createEditToastTag.value = ""
            communityToastDialog = false
        }
        else if (createEditToastTag == "Create"){
            toastMessage = context.resources.getString(R.string.your_post_created_successfully)
            communityToastDialog = true
            delay(2000)
            communityViewModel.createEditToastTag.value = ""
            communityToastDialog = false
        }

        // Drop deleted, reported, blocked and removed-group posts, then apply edited ones
        if(communityViewModel.deletedPostIdList.isNotEmpty()){
            // Each deleted id is removed from all three lists, so a deleted post cannot come back
            // through the overlay steps below.
            for(i in communityViewModel.deletedPostIdList.indices) {
                CMCategory.postListCategory.removeIf { it.post_id == communityViewModel.deletedPostIdList[i] }
                communityViewModel.commonPostList.removeIf { it.post_id == communityViewModel.deletedPostIdList[i] }
                communityViewModel.createEditPostList.removeIf { it.post_id == communityViewModel.deletedPostIdList[i] }

            }
        }
        // The profile's reported list holds post ids, so matching is on post_id.
        if(CMCategory.postListCategory.isNotEmpty() && communityViewModel.communityUserProfile.value.reported.isNotEmpty()){
            for(i in communityViewModel.communityUserProfile.value.reported){
                CMCategory.postListCategory.removeIf { it.post_id == i }
            }
        }
        if(CMCategory.postListCategory.isNotEmpty() && communityViewModel.deletedGroupIdList.isNotEmpty()){
            // Removed groups drop every post whose group_id matches, whoever wrote it.
            for(ij in communityViewModel.deletedGroupIdList){
                CMCategory.postListCategory.removeIf { it.group_id == ij }
            }
        }
        if(CMCategory.postListCategory.isNotEmpty() && communityViewModel.communityUserProfile.value.blocked.isNotEmpty()){
            // Blocked entries match on the author, so each post by a blocked user is removed, not
            // just a single post.
            for(i in communityViewModel.communityUserProfile.value.blocked){
                CMCategory.postListCategory.removeIf { it.post_userId == i.block_userid }
            }
        }
        // The overlays run after the removals and replace posts only at indexes that still exist;
        // ids that are not in the category list are ignored. commonPostList is applied last, so
        // its version wins when both lists hold the same post_id. For example, if both contain
        // post a, the category list ends with commonPostList's copy of a.
        if(communityViewModel.createEditPostList.isNotEmpty() && CMCategory.postListCategory.isNotEmpty()) {
            for (j in communityViewModel.createEditPostList.toList().indices) {
                val idx = CMCategory.postListCategory.indexOfFirst { it.post_id == communityViewModel.createEditPostList.toList()[j].post_id }
                if (idx != -1){
                    CMCategory.postListCategory[idx] = communityViewModel.createEditPostList.toList()[j]
                }
            }
        }
        if(communityViewModel.commonPostList.isNotEmpty() && CMCategory.postListCategory.isNotEmpty()) {
            for (j in communityViewModel.commonPostList.toList().indices) {
                val idx = CMCategory.postListCategory.indexOfFirst { it.post_id == communityViewModel.commonPostList.toList()[j].post_id }
                if (idx != -1){
                    CMCategory.postListCategory[idx] = communityViewModel.commonPostList.toList()[j]
                }
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 25.dp, start = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = "Category Back Button",
                modifier = Modifier.noRippleClickable {
                    // Leaving through this button also calls clearData on the category model. The
                    // fetch on entry depends on postListCategory being empty.
                    DateUtil.GoBack(navController)
                    CMCategory.clearData()
                }
            )
            Text(
                text = stringResource(R.string.categories),
                modifier = Modifier.padding( 20.dp, 0.dp, 0.dp, 0.dp),
                color = tabTextColor,
                fontSize = 20.sp,
                fontFamily = gothamBold
            )

        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, top = 16.dp, end = 10.dp, bottom = 4.dp)
                .height(40.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Brush.linearGradient(colorStops = gradientUsed)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = painterResource(R.drawable.ic_hashtag),
                contentDescription = "hashTag category",
                modifier = Modifier
                    .padding(start = 15.dp, top = 9.dp, bottom = 9.dp)
                    .height(22.dp)
                    .width(22.dp),
                colorFilter = ColorFilter.tint(Color.White)
            )
            // The hashtag icon is always drawn. The title text is added only when a name was
            // given.
            if(categoryTitle != null) {
                Text(
                    text = categoryTitle!!,
                    color = Color.White,
                    fontSize = 14.sp,
                    fontFamily = gothamBold
                )
            }
        }

            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = state,
                contentPadding = PaddingValues( vertical = 10.dp)
            ) {
                // The item count comes from a snapshot of the list at composition time.
                // CommunityCategoryItem returns a function that is called with this item scope and
                // the index, and the shared state holders are passed so items can push post
                // changes and open dialogs.
                items(CMCategory.postListCategory.toList().size) {
                    CommunityCategoryItem(
                        navController,
                        CMCategory,
                        context,
                        communityViewModel,
                        CategoryName,
                        communityPostState,
                        dialogProfileState
                    )(this, it)
                }
            }
    }
    // With enabled = false this handler does not intercept system back. The default back
    // navigation runs instead, and clearData is not called on that path.
    BackHandler (enabled = false){
        DateUtil.GoBack(navController)
        CMCategory.clearData()
    }
}
