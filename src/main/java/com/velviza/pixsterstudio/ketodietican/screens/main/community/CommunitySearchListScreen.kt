/*
 * Shows a searchable list for one of eight community modes, chosen by the `from` string: group
 * members, my groups, suggested groups, and the followers or following of either the current user
 * or another profile. Two view models take part. CMSearchScreen holds the screen's own lists,
 * which are a full copy used as the search source plus the list actually shown. communityViewModel
 * supplies the source data, the joined group ids and the created, edited and deleted flags. On
 * each composition the clicked flag is reconciled and performSearch rebuilds the shown list from
 * the query, while a one-time LaunchedEffect seeds or reloads the lists before LazyColumn renders
 * whichever list matches the mode.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.app.Activity
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityLoaderDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityNoInternetConnectionDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.requestProfileDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.setProfileDialogs
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.getBackgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.getBasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.getPostHintTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.getTabTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.getTextColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.getGothamBold
import com.velviza.pixsterstudio.ketodietican.util.getGothamBook
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import kotlinx.coroutines.launch
import unnamed.Screen

/**
 * Although CMSearchScreen and communityViewModel share a type, the code treats them as separate
 * holders. In From Group mode it clears communityViewModel.memberList and refills it from
 * CMSearchScreen.memberList, so the two arguments carry different roles.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CommunitySearchListScreen(
    navController: NavHostController,
    CMSearchScreen: CommunityViewModel,
    from: String?,
    communityViewModel: CommunityViewModel
) {

    val context = LocalContext.current
    val state = rememberLazyListState()
    // Current query text, held in remembered state so that typing recomposes the screen, which
    // runs performSearch again below.
    var searchValue = remember {
        mutableStateOf("")
    }

    // Controls the community loader dialog; the clicked branch below hides it once the group modes
    // have been reconciled.
    val _loaderDialog = remember {
        mutableStateOf(false)
    }
    // Reading the state value here subscribes this composable to it, so changing the flag shows or
    // hides the dialog on the next composition.
    val loaderDialog = _loaderDialog.value
    if (loaderDialog)
        CommunityLoaderDialog({
            _loaderDialog.value = false
        })

    // Maps the mode string to a title resource. An unmatched or null mode gives an empty title,
    // and because the list and LaunchedEffect match on the same strings, nothing is loaded or
    // shown for it either.
    val heading = when (from) {
        "From Group" -> {
            stringResource(id = R.string.members)
        }

        "My Groups" -> {
            stringResource(id = R.string.my_group)
        }

        "Suggested Groups" -> {
            stringResource(id = R.string.group)
        }

        "My Followers" -> {
            stringResource(id = R.string.followers)
        }

        "My Following" -> {
            stringResource(id = R.string.following)
        }

        "User Profile Groups" -> {
            stringResource(id = R.string.group)
        }

        "User Profile Followers" -> {
            stringResource(id = R.string.followers)
        }

        "User Profile Following" -> {
            stringResource(id = R.string.following)
        }

        else -> {
            ""
        }
    }

    // Second stage of the profile dialog chain: while true, setProfileDialogs is shown, and its
    // callback resets the flag.
    val _dailog = remember {
        mutableStateOf(false)
    }

    if (_dailog.value) {
        val setDialog: () -> Unit = {
            _dailog.value = false
        }
        // The cast requires LocalContext to be an Activity; hosting this composable in any other
        // context throws ClassCastException.
        setProfileDialogs(
            setDialog, communityViewModel, context as Activity
        )
    }

    // First stage of the chain. requestProfileDialog gets one callback that closes it and one that
    // raises _dailog, so confirming it opens the second dialog.
    val _setProfileDialog = remember {
        mutableStateOf(false)
    }
    if (_setProfileDialog.value) {
        val setProfileDialog: () -> Unit = {
            _setProfileDialog.value = false
        }
        val openDialogProfile: () -> Unit = {
            _dailog.value = true
        }
        requestProfileDialog(
            setProfileDialog, openDialogProfile
        )
    }

    // Scope tied to this composition, used by the create-group button's click handler.
    val scope = rememberCoroutineScope()

    // Runs during composition whenever clicked is set, then resets the flag at the end, so
    // reconciliation happens once per click rather than on every recomposition.
    if (communityViewModel.clicked.value) {
        when (from) {
            "My Groups" -> {
                _loaderDialog.value = false
                val myGroupList = CMSearchScreen.myGroupList
                val myGroupListForSearch = CMSearchScreen.myGroupListForSearch
                // Drops groups the user no longer belongs to from the shown list, the search copy
                // and the source view model's list alike, so a later empty query cannot restore a
                // group the user has left. Example: joined ids {a, c} turn the list [a, b, c] into
                // [a, c].
                myGroupList.removeIf {
                    !communityViewModel.userJoinedGroupId.contains(
                        it.group_id
                    )
                }
                myGroupListForSearch.removeIf {
                    !communityViewModel.userJoinedGroupId.contains(
                        it.group_id
                    )
                }
                communityViewModel.myGroupList.removeIf {
                    !communityViewModel.userJoinedGroupId.contains(
                        it.group_id
                    )
                }
                // Once the last group is left there is nothing to list, so the screen navigates
                // back and clears its data.
                if (communityViewModel.userJoinedGroupId.isEmpty()) {
                    DateUtil.GoBack(navController)
                    CMSearchScreen.clearData()
                }
            }

            "User Profile Groups" -> {
                _loaderDialog.value = false
                // The list is copied first because clear would otherwise empty the items being
                // re-added. The result holds the same items in the same order, rebuilt from
                // scratch.
                val copyGroupList = CMSearchScreen.userGroupList.toList()
                CMSearchScreen.userGroupList.clear()
                CMSearchScreen.userGroupList.addAll(copyGroupList)
            }
        }

        // Reset after handling in every mode, including modes that match no branch above.
        communityViewModel.clicked.value = false
    }

    // Controls the no-internet dialog; both its dismiss callback and the create-group button turn
    // it off.
    val _noInternetConnectin = remember {
        mutableStateOf(false)
    }
    val noInternetConnectin = _noInternetConnectin.value
    if (noInternetConnectin) {
        CommunityNoInternetConnectionDialog({
            _noInternetConnectin.value = false
        })
    }

    // Called directly in composition, so the shown list is rebuilt from its full copy on every
    // recomposition, not only when the query changes. See performSearch for each mode's filter.
    performSearch(searchValue.value, from, CMSearchScreen, communityViewModel, navController)


    // Keyed on Unit, so this runs once when the screen enters composition, and not again on
    // recomposition or when the query changes.
    LaunchedEffect(Unit) {
        // A pending created group id sends the user to that group's profile by substituting the id
        // into the route's {GroupId} placeholder. The id is cleared after navigating so that
        // returning here does not navigate again.
        if (communityViewModel.createdGroupIdForNavigate.value.isNotEmpty() && communityViewModel.createdGroupIdForNavigate.value.length > 0) {
            val url = Screen.CommunityGroupProfile.route.replace(
                "{GroupId}", communityViewModel.createdGroupIdForNavigate.value
            )
            navController.navigate(url)
            communityViewModel.createdGroupIdForNavigate.value = ""
        }

        when (from) {
            "From Group" -> {
                // Seeds the screen's member copy only when it is empty, so a copy kept from
                // earlier is not overwritten. Here communityViewModel.memberList is the list
                // shown, and CMSearchScreen.memberList is the full copy that performSearch filters
                // from.
                if (communityViewModel.memberList.isNotEmpty()) {
                    if (CMSearchScreen.memberList.isEmpty()) {
                        CMSearchScreen.memberList.addAll(communityViewModel.memberList)
                    }
                    communityViewModel.getProfileFromStorage(CMSearchScreen, "From Group")
                }
            }

            "My Groups" -> {
                // Three cases. If nothing is loaded yet but the user has joined groups, the ids
                // are copied, a fresh load starts and the effect returns. If there are no joined
                // groups at all, the screen closes. Otherwise the existing lists are pruned to the
                // joined ids.
                if (CMSearchScreen.myGroupList.toList().isEmpty() && communityViewModel.userJoinedGroupId.isNotEmpty()) {
                    CMSearchScreen.myGroupList.clear()
                    CMSearchScreen.userJoinedGroupId.clear()
                    CMSearchScreen.userJoinedGroupId.addAll(communityViewModel.userJoinedGroupId)
                    CMSearchScreen.myGroupListForSearchScreen(CMSearchScreen, CMSearchScreen.userJoinedGroupId)
                    // the list is being loaded, nothing else to reconcile yet
                    return@LaunchedEffect
                } else if (communityViewModel.userJoinedGroupId.isEmpty()) {
                    CMSearchScreen.myGroupList.clear()
                    CMSearchScreen.myGroupListForSearch.clear()
                    DateUtil.GoBack(navController)
                    CMSearchScreen.clearData()
                } else {
                    val myGroupList = CMSearchScreen.myGroupList
                    val myGroupListForSearch = CMSearchScreen.myGroupListForSearch
                    myGroupList.removeIf {
                        !communityViewModel.userJoinedGroupId.contains(
                            it.group_id
                        )
                    }
                    myGroupListForSearch.removeIf {
                        !communityViewModel.userJoinedGroupId.contains(
                            it.group_id
                        )
                    }
                    communityViewModel.myGroupList.removeIf {
                        !communityViewModel.userJoinedGroupId.contains(
                            it.group_id
                        )
                    }
                }

                // These flags choose between a full reload and a local delete, depending on
                // whether any shown group appears in the created, edited or deleted id lists.
                var isCreated = false
                var isEdited = false
                var isDeleted = false

                for (i in CMSearchScreen.myGroupList) {
                    if (communityViewModel.createdGroupList.contains(i.group_id)) {
                        isCreated = true
                        break
                    }
                }

                for (i in CMSearchScreen.myGroupList) {
                    if (communityViewModel.editedGroupList.contains(i.group_id)) {
                        isEdited = true
                        break
                    }
                }

                // Everything is reloaded when any shown group was edited, or when none of them
                // appears in createdGroupList. Only when a created group is present and none is
                // edited are deleted groups removed in place. Example: shown [a, b], created {b},
                // edited {} and deleted {a} leave [b] without a reload.
                if (isEdited || !isCreated) {
                    CMSearchScreen.myGroupList.clear()
                    CMSearchScreen.myGroupListForSearch.clear()
                    CMSearchScreen.userJoinedGroupId.clear()
                    CMSearchScreen.userJoinedGroupId.addAll(communityViewModel.userJoinedGroupId)
                    CMSearchScreen.myGroupListForSearchScreen(CMSearchScreen, CMSearchScreen.userJoinedGroupId)
                } else {
                    for (i in CMSearchScreen.myGroupList) {
                        if (communityViewModel.deletedGroupIdList.contains(i.group_id)) {
                            isDeleted = true
                            break
                        }
                    }
                    if (isDeleted) {
                        CMSearchScreen.myGroupList.removeIf { communityViewModel.deletedGroupIdList.contains(it.group_id) }
                        CMSearchScreen.myGroupListForSearch.removeIf { communityViewModel.deletedGroupIdList.contains(it.group_id) }
                    }
                }
            }

            "Suggested Groups" -> {
                // An empty suggested list triggers a load. The joined ids are passed twice: once
                // as a filter copy stored on the screen view model, and once as the source view
                // model's own list.
                if (CMSearchScreen.suggestedGroupList.toList().isEmpty()) {
                    Log.d("SuggestedGroupList", "CommunitySearchListScreen: ")
                    CMSearchScreen.suggestedGroupList.clear()
                    CMSearchScreen.joinedGroupIdFilter.clear()
                    CMSearchScreen.joinedGroupIdFilter.addAll(communityViewModel.userJoinedGroupId)
                    CMSearchScreen.suggestedGroupListForSearchScreen(
                        CMSearchScreen,
                        CMSearchScreen.joinedGroupIdFilter,
                        communityViewModel.userJoinedGroupId
                    )
                } else {
                    // Otherwise the shown list, the source view model's list and the search copy
                    // are all pruned of groups the user has already joined.
                    val suggestedGroupList = CMSearchScreen.suggestedGroupList
                    suggestedGroupList.removeIf {
                        communityViewModel.userJoinedGroupId.contains(
                            it.group_id
                        )
                    }

                    communityViewModel.suggestedGroupList.removeIf {
                        communityViewModel.userJoinedGroupId.contains(
                            it.group_id
                        )
                    }

                    CMSearchScreen.suggestedGroupListForSearch.removeIf {
                        communityViewModel.userJoinedGroupId.contains(
                            it.group_id
                        )
                    }
                }
            }

            "My Followers" -> {
                // Seeds the screen's followers list from the current user's profile, but only when
                // the list is empty and the profile has followers; with no followers nothing is
                // loaded.
                if (communityViewModel.communityUserProfile.value.followers.isNotEmpty()) {
                    if (CMSearchScreen.followersList.isEmpty()) {
                        CMSearchScreen.followersList.clear()
                        CMSearchScreen.followersList.addAll(communityViewModel.communityUserProfile.value.followers)
                    }
                    communityViewModel.getProfileFromStorage(CMSearchScreen, "My Followers")
                }
            }

            "My Following" -> {
                Log.d("followingListTAG", "CommunitySearchListScreen: ")
                // Same pattern as My Followers, reading the profile's following list instead.
                if (communityViewModel.communityUserProfile.value.following.isNotEmpty()) {
                    Log.d("followingListTAG", "CommunitySearchListScreen: 2 ${CMSearchScreen.followingList}")
                    if (CMSearchScreen.followingList.isEmpty()) {
                        CMSearchScreen.followingList.clear()
                        CMSearchScreen.followingList.addAll(communityViewModel.communityUserProfile.value.following)
                    }
                    communityViewModel.getProfileFromStorage(CMSearchScreen, "My Following")
                }
            }

            "User Profile Groups" -> {
                // Another user's groups are loaded only when their ids are known and nothing is
                // loaded yet. The ids are copied into the screen view model before
                // getUserGroupList is called with both view models.
                if (communityViewModel.groupIdList.isNotEmpty() && CMSearchScreen.userGroupList.isEmpty()) {
                    CMSearchScreen.groupIdList.clear()
                    CMSearchScreen.groupIdList.addAll(communityViewModel.groupIdList)
                    CMSearchScreen.getUserGroupList(CMSearchScreen, communityViewModel)
                }
                // Deleted groups are then removed from the list, whether it was just loaded or
                // kept from before. The flag scan skips removeIf when no deleted id is present.
                var isDeleted = false
                for (i in CMSearchScreen.userGroupList) {
                    if (communityViewModel.deletedGroupIdList.contains(i.group_id)) {
                        isDeleted = true
                        break
                    }
                }
                if (isDeleted)
                    CMSearchScreen.userGroupList.removeIf { communityViewModel.deletedGroupIdList.contains(it.group_id) }
            }

            "User Profile Followers" -> {
                // Same seeding pattern as My Followers, but the source is
                // communityViewModel.followersList rather than the current user's profile.
                if (communityViewModel.followersList.isNotEmpty()) {
                    if (CMSearchScreen.followersList.isEmpty()) {
                        CMSearchScreen.followersList.clear()
                        CMSearchScreen.followersList.addAll(communityViewModel.followersList)
                    }
                    communityViewModel.getProfileFromStorage(CMSearchScreen, "User Profile Followers")
                }
            }

            "User Profile Following" -> {
                // Same seeding pattern, using communityViewModel.followingList as the source.
                if (communityViewModel.followingList.isNotEmpty()) {
                    if (CMSearchScreen.followingList.isEmpty()) {
                        CMSearchScreen.followingList.clear()
                        CMSearchScreen.followingList.addAll(communityViewModel.followingList)
                    }

                    communityViewModel.getProfileFromStorage(CMSearchScreen, "User Profile Following")
                }
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(getBackgroundColor())
            .systemBarsPadding()
    ) {
        // Takes all the height left after the create-group button, so the button stays pinned at
        // the bottom in the three group modes.
        Column(modifier = Modifier.weight(1f)) {
            Row(
                modifier = Modifier
                    .padding(start = 20.dp, top = 25.dp), verticalAlignment = Alignment.CenterVertically
            ) {
                // The back icon runs the same GoBack-then-clearData pair as the system back
                // handler, so both exits leave the screen view model emptied.
                Image(painter = painterResource(id = R.drawable.ic_back),
                    contentDescription = "Back From Search",
                    modifier = Modifier.noRippleClickable {
                        DateUtil.GoBack(navController)
                        CMSearchScreen.clearData()
                    })

                Text(
                    modifier = Modifier.padding(start = 15.dp),
                    text = heading,
                    color = getTabTextColor(),
                    fontSize = 20.sp,
                    fontFamily = getGothamBold()
                )
            }

            Row(
                modifier = Modifier
                    .padding(start = 17.dp, end = 17.dp, top = 10.dp, bottom = 10.dp)
                    .fillMaxWidth()
                    .height(50.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White), verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_search_gray),
                    contentDescription = "searchIcon",
                    modifier = Modifier.padding(start = 12.dp, end = 12.dp)
                )

                // Every edit updates searchValue, which recomposes the screen and refilters
                // through performSearch.
                BasicTextField(value = searchValue.value,
                    onValueChange = {
                        searchValue.value = it
                    },
                    textStyle = TextStyle(
                        textAlign = TextAlign.Start,
                        color = getTextColor(),
                        fontSize = 14.sp,
                        fontFamily = getGothamBook()
                    ),
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 12.dp),
                    enabled = true,
                    singleLine = false,
                    maxLines = 1,
                    decorationBox = { innerTextField ->
                        Box(contentAlignment = Alignment.TopStart) {
                            // The field is drawn first, and the hint is drawn over it only while
                            // the query is empty.
                            innerTextField()

                            if (searchValue.value.isEmpty()) {
                                Text(
                                    modifier = Modifier.background(Color.Unspecified),
                                    text = stringResource(id = R.string.search),
                                    color = getPostHintTextColor(),
                                    fontSize = 14.sp,
                                    fontFamily = getGothamBook(),
                                )
                            }
                        }
                    })

                // The clear icon shows only while there is text; clearing the query makes
                // performSearch restore the full list.
                if (searchValue.value.length > 0) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = "clear Search",
                        modifier = Modifier
                            .padding(start = 12.dp, end = 12.dp)
                            .noRippleClickable {
                                searchValue.value = ""
                            },
                        colorFilter = ColorFilter.tint(color = Color.Black)
                    )
                }
            }

            LazyColumn(
                modifier = Modifier.fillMaxSize(), state = state,
                contentPadding = PaddingValues(
                    start = 0.dp, top = 1.dp, end = 0.dp, bottom = 15.dp
                )
            ) {
                // Each mode renders its own list. The item composables receive an index into that
                // list, so the list rendered here must be the one its item composable reads.
                when (from) {
                    "From Group" -> {
                        // Walks the shown member list in order and, for each admin and each
                        // moderator, emits a sticky header followed by that member's item, so a
                        // header appears once per matching member. Example: roles [admin, member,
                        // moderator, member] give AdminHeader, item 0, ModeratorHeader, item 2.
                        for (i in 0..<communityViewModel.memberList.size) {
                            if (communityViewModel.memberList[i].member_role == "admin") {
                                stickyHeader { AdminHeader() }

                                item {
                                    AdminMemberItem(navController, communityViewModel, i, CMSearchScreen)
                                }
                            }

                            if (communityViewModel.memberList[i].member_role == "moderator") {
                                stickyHeader { ModeratorHeader() }

                                item {
                                    ModeratorMemberItem(navController, communityViewModel, i, CMSearchScreen)
                                }
                            }
                        }

                        // Plain members come after all admins and moderators under a single
                        // MemberHeader, which is emitted only if at least one member exists.
                        // Continuing the example, this adds MemberHeader and then items 1 and 3.
                        var isAval = false
                        for (i in communityViewModel.memberList) {
                            if (i.member_role == "member") {
                                isAval = true
                                break
                            }
                        }
                        if (isAval) {
                            stickyHeader { MemberHeader() }

                            for (i in 0..<communityViewModel.memberList.size)
                                if (communityViewModel.memberList[i].member_role == "member")
                                    item {
                                        MemberItem(navController, communityViewModel, i, CMSearchScreen)
                                    }
                        }
                    }

                    "My Groups" -> {
                        // The key is the position itself. Keys therefore stay unique, but an item
                        // keeps no identity of its own when the list is filtered or pruned.
                        items(
                            count = CMSearchScreen.myGroupList.size,
                            key = { item -> item },
                            itemContent = { index ->
                                myGroupItem(navController, communityViewModel, CMSearchScreen, index)
                            })
                    }

                    "Suggested Groups" -> {
                        items(
                            count = CMSearchScreen.suggestedGroupList.size,
                            key = { item -> item },
                            itemContent = { index ->
                                suggestedGroupItem(navController, communityViewModel, CMSearchScreen, index)
                            })
                    }

                    "My Followers" -> {
                        items(
                            count = CMSearchScreen.followersList.size,
                            key = { item -> item },
                            itemContent = { index ->
                                followersItem(navController, communityViewModel, CMSearchScreen, index)
                            })
                    }

                    "My Following" -> {
                        items(
                            count = CMSearchScreen.followingList.size,
                            key = { item -> item },
                            itemContent = { index ->
                                followingItem(navController, communityViewModel, CMSearchScreen, index)
                            })
                    }

                    "User Profile Groups" -> {
                        items(
                            count = CMSearchScreen.userGroupList.size,
                            key = { item -> item },
                            itemContent = { index ->
                                userGroupItem(navController, communityViewModel, CMSearchScreen, index)
                            })
                    }

                    "User Profile Followers" -> {
                        items(
                            count = CMSearchScreen.followersList.size,
                            key = { item -> item },
                            itemContent = { index ->
                                userFollowersItem(navController, communityViewModel, CMSearchScreen, index)
                            })
                    }

                    "User Profile Following" -> {
                        items(
                            count = CMSearchScreen.followingList.size,
                            key = { item -> item },
                            itemContent = { index ->
                                userFollowingItem(navController, communityViewModel, CMSearchScreen, index)
                            })
                    }
                }
            }
        }

        // The create-group button appears only in the three group modes. Its click launches a
        // coroutine that turns off the profile-request and no-internet dialogs.
        if (from == "My Groups" || from == "Suggested Groups" || from == "User Profile Groups") Box(
            modifier = Modifier
                .padding(
                    start = 17.dp, top = 10.dp, end = 17.dp, bottom = 18.dp
                )
                .fillMaxWidth()
                .height(52.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(getBasicColor())
                .noRippleClickable {
                    scope.launch {
                        _setProfileDialog.value = false
                        _noInternetConnectin.value = false
                    }
                }, contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = R.string.create_group).uppercase(),
                color = Color.White,
                fontSize = 18.sp,
                fontFamily = getGothamBold()
            )
        }
    }

    // System back runs the same GoBack-then-clearData pair as the back icon.
    BackHandler {
        DateUtil.GoBack(navController)
        CMSearchScreen.clearData()
    }
}

/**
 * Rebuilds the shown list for the given mode from its full copy. A query with text clears the
 * shown list and adds back only the matches, while an empty query restores the full copy. Where
 * the full copy lives differs per mode: some modes keep it on CMSearchScreen, others on
 * communityViewModel. When nothing matches, nothing is added back, so the shown list stays empty.
 * With an empty query and an empty full copy, the shown list is left untouched, except in My
 * Following.
 */
