/*
 * Shows a bottom sheet in the community profile setup that lists groups suggested by the
 * CommunityViewModel and ends with a Finish button. The sheet fills 93% of the screen height
 * inside the system-bar padding and is anchored to the bottom. Each row is a
 * CommunitySearchItemView built from the fields of one entry in suggestedGroupListForProfileSetup.
 * Finish sets the caller's MutableTransitionState target to false, waits 400 ms, then calls
 * dismiss, so the exit transition can run before the sheet is removed.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community.profileSetUp

import android.content.Context
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunitySearchItemView
import com.velviza.pixsterstudio.ketodietican.ui.theme.backgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBlackColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The caller owns the transition state that shows or hides the sheet and the dismiss callback that
 * removes it. The context is used to read string resources and to build the NavHostController
 * handed to each row.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun CommunityProfileSuggestedGroup(
    dismiss: () -> Unit, screenPagerState: PagerState,
    state:
    MutableTransitionState<Boolean>,
    communityViewModel: CommunityViewModel, context: Context
) {

    // This scope is tied to the composition, so a pending delayed dismiss is cancelled if the
    // sheet leaves composition before the 400 ms have passed.
    val coroutineScope = rememberCoroutineScope()
    // BottomCenter pins the shorter Column to the bottom edge, which leaves the top 7% of the
    // padded area uncovered.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),
        Alignment.BottomCenter
    ) {
        // Clipping before background makes the fill follow the shape, so only the top two corners
        // are rounded and the bottom stays square against the screen edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.93f)
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .background(backgroundColor),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = context.resources.getString(R.string.get_the_support_you_nneed_to_succeed),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                color = basicBlackColor,
                fontSize = 20.sp,
                fontFamily = gothamBold,
                textAlign = TextAlign.Center,
            )
            Text(
                text = context.resources.getString(R.string.suggested_groups),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 25.dp),
                color = basicBlackColor,
                fontSize = 13.sp,
                fontFamily = gothamBook,
                textAlign = TextAlign.Start,
            )
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
            ) {
                // Count, key and every field are read from a fresh list copy on each call. Keys
                // must be unique, so two groups with the same group_id would make the list fail.
                // Keying by group_id keeps each row's state with its group when the list changes.
                // For example, memberCount 12 renders as "Members 12".
                items(
                    count = communityViewModel.suggestedGroupListForProfileSetup.toList().size,
                    key = {
                        communityViewModel.suggestedGroupListForProfileSetup.toList()[it].group_id
                    },
                    itemContent = { it ->
                        CommunitySearchItemView(
                            typeName = "Suggested Group Profile Setup",
                            navHostController = NavHostController(context),
                            communityViewModel = communityViewModel,
                            communityViewModel.suggestedGroupListForProfileSetup.toList()[it].group_icon.toString(),
                            communityViewModel.suggestedGroupListForProfileSetup.toList()[it].group_name.toString(),
                            "Members ${communityViewModel.suggestedGroupListForProfileSetup.toList()[it].memberCount}",
                            communityViewModel.suggestedGroupListForProfileSetup.toList()[it].group_isPrivate,
                            communityViewModel.suggestedGroupListForProfileSetup.toList()[it].group_id.toString(),
                            userId = "",
                            groupUserId = communityViewModel.suggestedGroupListForProfileSetup.toList()[it].group_created_user_id.toString(),
                            cmSearchScreen = communityViewModel,
                            onClick = {}
                        )
                    }
                )
            }
            // The weighted spacer takes whatever height the list leaves, which keeps the Finish
            // button at the bottom of the sheet even when there are few groups.
            Spacer(modifier = Modifier.weight(1f))
            Button(
                onClick = {
                    state.targetState = false
                    coroutineScope.launch {
                        // Setting targetState to false starts the exit animation, and waiting 400
                        // ms before dismiss gives it time to play. Calling dismiss at once would
                        // remove the sheet mid-animation.
                        delay(400)
                        dismiss()
                    }
                },
                modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 20.dp)
                    .fillMaxWidth()
                    .height(52.dp)
                    .clip(
                        RoundedCornerShape(10.dp)
                    ),
                colors = ButtonDefaults.buttonColors(backgroundColor = basicColor)
            ) {
                // The label's background uses the same basicColor as the button, so it blends into
                // the button fill.
                Text(
                    text = context.resources.getString(R.string.finish),
                    modifier = Modifier.background(basicColor),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontFamily = gothamBold, letterSpacing = 0.5f.sp
                )
            }
        }
    }
}
