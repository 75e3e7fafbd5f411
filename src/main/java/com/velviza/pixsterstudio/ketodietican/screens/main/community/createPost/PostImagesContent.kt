/*
 * Draws the image preview area of the post editor from shared view-model state. The post type
 * string selects either one full-size photo or a side-by-side before/after pair with date and
 * weight captions. Each photo slot picks its source by one rule: in edit mode, with no newly
 * picked bitmap and a non-empty stored URL, it loads the URL; otherwise it loads the bitmap.
 * Remove icons reset the post type to an empty string and clear the matching bitmaps and URLs, so
 * the whole preview disappears on the next recomposition.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community.createPost

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.blackWithAlpha
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

/**
 * Holds what the preview reads: the view model for post type, before/after data and stored URLs,
 * the from string compared against "Edit", and the caller's single-image bitmap state, which only
 * the single-image branch reads.
 */
class PostImagesContent(
    private val communityViewModel: CommunityViewModel,
    private val from: String,
    private val selectedImageBitmap: MutableState<Bitmap?>,
) {
    /**
     * Because invoke is an operator, an instance is called like a function inside a composable,
     * e.g. PostImagesContent(vm, from, bitmap)(). It reads postType on each recomposition, so
     * writes to that state elsewhere switch the preview between layouts.
     */
    @Composable
    operator fun invoke() {
        // The two checks are separate ifs, but postType holds one string, so at most one layout is
        // drawn.
        if (communityViewModel.postType.value == "s_image") {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // When editing without a newly picked image, show the stored image URL
                if (from == "Edit" && selectedImageBitmap.value == null && communityViewModel.singleImageUrl.value.isNotEmpty()) {
                    // Size.ORIGINAL asks Coil to decode at the image's full resolution rather than
                    // the view's size; Crop then fills the box and trims whatever overflows.
                    Image(
                        painter = rememberAsyncImagePainter(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(communityViewModel.singleImageUrl.value)
                                .size(Size.ORIGINAL)
                                .build(),
                            contentScale = ContentScale.Crop,
                        ),
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                        contentDescription = "postImageView",
                    )
                } else {
                    // Reached when creating a post, or when editing after a new image was picked
                    // or while the stored URL is empty; the source is the caller's bitmap state,
                    // not a view-model field.
                    Image(
                        painter = rememberAsyncImagePainter(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(selectedImageBitmap.value)
                                .size(Size.ORIGINAL)
                                .build(),
                            contentScale = ContentScale.Crop,
                        ),
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                        contentDescription = "postImageView",
                    )
                }
                // Declared after the photo so it draws on top of it, pinned to the top-right
                // corner with a 10dp inset.
                Image(
                    painter = painterResource(R.drawable.ic_remove_image),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(10.dp)
                        .noRippleClickable {
                            // Emptying postType makes both ifs false, so the preview goes away on
                            // the next recomposition; all three writes run in the same click
                            // callback.
                            communityViewModel.postType.value = ""
                            communityViewModel.clearSingleImageBitmap()
                            // Clearing the stored URL matters in edit mode: if it stayed non-empty
                            // while the bitmap was null, setting postType back to s_image would
                            // show the old stored photo again.
                            communityViewModel.singleImageUrl.value = ""
                        },
                    contentDescription = "clearSingleImage",
                )
            }
        }
        // Any value other than s_image and beforeafter, including the empty string set by the
        // remove icons, draws nothing.
        if (communityViewModel.postType.value == "beforeafter") {
            // The background is applied before the 1dp end padding, so a 1dp white strip shows at
            // the right edge; because the two halves take all the width, SpaceEvenly leaves no
            // gaps.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceEvenly,
                modifier = Modifier
                    .background(Color.White)
                    .fillMaxSize()
                    .padding(end = 1.dp),
            ) {
                // fillMaxWidth(0.5f) takes half the row's content width; e.g. a 361dp row minus
                // 1dp padding gives 360dp, so this half is 180dp and the next Box fills the
                // remaining 180dp.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .fillMaxHeight(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The before and after slots choose their source independently, so an edit
                    // that replaces only the after photo still shows the stored before URL next to
                    // the new after bitmap.
                    if (from == "Edit" && communityViewModel.beforeImageBitmap.value == null && communityViewModel.beforeImageUrl.value.isNotEmpty()) {
                        Image(
                            painter = rememberAsyncImagePainter(
                                model = ImageRequest.Builder(LocalContext.current)
                                    .data(communityViewModel.beforeImageUrl.value)
                                    .size(Size.ORIGINAL)
                                    .build(),
                                contentScale = ContentScale.Crop,
                            ),
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                            contentDescription = "beforeImageInPost",
                        )
                    } else {
                        Image(
                            painter = rememberAsyncImagePainter(
                                model = ImageRequest.Builder(LocalContext.current)
                                    .data(communityViewModel.beforeImageBitmap.value)
                                    .size(Size.ORIGINAL)
                                    .build(),
                                contentScale = ContentScale.Crop,
                            ),
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                            contentDescription = "beforeImageInPost",
                        )
                    }
                    // Drawn after the photo and aligned to the bottom, this column lays a
                    // translucent band carrying the caption over the lower part of the image.
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterVertically),
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(blackWithAlpha)
                            .align(Alignment.BottomCenter),
                    ) {
                        // The template turns the date value into text as it is, with no formatting
                        // applied here.
                        Text(
                            text = "${communityViewModel.beforeDate.value}",
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center,
                            color = Color.White,
                            fontFamily = gothamMedium,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 14.dp),
                        )
                        // Weight and unit are joined with a space, e.g. 72.5 and kg give "72.5
                        // kg"; both halves read the same unit value.
                        Text(
                            text = "${communityViewModel.beforeWeight.value} ${communityViewModel.unitOfMeasure.value}",
                            fontFamily = gothamBold,
                            fontSize = 14.sp,
                            color = basicColor,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 13.dp),
                        )
                    }
                }
                // Inside the Row, fillMaxSize only gets the width left over after the first Box is
                // measured, which makes this the right half.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Same source rule as the before slot, applied to the after bitmap and URL.
                    if (from == "Edit" && communityViewModel.afterImageBitmap.value == null && communityViewModel.afterImageUrl.value.isNotEmpty()) {
                        Image(
                            painter = rememberAsyncImagePainter(
                                model = ImageRequest.Builder(LocalContext.current)
                                    .data(communityViewModel.afterImageUrl.value)
                                    .size(Size.ORIGINAL)
                                    .build(),
                                contentScale = ContentScale.Crop,
                            ),
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                            contentDescription = "afterImageInPost",
                        )
                    } else {
                        Image(
                            painter = rememberAsyncImagePainter(
                                model = ImageRequest.Builder(LocalContext.current)
                                    .data(communityViewModel.afterImageBitmap.value)
                                    .size(Size.ORIGINAL)
                                    .build(),
                                contentScale = ContentScale.Crop,
                            ),
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                            contentDescription = "afterImageInPost",
                        )
                    }
                    // The only remove icon in this layout sits on the after half, and one tap
                    // clears both halves.
                    Image(
                        painter = painterResource(R.drawable.ic_remove_image),
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(10.dp)
                            .noRippleClickable {
                                // Like the single-image remove, resetting postType hides the pair;
                                // dates and weights are not reset here, only the type, the bitmaps
                                // and the URLs.
                                communityViewModel.postType.value = ""
                                communityViewModel.clearBeforeAfterBitmap()
                                // Both URLs are emptied so that, in edit mode, a null bitmap
                                // cannot fall back to a removed stored photo.
                                communityViewModel.beforeImageUrl.value = ""
                                communityViewModel.afterImageUrl.value = ""
                            },
                        contentScale = ContentScale.Crop,
                        contentDescription = "clearBeforeAfter",
                    )
                    // Caption band for the after half, laid out like the before one with the same
                    // alignment, spacing and translucent background.
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterVertically),
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(blackWithAlpha)
                            .align(Alignment.BottomCenter),
                    ) {
                        Text(
                            text = "${communityViewModel.afterDate.value}",
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center,
                            color = Color.White,
                            fontFamily = gothamMedium,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 14.dp),
                        )
                        // Uses the same font, size, color and 13dp bottom padding as the before
                        // weight line, so the two captions match in height.
                        Text(
                            text = "${communityViewModel.afterWeight.value} ${communityViewModel.unitOfMeasure.value}",
                            fontFamily = gothamBold,
                            fontSize = 14.sp,
                            color = basicColor,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 13.dp),
                        )
                    }
                }
            }
        }
    }
}
