/*
 * Builds the community screen: a title bar with notification and favourites icons, a three-tab
 * row, and a horizontal pager whose pages are the home, group and profile sub-screens. One
 * PagerState is shared by the tabs, the custom sliding indicator and the pager, so tapping a tab,
 * swiping a page and moving the indicator stay in step. A remembered flag, which the icon click
 * handlers receive, controls a no-internet dialog. When the connectivity check reports a
 * connection, a launched effect asks the view model to load the community user profile.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityNoInternetConnectionDialog
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.backgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.tabTextColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class, ExperimentalMaterialApi::class)
@Composable
fun CommunityScreen(navController: NavHostController, communityViewModel: CommunityViewModel) {
    // The Android context is read once per composition and passed both to the connectivity check
    // and to the two icon click handlers.
    val context = LocalContext.current

    // The order of these titles sets the tab index, and it must match the page numbers in the
    // pager's when block below. Index 0 is home, 1 is group and 2 is profile.
    val screenList = listOf(
        stringResource(R.string.home),
        stringResource(R.string.group).replace("s", ""),
        stringResource(R.string.profile)
    )

    // The three list states are created here rather than inside each page, so each page keeps its
    // scroll position when the pager drops it from composition and later brings it back.
    val lazyListStateHome: LazyListState = rememberLazyListState()
    val lazyListStateGroup: LazyListState = rememberLazyListState()
    val lazyListStateProfile: LazyListState = rememberLazyListState()

    // This single pager state holds the selected page for the tab row, the indicator and the pager
    // alike.
    var pagerState = rememberPagerState()
    val coroutineScope = rememberCoroutineScope()

    // While this flag is true the no-internet dialog is composed, and its dismiss callback sets
    // the flag back to false. The state object itself, not its value, goes to the click handlers,
    // so a write from them recomposes this screen and shows the dialog.
    val noInternetConnection = remember { mutableStateOf(false) }
    if (noInternetConnection.value) {
        CommunityNoInternetConnectionDialog() { noInternetConnection.value = false }
    }

    // The effect is keyed on the connectivity result computed during composition, so it runs again
    // only when that boolean changes between recompositions. For example, going from false to true
    // triggers a fetch. The profile is requested only in the connected case.
    LaunchedEffect(DateUtil.isConnected(context)) {
        if(DateUtil.isConnected(context)) {
            communityViewModel.getCommunityUserProfile(communityViewModel,true )
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor) // Background color for the full-screen box
            .systemBarsPadding(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(R.string.community), modifier = Modifier.padding(start = 15.dp, top = 25.dp),
                    color = tabTextColor, fontSize = 20.sp, fontFamily = gothamBold
                )

                Box(contentAlignment = Alignment.TopStart) {
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                        // If the notification list is empty, any returns false and the empty-bell
                        // icon is shown. A single unread entry is enough to switch to the other
                        // icon.
                        val hasUnread = communityViewModel.notificationList.any { !it.is_read }

                        Icon(
                            painter = painterResource(
                                id = if (hasUnread) R.drawable.ic_notification_2 else R.drawable.ic_notification_empty
                            ),
                            contentDescription = "Notification Icon",
                            modifier = Modifier
                                .padding(top = 20.dp, end = 15.dp)
                                .noRippleClickable {
                                    EventsHelper.analytics("Community_notifications")

                                    // The handlers are started in the screen's coroutine scope, so
                                    // they are cancelled when the screen leaves composition.
                                    coroutineScope.launch {
                                        handleNotificationClick(context, navController, noInternetConnection)
                                    }
                                },
                            tint = Color.Unspecified
                        )

                        Icon(
                            painter = painterResource(id = R.drawable.ic_fav),
                            contentDescription = "Favourite Icon",
                            modifier = Modifier
                                .padding(top = 20.dp, end = 20.dp)
                                .noRippleClickable {
                                    EventsHelper.analytics("Community_favposts")

                                    coroutineScope.launch {
                                        handleFavClick(context, communityViewModel, navController, noInternetConnection)
                                    }
                                },
                            tint = Color.Unspecified
                        )
                    }
                }
            }


            // Reading currentPage here makes the tab row recompose when the pager settles on a new
            // page, for example after a swipe.
            val currentPage = pagerState.currentPage
            // The default divider is replaced with an empty lambda, and the indicator is replaced
            // with the animated pill defined below.
            TabRow(
                selectedTabIndex = currentPage,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .padding(start = 13.dp, top = 10.dp, end = 13.dp, bottom = 10.dp)
                    .clip(RoundedCornerShape(10.dp)),
                backgroundColor = backgroundColor,
                indicator = { tabPositions ->
                    CustomIndicator(tabPositions, pagerState = pagerState)
                },
                divider = {}
            ) {
                // Each tab compares its own index with the pager's current page to pick white or
                // the normal tab text colour. All tabs are disabled while the view model reports a
                // refresh, so the page cannot change during one. The tabs' zIndex of 2 is higher
                // than the indicator's 1.
                screenList.forEachIndexed { index, title ->
                    Tab(
                        selected = pagerState.currentPage == index,
                        onClick = {
                            coroutineScope.launch {
                                // A tab tap scrolls the pager with animation. The selection then
                                // follows from the pager state, not from the tab itself.
                                pagerState.animateScrollToPage(index)
                            }
                        },
                        modifier = Modifier.zIndex(2f),
                        enabled = !communityViewModel.isRefreshing.value,
                        text = {
                            Text(
                                text = title,
                                color = if (pagerState.currentPage == index) Color.White else tabTextColor
                            )
                        },
                        selectedContentColor = Color.White,
                        unselectedContentColor = tabTextColor


                    )
                }
            }

            // The page count is fixed at 3, matching the three titles and the three when branches.
            // Any other page index would render nothing.
            HorizontalPager(
                count = 3,
                state = pagerState
            ) { page ->
                when (page) {
                    0 -> CommunityHomeScreen(navController, communityViewModel, lazyListStateHome = lazyListStateHome)
                    1 -> CommunityGroupScreen(navController, communityViewModel, state = lazyListStateGroup)
                    2 -> CommunityProfileScreen(navController, communityViewModel, lazyListStateProfile = lazyListStateProfile)
                }
            }
        }
    }
}

@Composable
private fun CustomIndicator(
    tabPositions: List<TabPosition>,
    pagerState: PagerState
) {
    // The transition targets the current page, so when the page changes, both edges animate from
    // the old tab's bounds to the new one's.
    val transition = updateTransition(pagerState.currentPage, label = "")
    // The left edge is looked up in tabPositions by page index, so the page must be a valid index
    // into the tab list. For tabs 100dp wide, moving from page 0 to page 1 animates left from 0dp
    // to 100dp.
    val left by transition.animateDp(label = "") {
        tabPositions[it].left
    }
    val right by transition.animateDp(label = "") {
        tabPositions[it].right
    }

    // The width is the animated right edge minus the left edge. In the 100dp example, right goes
    // from 100dp to 200dp, so the width stays 100dp while the pill slides. The pill draws behind
    // the tab text because of its lower zIndex.
    Box(
        Modifier
            .offset(x = left)
            .wrapContentSize(Alignment.BottomStart)
            .width(right - left)
            .padding(2.dp)
            .fillMaxSize()
            .clip(RoundedCornerShape(7.dp))
            .background(basicColor, RoundedCornerShape(10))
            .zIndex(1f)
    )
}
