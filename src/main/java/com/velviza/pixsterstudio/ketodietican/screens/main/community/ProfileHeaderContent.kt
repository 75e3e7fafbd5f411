/*
 * Draws one row with three parts: an avatar taken from communityViewModel.communityUserProfile, a
 * prompt string, and a camera icon pushed to the far end. The avatar is picked in a fixed order.
 * If the profile has an image URL, it loads that image; otherwise, if it has a user name, it shows
 * a basicColor circle with text derived from the name; otherwise it shows the bundled ic_user_s
 * drawable. All three avatars use one 38dp circle with the same insets, so the prompt always
 * starts at the same place.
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

@Composable
internal fun ProfileHeaderContent(communityViewModel: CommunityViewModel) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A non-empty URL wins even when a name is also set; the name is checked only once the
            // URL is empty.
            if (communityViewModel.communityUserProfile.value.user_profile_image_url.isNotEmpty()) {
                // Coil is asked for the image at Size.ORIGINAL, which is the source's full pixel
                // size rather than 38dp. It shows ic_user_s as a placeholder until the load
                // finishes.
                val painter = rememberAsyncImagePainter(
                    ImageRequest
                        .Builder(LocalContext.current)
                        .data(communityViewModel.communityUserProfile.value.user_profile_image_url)
                        .placeholder(R.drawable.ic_user_s)
                        .size(Size.ORIGINAL)
                        .build(), contentScale = ContentScale.Crop
                )
                // Modifier order matters here. Padding comes first, so the 38dp square sits inside
                // the 20dp start and 15dp vertical insets. Clip comes last, so the circle matches
                // that square exactly.
                Image(
                    painter = painter,
                    contentDescription = "user_profile_for_post",
                    modifier = Modifier
                        .padding(start = 20.dp, top = 15.dp, end = 0.dp, bottom = 15.dp)
                        .width(38.dp)
                        .height(38.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            } else {
                // With a name but no URL, the avatar is white 24sp gothamBold text centred on a
                // basicColor circle; DateUtil.firstLater computes that text from user_name.
                if (communityViewModel.communityUserProfile.value.user_name.isNotEmpty()) {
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
                            fontFamily = gothamBold
                        )
                    }
                } else {
                    // With neither a URL nor a name, the bundled drawable uses Image's default Fit
                    // scaling and is only clipped, not cropped like the remote image.
                    val painter = painterResource(id = R.drawable.ic_user_s)
                    Image(
                        painter = painter,
                        contentDescription = "user_profile_for_post",
                        modifier = Modifier
                            .padding(start = 20.dp, top = 15.dp, end = 0.dp, bottom = 15.dp)
                            .width(38.dp)
                            .height(38.dp)
                            .clip(CircleShape)
                    )
                }
            }
            // The 10dp start padding is the only gap between the avatar and the prompt, because
            // none of the avatar views has end padding.
            Text(
                text = stringResource(R.string.what_s_on_your_mind),
                modifier = Modifier.padding(start = 10.dp),
                color = textColor,
                fontSize = 15.sp,
                fontFamily = gothamBook
            )
            // weight(1f) gives the Spacer whatever width is left after the avatar, text and icon
            // are measured, which pushes the camera icon to the end.
            Spacer(modifier = Modifier.weight(1f))
            // The icon's 20dp end padding mirrors the avatar's 20dp start inset.
            val painter = painterResource(id = R.drawable.ic_cam_j)
            Image(
                painter = painter,
                contentDescription = "user_profile_for_post",
                modifier = Modifier.padding(end = 20.dp)
            )
        }
    }
