/*
 * Draws the header row for the suggested groups section: a label on the left and a see-more link
 * on the right. The link opens the community search screen with "{From}" set to "Suggested
 * Groups". It shows text and navigates only when the view model holds at least four suggested
 * groups.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.backgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.textColor
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import unnamed.Screen

@Composable
fun SuggestedGroupsHeader(
    communityViewModel: CommunityViewModel,
    scope: CoroutineScope,
    navController: NavHostController
) {
        // SpaceBetween pins the label to the start edge and the link to the end edge. The solid
        // background keeps content behind the row from showing through.
        Row(
            Modifier
                .fillMaxWidth()
                .background(backgroundColor),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.suggested_groups),
                modifier = Modifier.padding(start = 18.dp, top = 14.dp, end = 0.dp, bottom = 12.dp),
                color = textColor,
                fontSize = 12.sp,
                fontFamily = gothamBook
            )
            // For example, with three groups the text is "" and nothing is visible, but the click
            // modifier is still attached. With four or more groups it shows the uppercased
            // see_more_ string.
            Text(
                text = if (communityViewModel.suggestedGroupList.size >= 4) stringResource(id = R.string.see_more_).uppercase() else "",
                modifier = Modifier
                    .padding(end = 21.dp)
                    .noRippleClickable {
                        scope.launch {
                            // The size check is repeated here because the click handler is active
                            // even when the text is empty.
                            if (communityViewModel.suggestedGroupList.size >= 4)
                                navController.navigate(Screen.CommunitySearchScreen.route.replace("{From}", "Suggested Groups"))
                        }
                    },
                color = basicColor,
                fontSize = 10.sp,
                fontFamily = gothamBold
            )
        }
    }
