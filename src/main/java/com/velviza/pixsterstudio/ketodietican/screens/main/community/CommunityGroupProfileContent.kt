/*
 * Returns the composable content for the "what's on your mind" prompt row shown on a group page.
 * The row holds the current user's avatar, the prompt text, and a camera icon pushed to the far
 * end. The avatar is picked in a fixed order from the community user profile in the view model: a
 * remote photo when its URL is non-empty, otherwise a circle with the name's initial when the name
 * is non-empty, otherwise the bundled default icon. All three avatar forms use the same padding
 * and 38 dp circle, so the row's layout stays the same whichever branch is taken.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.textColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

/**
 * The returned lambda is itself composable, so the caller can pass it as slot content and invoke
 * it inside its own composition.
 */
@Composable
fun CommunityGroupProfileContent(
    communityViewModel: CommunityViewModel
): @Composable() () -> Unit {
    return {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Avatar: remote photo, else the name's initial, else the default icon
            when {
                (communityViewModel.communityUserProfile.value.user_profile_image_url.length > 0) -> {
                    // Coil loads the URL asynchronously and shows ic_user_s until the image
                    // arrives. Size.ORIGINAL asks for the image at its own pixel size rather than
                    // the 38 dp target, and Crop fills the circle without distortion.
                    Image(
                        painter = rememberAsyncImagePainter(
                            model = ImageRequest.Builder(LocalContext.current).data(communityViewModel.communityUserProfile.value.user_profile_image_url)
                                .apply(block = fun ImageRequest.Builder.() {
                                    placeholder(R.drawable.ic_user_s)
                                    size(Size.ORIGINAL)
                                }).build(), contentScale = ContentScale.Crop
                        ),
                        contentDescription = "user_profile_for_post",
                        modifier = Modifier
                            .padding(start = 20.dp, top = 15.dp, end = 0.dp, bottom = 15.dp)
                            .width(38.dp)
                            .height(38.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                        )
                    }
                (communityViewModel.communityUserProfile.value.user_name.length > 0) -> {
                    // Used when there is no photo URL but the name is non-empty. It draws a
                    // basicColor circle and centres inside it whatever DateUtil.firstLater returns
                    // for the name.
                    Box(
                        modifier = Modifier
                            .padding(start = 20.dp, top = 15.dp, end = 0.dp, bottom = 15.dp)
                            .width(38.dp)
                            .height(38.dp)
                            .clip(CircleShape)
                            .background(basicColor),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = DateUtil.firstLater(communityViewModel.communityUserProfile.value.user_name),
                            color = Color.White,
                            fontSize = 24.sp,
                            fontFamily = gothamBold,
                        )
                    }
                }
                else -> {
                    // Used when both the photo URL and the name are empty. It shows the bundled
                    // ic_user_s icon at the same size and padding as the other branches.
                    Image(
                        painter = painterResource(id = R.drawable.ic_user_s),
                        contentDescription = "user_profile_for_post",
                        modifier = Modifier
                            .padding(start = 20.dp, top = 15.dp, end = 0.dp, bottom = 15.dp)
                            .width(38.dp)
                            .height(38.dp)
                            .clip(CircleShape),
                            )
                    }
                }
            // The prompt text sits 10 dp after the avatar and is vertically centred with it by the
            // row's alignment.
            Text(
                text = stringResource(id = R.string.what_s_on_your_mind),
                color = textColor,
                fontSize = 15.sp,
                fontFamily = gothamBook,
                modifier = Modifier.padding(start = 10.dp),
            )
            // The weighted spacer takes up all the remaining width, which pushes the camera icon
            // to the end of the row.
            Spacer(modifier = Modifier.weight(1f))
            // The camera icon's 20 dp end padding mirrors the avatar's 20 dp start padding.
            Image(
                painter = painterResource(id = R.drawable.ic_cam_j),
                contentDescription = "user_profile_for_post",
                modifier = Modifier
                    .padding(end = 20.dp),
            )
        }
    }
}