fun performSearch(
    searchText: String,
    from: String?,
    CMSearchScreen: CommunityViewModel,
    communityViewModel: CommunityViewModel,
    navController: NavHostController
) {
    when (from) {
        "From Group" -> {
            // Matching is a case-sensitive substring test on member_userName, so the query "ann"
            // keeps "joanna" but not "Anna".
            if (searchText.length > 0) {
                // Here the shown list lives on communityViewModel and the full copy on
                // CMSearchScreen, the reverse of most other modes.
                communityViewModel.memberList.clear()

                val coppyResultList = CMSearchScreen.memberList.filter {
                    it.member_userName.orEmpty().contains(searchText)
                }

                if (coppyResultList.isNotEmpty())
                    communityViewModel.memberList.addAll(coppyResultList)
            } else if (CMSearchScreen.memberList.isNotEmpty()) {
                communityViewModel.memberList.clear()
                communityViewModel.memberList.addAll(CMSearchScreen.memberList)
            }
        }

        "My Groups" -> {
            // The query is trimmed only for this emptiness test, so a whitespace-only query
            // restores the full list. The filter itself uses the untrimmed query with both sides
            // lowercased. Example: groups ["Keto Fans", "Low Carb"] with the query "keto" show
            // only "Keto Fans".
            if (searchText.trim().length > 0) {
                CMSearchScreen.myGroupList.clear()
                val coppyResultList = CMSearchScreen.myGroupListForSearch.filter {
                    it.group_name.lowercase().contains(searchText.lowercase())
                }

                if (coppyResultList.isNotEmpty())
                    CMSearchScreen.myGroupList.addAll(coppyResultList)
            } else if (CMSearchScreen.myGroupListForSearch.isNotEmpty()) {
                CMSearchScreen.myGroupList.clear()
                CMSearchScreen.myGroupList.addAll(CMSearchScreen.myGroupListForSearch)
            }
        }

        "Suggested Groups" -> {
            // Same case-insensitive filter and trimmed emptiness test as My Groups, applied to
            // suggestedGroupListForSearch.
            if (searchText.trim().length > 0) {
                CMSearchScreen.suggestedGroupList.clear()
                val coppyResultList = CMSearchScreen.suggestedGroupListForSearch.filter {
                    it.group_name.lowercase().contains(searchText.lowercase())
                }
                if (coppyResultList.isNotEmpty()) {
                    CMSearchScreen.suggestedGroupList.addAll(coppyResultList)
                }
            } else if (CMSearchScreen.suggestedGroupListForSearch.isNotEmpty()) {
                CMSearchScreen.suggestedGroupList.clear()
                CMSearchScreen.suggestedGroupList.addAll(CMSearchScreen.suggestedGroupListForSearch)
            }
        }

        "My Followers" -> {
            // Filters the current user's profile followers with a case-sensitive substring test.
            // The query is not trimmed, so a query of only spaces is filtered like any other text.
            if (searchText.length > 0) {
                CMSearchScreen.followersList.clear()

                val copyResultList = communityViewModel.communityUserProfile.value.followers.filter {
                    it.followers_userName.contains(searchText)
                }

                if (copyResultList.isNotEmpty())
                    CMSearchScreen.followersList.addAll(copyResultList)
            } else if (communityViewModel.communityUserProfile.value.followers.isNotEmpty()) {
                CMSearchScreen.followersList.clear()
                CMSearchScreen.followersList.addAll(communityViewModel.communityUserProfile.value.followers)
            }
        }

        "My Following" -> {
            if (searchText.length > 0) {
                CMSearchScreen.followingList.clear()

                val copyResultList = communityViewModel.communityUserProfile.value.following.filter {
                    it.following_userName.contains(searchText)
                }

                if (copyResultList.isNotEmpty())
                    CMSearchScreen.followingList.addAll(copyResultList)
            } else if (communityViewModel.communityUserProfile.value.following.isNotEmpty()) {
                CMSearchScreen.followingList.clear()
                CMSearchScreen.followingList.addAll(communityViewModel.communityUserProfile.value.following)
            }
            else{
                CMSearchScreen.followingList.clear()
                DateUtil.GoBack(navController)
            }
        }

        "User Profile Groups" -> {
            // Matches group_name case-sensitively, unlike the other two group modes, and filters
            // from communityViewModel.userGroupList.
            if (searchText.length > 0) {
                CMSearchScreen.userGroupList.clear()

                val copyResultList = communityViewModel.userGroupList.filter {
                    it.group_name.contains(searchText)
                }

                if (copyResultList.isNotEmpty())
                    CMSearchScreen.userGroupList.addAll(copyResultList)
            } else if (communityViewModel.userGroupList.isNotEmpty()) {
                CMSearchScreen.userGroupList.clear()
                CMSearchScreen.userGroupList.addAll(communityViewModel.userGroupList)
            }
        }

        "User Profile Followers" -> {
            // Filters the viewed profile's followers held on communityViewModel, case-sensitively.
            if (searchText.length > 0) {
                CMSearchScreen.followersList.clear()

                val copyResultList = communityViewModel.followersList.filter {
                    it.followers_userName.contains(searchText)
                }

                if (copyResultList.isNotEmpty())
                    CMSearchScreen.followersList.addAll(copyResultList)
            } else if (communityViewModel.followersList.isNotEmpty()) {
                CMSearchScreen.followersList.clear()
                CMSearchScreen.followersList.addAll(communityViewModel.followersList)
            }
        }

        "User Profile Following" -> {
            // Same as the followers case, over communityViewModel.followingList and
            // following_userName.
            if (searchText.length > 0) {
                CMSearchScreen.followingList.clear()

                val copyResultList = communityViewModel.followingList.filter {
                    it.following_userName.contains(searchText)
                }

                if (copyResultList.isNotEmpty())
                    CMSearchScreen.followingList.addAll(copyResultList)
            } else if (communityViewModel.followingList.isNotEmpty()) {
                CMSearchScreen.followingList.clear()
                CMSearchScreen.followingList.addAll(communityViewModel.followingList)
            }
        }
    }
}
