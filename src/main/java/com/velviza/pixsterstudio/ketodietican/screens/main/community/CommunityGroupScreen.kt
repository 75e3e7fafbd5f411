/*
 * Renders the community groups tab as one scrolling list: a top item, the user's joined groups, at
 * most three suggested groups and the hashtags, with a create-group button floating at the bottom
 * right. All group lists and id sets live in CommunityViewModel, and this screen both reads and
 * rewrites them. When the view model's clicked flag is set, composition prunes both lists against
 * userJoinedGroupId and asks the view model to refresh them. On first entry, a LaunchedEffect
 * decides which lists need reloading. Four remembered boolean flags control the no-internet,
 * loader, profile-request and set-profile dialogs, and the profile request chains into
 * set-profile.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.app.Activity
import android.util.Log
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityHashTag
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityLoaderDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityNoInternetConnectionDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.requestProfileDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.setProfileDialogs
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import kotlinx.coroutines.launch
import unnamed.Screen

/**
 * The default LazyListState is remembered only inside this composition, so a caller that wants the
 * scroll position kept elsewhere must pass its own.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CommunityGroupScreen(
    navController: NavHostController,
    communityViewModel: CommunityViewModel,
    state: LazyListState = rememberLazyListState(),
) {
    // The hashtag items below all index into this same value, read once per composition.
    val hashTagList: CommunityHashTag = communityViewModel.communityHashTag.value
    val context = LocalContext.current
    // Each dialog flag shows its dialog while true, and the dialog's dismiss callback resets it to
    // false.
    val noInternetConnection = remember { mutableStateOf(false) }
    if (noInternetConnection.value) {
        CommunityNoInternetConnectionDialog(onDismiss = { noInternetConnection.value = false },
        )
    }
    val loaderDialog = remember { mutableStateOf(false) }
    if (loaderDialog.value) {
        CommunityLoaderDialog(
            onDismissListener = { loaderDialog.value = false },
        )
    }

    val setDialogProfile = remember { mutableStateOf(false) }
    if (setDialogProfile.value) {
        // The screen must be hosted in an Activity context, because the cast fails for any other
        // context.
        setProfileDialogs({ setDialogProfile.value = false },
            communityViewModel, context as Activity)
    }
    val dialogProfile = remember { mutableStateOf(false) }
    if (dialogProfile.value) {
        // Confirming the profile request sets setDialogProfile, so the set-profile dialog opens on
        // the next recomposition.
        requestProfileDialog({ dialogProfile.value = false },
            onRequest = { setDialogProfile.value = true })
    }
    val coroutineScope = rememberCoroutineScope()

    // This runs in the composition body, not in an effect, so it repeats on every recomposition
    // until clicked is reset to false at the end.
    if (communityViewModel.clicked.value) {
        if (communityViewModel.userJoinedGroupId.isEmpty())
            communityViewModel.myGroupList.clear()
        else {
            // Only groups still joined are kept: with joined ids {a, b}, the list [a, b, c]
            // becomes [a, b].
            communityViewModel.myGroupList.removeIf { myGroup ->
                !communityViewModel.userJoinedGroupId.contains(
                    myGroup.group_id
                )
            }
            // Joined groups are dropped from suggestions so that no group appears in both
            // sections.
            communityViewModel.suggestedGroupList.removeIf { suggestedGroup ->
                communityViewModel.userJoinedGroupId.contains(suggestedGroup.group_id)
            }
            // A partial list is refreshed: 2 shown with 5 joined gives 2 < 4 and 2 ≠ 5, so
            // myGroupList() is called. With 3 shown and 3 joined, nothing is called.
            if (communityViewModel.myGroupList.size < 4 && communityViewModel.myGroupList.size != communityViewModel.userJoinedGroupId.size) {
                communityViewModel.myGroupList()
            }
        }
        // The filter is replaced with a copy of the current joined ids before suggestedGroupList()
        // is called, so the suggestion request sees the up-to-date set.
        communityViewModel.joinedGroupIdFilter.clear()
        communityViewModel.joinedGroupIdFilter.addAll(communityViewModel.userJoinedGroupId)
        Log.d("joinedGroupTAG", "CommunityGroupScreen: 1")
        communityViewModel.suggestedGroupList()
        communityViewModel.clicked.value = false
        // The loader flag is also passed to the group items, and it is cleared here once the
        // refresh has been started.
        loaderDialog.value = false
    }
    // This flag is shared with the top item through the same remembered state.
    val singleClick = remember { mutableStateOf(true) }
    // Keyed on Unit, so the block runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        EventsHelper.analytics("Community_group")
        // A just-created group's id is substituted into the route placeholder. The id is cleared
        // right after, so coming back to this screen does not navigate again.
        if (communityViewModel.createdGroupIdForNavigate.value.isNotEmpty()) {
            navController.navigate(
                Screen.CommunityGroupProfile.route.replace(
                    oldValue = "{GroupId}",
                    newValue = communityViewModel.createdGroupIdForNavigate.value
                )
            )
            communityViewModel.createdGroupIdForNavigate.value = ""
        }
        // There are three reload cases, checked in order: an empty list, a partial list (fewer
        // than 4 and not matching the joined count), or a shown group whose id is in
        // editedGroupList.
        if (communityViewModel.myGroupList.toList().isEmpty()) {
            communityViewModel.myGroupList.clear()
            communityViewModel.myGroupList()
        } else if (communityViewModel.myGroupList.size < 4 && communityViewModel.myGroupList.toList().size != communityViewModel.userJoinedGroupId.size)
        {
            communityViewModel.myGroupList.clear()
            communityViewModel.myGroupList()
        } else if (communityViewModel.editedGroupList.isNotEmpty()) {
            if (communityViewModel.myGroupList.any { myGroup ->
                    communityViewModel.editedGroupList.contains(
                        myGroup.group_id
                    )
                }) {
                communityViewModel.myGroupList.clear()
                communityViewModel.myGroupList()
            }
        }
        // A full suggested list is only reloaded when it contains an edited group
        if (communityViewModel.suggestedGroupList.toList()
                .isNotEmpty() && communityViewModel.suggestedGroupList.toList().size >= 4
        ) {
            // With 5 suggestions and none of them edited, the effect returns here and skips the
            // reset below. With only 2 suggestions, this check is skipped and the reload always
            // runs.
            if (!communityViewModel.suggestedGroupList.any { suggestedGroup ->
                    communityViewModel.editedGroupList.contains(
                        suggestedGroup.group_id
                    )
                }) {
                return@LaunchedEffect
            }
        }
        // This point is reached when there are fewer than 4 suggestions, or when one of them was
        // edited. The edit marks are cleared only here, so they still apply until a suggestion
        // reload happens.
        communityViewModel.suggestedGroupList.clear()
        communityViewModel.joinedGroupIdFilter.clear()
        communityViewModel.editedGroupList.clear()
        communityViewModel.joinedGroupIdFilter.addAll(communityViewModel.userJoinedGroupId)
        Log.d("joinedGroupTAG", "CommunityGroupScreen: 2")
        communityViewModel.suggestedGroupList()
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = state,
            contentPadding = PaddingValues(top = 10.dp, bottom = 30.dp),
        ) {
            item { CommunityGroupTopItem(coroutineScope, singleClick, context) }
            // The header and items are added only for a non-empty list. group_id is the item key,
            // so ids must be unique or LazyColumn throws.
            if (communityViewModel.myGroupList.isNotEmpty()) {
                stickyHeader {
                    MyGroupsHeader(
                        communityViewModel,
                        coroutineScope,
                        navController
                    )
                }
                items(
                    count = communityViewModel.myGroupList.size,
                    key = { index ->
                        communityViewModel.myGroupList[index].group_id
                    },
                ) { groupIndex ->
                    MyGroupItem(
                        communityViewModel,
                        navController,
                        loaderDialog,
                        groupIndex
                    )
                }
            }
            if (communityViewModel.suggestedGroupList.isNotEmpty()) {
                stickyHeader {
                    SuggestedGroupsHeader(
                        communityViewModel,
                        coroutineScope,
                        navController
                    )
                }
                // At most three suggestions are shown even when more are loaded: 5 gives 3, and 2
                // gives 2.
                items(
                    count = if (communityViewModel.suggestedGroupList.toList().size > 3) {
                        3
                    } else {
                        communityViewModel.suggestedGroupList.toList().size
                    },
                    key = { index ->
                        communityViewModel.suggestedGroupList.toList()[index].group_id
                    },
                ) { groupIndex ->
                    SuggestedGroupItem(
                        communityViewModel,
                        navController,
                        loaderDialog,
                        groupIndex,
                    )
                }
            }
            // This empty sticky header ends the suggested section, so the suggested header stops
            // being pinned once the hashtag rows reach the top.
            stickyHeader {}
            // Hashtag text is the key, so every hashtag in the list must be distinct.
            items(
                count = hashTagList.list.size,
                key = { index ->
                    hashTagList.list[index]["hastag_name"].toString()
                },
            ) { index ->
                HashTagItem(hashTagList, coroutineScope, navController, index)
            }
        }
        // A second full-size box is layered over the list so the button stays at the bottom end
        // while the list scrolls.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomEnd,
        ) {
            Image(painter = painterResource(id = R.drawable.ic_btn_c),
                contentDescription = "create_group",
                modifier = Modifier
                    .padding(
                        end = 20.dp,
                        bottom = 18.dp
                    )
                    .noRippleClickable {
                        // createGroupClick runs in the screen's coroutine scope and receives the
                        // profile-request and no-internet flags, which it may set to open those
                        // dialogs.
                        coroutineScope.launch { communityCreateGroupClick(context, communityViewModel, navController, dialogProfile, noInternetConnection) }
                    })
        }
    }
}
