/*
 * Draws the home feed's create-post card: a full-width outlined card with no elevation, whose
 * content comes from ProfileHeaderContent reading communityViewModel. A tap goes to
 * CreatePostClickAction. The caller owns both dialog flags as MutableState, and this composable
 * only passes them on to that action.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.lineBreakColor
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

/** The "what's on your mind" card above the home feed; a tap opens a new post. */
@Composable
fun communityHomeHeader(
    context: Context,
    communityViewModel: CommunityViewModel,
    navController: NavHostController,
    dialogProfile: MutableState<Boolean>,
    noInternetConnection: MutableState<Boolean>,
) {
    // Padding comes before border and the click modifier, so the 17 dp side margins and the 10 dp
    // bottom gap are neither outlined nor clickable. The border uses the card's own 10 dp shape so
    // that it follows the rounded corners.
    Card(
        elevation = 0.dp,
        shape = RoundedCornerShape(10.dp),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 17.dp, end = 17.dp, bottom = 10.dp)
            .border(0.5f.dp, shape = RoundedCornerShape(10.dp), color = lineBreakColor)
            .testTag("home_create_post")
            .noRippleClickable(onClick = CreatePostClickAction(context, communityViewModel, navController, dialogProfile, noInternetConnection))
    ) {
        ProfileHeaderContent(communityViewModel)
    }
}
