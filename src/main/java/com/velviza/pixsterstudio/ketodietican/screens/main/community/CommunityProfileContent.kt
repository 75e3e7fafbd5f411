/*
 * Draws the header of a community profile from model.communityUserProfile: an avatar, the display
 * name, then either a profile set-up card or a collapsible about text, and finally a row of
 * follower, following and group counts. All expand/collapse state lives in the MutableState and
 * MutableIntState parameters, so the caller keeps it across recompositions, and the text layout
 * callback and the two toggle links only read and write those holders. Every tap builds a handler
 * from a helper such as SelectImageClick or FollowersClick and invokes it at once. Which branch
 * renders depends only on whether the image URL, user_name and user_about are empty.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.textColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

/**
 * The parameters feed these jobs. context supplies the string resources that seeMoreLess is
 * compared against, and it is also passed to each click helper. colorStops paints the gradient
 * behind both toggle links. maxLine caps the about text, lineCount receives its measured line
 * count, and seeMoreVisibility allows a toggle to show. seeMoreLess holds the current link label,
 * which must equal the see_more or see_less resource exactly for its link to appear.
 */
@Composable
fun CommunityProfileContent(
    model: CommunityViewModel,
    context: Context,
    selectImageDialog: MutableState<Boolean>,
    noInternetConnection: MutableState<Boolean>,
    setDialogProfile: MutableState<Boolean>,
    colorStops: Array<Pair<Float, Color>>,
    maxLine: MutableIntState,
    lineCount: MutableIntState,
    seeMoreVisibility: MutableState<Boolean>,
    seeMoreLess: MutableState<String>,
    navController: NavHostController
) {

    Column (horizontalAlignment = Alignment.CenterHorizontally){
        // The avatar takes one of three forms, in this order. A remote image shows when a URL is
        // set, a badge shows when only a name is set, and otherwise the anonymous drawable shows,
        // which is the only form without a tap handler.
        if (model.communityUserProfile.value.user_profile_image_url.isNotEmpty()){
            // Coil shows ic_user_s until the URL loads. Size.ORIGINAL requests the full-resolution
            // image, which is then cropped and clipped to a 48dp circle, so a large upload is
            // decoded at full size before being shrunk.
            val painter = rememberAsyncImagePainter(ImageRequest.Builder(LocalContext.current).data(model.communityUserProfile.value.user_profile_image_url)
                .placeholder(R.drawable.ic_user_s).size(Size.ORIGINAL).build(), contentScale = ContentScale.Crop)
            Image(painter, modifier = Modifier.padding(top = 20.dp).width(48.dp).height(48.dp).clip(
                CircleShape).noRippleClickable {
                // The helper returns a click action that is invoked immediately. It is given the
                // dialog and no-internet flags rather than the model.
                SelectImageClick(context, selectImageDialog, noInternetConnection)()
            }, contentDescription = "user_profile_in_profile", contentScale = ContentScale.Crop)

        }else{
            if(model.communityUserProfile.value.user_name.isNotEmpty()){
                // The badge stands in for a photo: a basicColor circle holding the text that
                // DateUtil.firstLater derives from user_name. Its tap goes through
                // SelectImageClickSecond, not SelectImageClick.
                Box(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .width(48.dp)
                        .height(48.dp)
                        .clip(CircleShape)
                        .background(color = basicColor)
                        .noRippleClickable { SelectImageClickSecond(context, selectImageDialog, noInternetConnection)() },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        DateUtil.firstLater(model.communityUserProfile.value.user_name),
                        color = Color.White,
                        fontSize = 24.sp,
                        fontFamily = gothamBold
                    )

                }
            }
            else{
                Image(painter = painterResource(id = R.drawable.ic_user_anonymus), modifier =
                Modifier.padding(top = 20.dp).width(48.dp).height(48.dp).clip(
                    CircleShape), contentDescription = "user_profile_in_profile")
            }
        }
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(14.dp))
        // An empty user_name shows the anonymous resource string instead.
        Text(
            model.communityUserProfile.value.user_name.ifEmpty { stringResource(id =
                R.string.anonymous)
            },
            color = textColor,
            fontSize = 15.sp,
            fontFamily = gothamBold
        )

        // A user without a name gets a tappable set-up card instead of the about text. This Card
        // uses clickable, so unlike the other taps in this function it shows a ripple.
        if (model.communityUserProfile.value.user_name.isEmpty()){
            Card(
                modifier = Modifier
                    .padding(6.dp)
                    .clickable(
                        onClick = { SetDialogProfileClick(context, setDialogProfile, noInternetConnection)() }
                    ),
                shape = RoundedCornerShape(8.dp)
            ) {
                ProfileSetUpText(context)
            }

        }else {
            // The about block renders only when a name is set and user_about is non-empty. An
            // empty about leaves nothing between the name and the stats row.
            if (model.communityUserProfile.value.user_about.isNotEmpty()) {
                Box(
                    modifier = Modifier.fillMaxWidth().padding(
                        start = 38.dp,
                        top = 6.dp,
                        end = 38.dp,
                        bottom = 15.dp
                    ),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // maxLines is read from maxLine on each composition, so a toggle that
                        // changes maxLine.intValue makes this text recompose with the new limit.
                        // For example, with maxLine at 3 and an about that wraps to 5 lines, the
                        // layout reports lineCount 3. That meets the limit, so seeMoreVisibility
                        // is raised.
                        Text(
                            model.communityUserProfile.value.user_about,
                            modifier = Modifier.fillMaxWidth(),
                            color = textColor,
                            fontSize = 14.sp,
                            fontFamily = gothamBook,
                            textAlign = TextAlign.Center,
                            maxLines = maxLine.intValue,
                            onTextLayout = { textLayoutResult: TextLayoutResult ->
                                lineCount.intValue = textLayoutResult.lineCount
                                // The toggle is needed once the text reaches the current line limit
                                if (lineCount.intValue >= maxLine.intValue) {
                                    // This callback only ever sets the flag to true; this function
                                    // never sets it back to false.
                                    seeMoreVisibility.value = true
                                }
                            },
                        )

                        // The see-less link sits below the text inside the Column. It appears only
                        // when the label equals the see_less resource in the current locale, and
                        // the comparison is by string value, so seeMoreLess must be filled from
                        // that same resource.
                        if (seeMoreVisibility.value && seeMoreLess.value == context.resources.getString(
                                R.string.see_less
                            )
                        ) {
                            // The label is lowercased for display only, while seeMoreLess keeps
                            // its stored casing so the equality checks above still match.
                            // *colorStops spreads the array into the vararg colorStops parameter
                            // of linearGradient.
                            Text(
                                text = seeMoreLess.value.lowercase(),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.End)
                                    .background(
                                        brush = Brush.linearGradient(
                                            colorStops = *colorStops
                                        )
                                    )
                                    .noRippleClickable(
                                        onClick = {
                                            SeeMoreToggleClick(
                                                context,
                                                seeMoreLess,
                                                lineCount,
                                                maxLine
                                            )()
                                        }
                                    ),
                                color = basicColor,
                                fontSize = 15.sp,
                                fontFamily = gothamBold,
                                textAlign = TextAlign.End
                            )
                        }
                    }
                    // The see-more link is a second child of the Box, aligned BottomEnd. It
                    // therefore draws over the bottom of the truncated text, and its gradient
                    // background covers the text underneath it.
                    if (seeMoreVisibility.value && seeMoreLess.value == context.resources.getString(
                            R.string.see_more
                        )
                    ) {
                        // This link uses SeeMoreToggleClickSecond and is passed the same
                        // seeMoreLess, lineCount and maxLine holders as the see-less link. Any
                        // change either helper makes to maxLine is what the about Text reads on
                        // the next composition.
                        Text(
                            text = seeMoreLess.value.lowercase(),
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.BottomEnd)
                                .background(
                                    brush = Brush.linearGradient(
                                        colorStops = *colorStops
                                    )
                                )
                                .noRippleClickable(
                                    onClick = {
                                        SeeMoreToggleClickSecond(
                                            context,
                                            seeMoreLess,
                                            lineCount,
                                            maxLine
                                        )()
                                    }
                                ),
                            color = basicColor,
                            fontSize = 15.sp,
                            fontFamily = gothamBold,
                            textAlign = TextAlign.End
                        )
                    }
                }
            }
        }

        // Three stat columns share the width evenly. Each shows a count in basicColor above a
        // label, and each tap goes to a helper given the model, navController and
        // noInternetConnection.
        Row (modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp, bottom = 15.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .padding(top = 5.dp, bottom = 5.dp)
                    .noRippleClickable(
                        onClick = {
                            FollowersClick(
                                context,
                                model,
                                navController,
                                noInternetConnection
                            )()
                        }
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // An empty followers list shows "-" rather than 0. Otherwise the list size is
                // shown, so 12 followers display as "12".
                Text(
                    if (model.communityUserProfile.value.followers.isEmpty()) "-" else model.communityUserProfile.value.followers.size.toString(),
                    color = basicColor,
                    fontSize = 14.sp,
                    fontFamily = gothamBold
                )
                Text(
                    context.resources.getString(R.string.followers),
                    modifier = Modifier.padding(top = 4.dp),
                    color = textColor,
                    fontSize = 12.sp,
                    fontFamily = gothamMedium
                )
            }
            Column(
                modifier = Modifier
                    .padding(top = 5.dp, bottom = 5.dp)
                    .noRippleClickable(
                        onClick = {
                            FollowingClick(
                                context,
                                model,
                                navController,
                                noInternetConnection
                            )()
                        }
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Follows the same rule as followers: "-" for an empty following list, otherwise
                // its size.
                Text(
                    if (model.communityUserProfile.value.following.isEmpty()) "-" else model.communityUserProfile.value.following.size.toString(),
                    color = basicColor,
                    fontSize = 14.sp,
                    fontFamily = gothamBold
                )
                Text(
                    context.resources.getString(R.string.following),
                    modifier = Modifier.padding(top = 4.dp),
                    color = textColor,
                    fontSize = 12.sp,
                    fontFamily = gothamMedium
                )
            }

            Column(
                modifier = Modifier
                    .padding(top = 5.dp, bottom = 5.dp)
                    .noRippleClickable(
                        onClick = {
                            MyGroupsClick(
                                context,
                                model,
                                navController,
                                noInternetConnection
                            )()
                        }
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The group count comes from model.userJoinedGroupId rather than from
                // communityUserProfile, so it reflects whatever the model holds for joined groups,
                // apart from the profile object. An empty collection shows "-".
                Text(
                    if (model.userJoinedGroupId.isEmpty()) "-" else model.userJoinedGroupId.size.toString(),
                    color = basicColor,
                    fontSize = 14.sp,
                    fontFamily = gothamBold
                )
                Text(
                    context.resources.getString(R.string.group),
                    modifier = Modifier.padding(top = 4.dp),
                    color = textColor,
                    fontSize = 12.sp,
                    fontFamily = gothamMedium
                )
            }
        }
    }
}
