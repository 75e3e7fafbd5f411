/*
 * Renders the header entry of the profile post list in the community screen: a card with the
 * user's profile content, followed by a bordered prompt card that opens profile editing when
 * tapped. CommunityProfileItem is built once with shared view model state, dialog flags and
 * text-expansion counters, and its invoke operator emits both cards in order. The first card hands
 * most of that state to CommunityProfileContent unchanged. The second card reads
 * communityUserProfile from the view model to pick an avatar, and gives the navigation controller,
 * dialogProfile and noInternetConnection to ProfileEditClick as the click handler.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.lineBreakColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.textColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

/**
 * The constructor only stores values and keeps no state of its own. Every flag and counter is
 * owned by the caller, so changes made by the cards reach whoever holds the same MutableState
 * objects. dialogProfile goes only to the second card's click handler, while the other dialog and
 * text-expansion states go only to CommunityProfileContent.
 */
class CommunityProfileItem(

    private val communityViewModel: CommunityViewModel,
    private val context: Context,
    private val selectImageDialog: MutableState<Boolean>,
    private val noInternetConnection: MutableState<Boolean>,
    private val setDialogProfile: MutableState<Boolean>,
    private val colorStops: Array<Pair<Float, Color>>,
    private val maxLine: MutableIntState,
    private val lineCount: MutableIntState,
    private val seeMoreVisibility: MutableState<Boolean>,
    private val seeMoreLess: MutableState<String>,
    private val navController: NavHostController,
    private val dialogProfile: MutableState<Boolean>

    ) {

    /**
     * The operator form lets a caller call an instance directly with its lazy item scope. The two
     * cards are emitted one after the other, so they stack as siblings in whatever layout the
     * caller places this in.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // Padding is applied before the clip, so the 12dp rounded clip and the white background
        // cover only the area inside the 17dp side insets. Because the clip comes before the
        // background, the white fill keeps the rounded corners.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 17.dp, end = 17.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(color = Color.White),
            content = {
                CommunityProfileContent(
                    communityViewModel,
                    context,
                    selectImageDialog,
                    noInternetConnection,
                    setDialogProfile,
                    colorStops,
                    maxLine, lineCount,
                    seeMoreVisibility, seeMoreLess, navController
                )
            }
        )
        // The 10dp top padding sets this card apart from the profile card above. The border uses
        // the same 10dp rounded shape as the card so the outline follows its corners. A tap
        // anywhere on the card, with no ripple, runs the ProfileEditClick instance built here,
        // which is created anew on each recomposition.
        Card(
            elevation = 0.dp,
            shape = RoundedCornerShape(10.dp),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 17.dp, end = 17.dp, top = 10.dp)
                .border(0.5f.dp, shape = RoundedCornerShape(10.dp), color = lineBreakColor)
                .noRippleClickable(onClick = ProfileEditClick(context, communityViewModel, navController, dialogProfile, noInternetConnection)),
            content = {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // Avatar: remote picture, else the name's first letter, else the default icon
                    if(communityViewModel.communityUserProfile.value.user_profile_image_url.isNotEmpty()){
                        // The placeholder shows the default user icon while the remote picture
                        // loads. ORIGINAL asks Coil for the full-size image, and the crop then
                        // fills the 38dp square before the circular clip trims it.
                        Image(
                            painter = rememberAsyncImagePainter(
                                ImageRequest.Builder(context = LocalContext.current)
                                    .data(communityViewModel.communityUserProfile.value.user_profile_image_url)
                                    .placeholder(R.drawable.ic_user_s)
                                    .size(coil.size.Size.ORIGINAL)
                                    .build(),
                                contentScale = ContentScale.Crop
                            ),
                            contentDescription = "user_profile_for_post",
                            modifier = Modifier
                                .padding(start = 20.dp, top = 15.dp, bottom = 15.dp)
                                .width(38.dp)
                                .height(38.dp)
                                .clip(CircleShape),
                            contentScale = ContentScale.Crop)
                    } else{
                        // This branch is reached only when the profile has no image URL.
                        if(communityViewModel.communityUserProfile.value.user_name.isNotEmpty()){
                            // The size and padding match the other two avatar cases, so the prompt
                            // text starts at the same place whichever avatar is shown.
                            Box(
                                modifier = Modifier
                                    .padding(start = 20.dp, top = 15.dp, bottom = 15.dp)
                                    .width(38.dp)
                                    .height(38.dp)
                                    .clip(CircleShape)
                                    .background(
                                        color = basicColor
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                // The letter comes from DateUtil.firstLater applied to user_name,
                                // which is known to be non-empty here.
                                val firstLetter = DateUtil.firstLater(communityViewModel.communityUserProfile.value.user_name)
                                // White bold text at 24sp sits centred on the basicColor circle.
                                Text(
                                    text = firstLetter,
                                    fontFamily = gothamBold,
                                    fontSize = 24.sp,
                                    color = Color.White
                                )
                            }
                        }else{
                            // This is the final fallback, used when both the image URL and the
                            // user name are empty.
                            Image(
                                painter = painterResource(id = R.drawable.ic_user_s),
                                contentDescription = "user_profile_for_post",
                                modifier = Modifier
                                    .padding(start = 20.dp, top = 15.dp, bottom = 15.dp)
                                    .width(38.dp)
                                    .height(38.dp)
                                    .clip(CircleShape)
                            )
                        }
                    }
                    // The prompt text is read through the constructor's context rather than the
                    // composition's, and sits 10dp right of the avatar.
                    Text(
                        text = context.resources.getString(R.string.what_s_on_your_mind),
                        fontFamily = gothamBook,
                        fontSize = 15.sp,
                        color = textColor,
                        modifier = Modifier
                            .padding(start = 10.dp, )
                    )
                    // The weighted spacer takes all width left after the avatar and the prompt
                    // text, which pushes the camera icon to the card's right edge.
                    Spacer(
                        modifier = Modifier
                            .weight(1f)
                    )

                    // The end padding of 20dp mirrors the avatar's 20dp start padding, so the row
                    // has equal insets on both sides.
                    Image(
                        painter = painterResource(id = R.drawable.ic_cam_j),
                        contentDescription = "user_profile_for_post",
                        modifier = Modifier
                            .padding(end = 20.dp))
                }
            }
        )
    }
}
