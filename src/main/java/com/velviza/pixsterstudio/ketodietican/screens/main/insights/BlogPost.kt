/*
 * Composables that render a KnowItData article as cards of several sizes, a story tile, a
 * full-screen image dialog and an HTML body view. Each card picks an image URL and a title by
 * matching the appLanguage code against "de", "es" and "fr", and builds a Coil ImageRequest with a
 * placeholder and a crossfade. The cards share two small pieces, BlogLikeItem and BlogIconItem,
 * for the like counter and the icon buttons. No state is stored here: like, bookmark and share
 * state arrive as parameters, and each tap is reported back through a callback for the caller to
 * handle. ImageBlogItem is the exception: it keeps a downloaded Bitmap so its share callback can
 * receive image data.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.insights

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.webkit.WebView
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.KnowItData
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.shadowColor
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Full-width card: banner with a share icon over it, localized title, and a row with a like
 * counter and a bookmark button. The like count comes from the likeCount parameter, not from
 * knowItData, so the caller decides what number is shown.
 */
@Composable
fun LargeBlogPost(
    context: Context,
    knowItData: KnowItData,
    likeCount: Int,
    isLiked: Boolean,
    isBookmarked:Boolean,
    appLanguage:String,
    onLike: () -> Unit,
    onBookmark: () -> Unit,
    onClick: () -> Unit,
    onShareClick: () -> Unit,
) {
    // The order of modifiers matters. The outer 17.dp padding leaves a margin around the shadow.
    // The shadow is drawn before the white rounded background, so it sits behind the card. The
    // inner 12.dp padding comes before the click modifier, so only the inset content area takes
    // the tap.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 17.dp)
            .shadow(
                elevation = 8.dp,
                shape = RoundedCornerShape(20.dp),
                spotColor = shadowColor
            )
            .background(Color.White, RoundedCornerShape(20.dp))
            .padding(12.dp)
            .noRippleClickable {
                onClick.invoke()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Any code other than "de", "es" or "fr" (including "en") falls through to the default
            // imgUrl. There is no check for an empty localized URL here, unlike in BlogStoryItem.
            val imgUrl = when (appLanguage) {
                "de" -> knowItData.imgUrl_g
                "es" -> knowItData.imgUrl_s
                "fr" -> knowItData.imgUrl_f
                else -> knowItData.imgUrl
            }
            // A new request is built on every recomposition. ic_empty_article is shown until the
            // download finishes.
            val imageRequest = ImageRequest.Builder(context)
                .data(imgUrl)
                .placeholder(R.drawable.ic_empty_article)
                .crossfade(true)
                .build()
            // FillWidth keeps the image's own proportions, so the banner height follows the source
            // image rather than a fixed ratio.
            AsyncImage(
                model = imageRequest,
                contentDescription = "Large Post Banner",
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp)),
                contentScale = ContentScale.FillWidth
            )

            // Declared after the image inside the Box, so it is drawn on top and pinned to the
            // top-end corner.
            Icon(
                painter = painterResource(id = R.drawable.ic_share_i),
                contentDescription = "Share Blog",
                modifier = Modifier
                    .padding(8.dp)
                    .align(Alignment.TopEnd)
                    .noRippleClickable {
                        onShareClick.invoke()
                    },
                tint = Color.Unspecified
            )
        }
        // The "en" branch and the else branch both give the default title, so any unrecognized
        // language code shows the default title.
        Text(
            when (appLanguage){
                "en"->knowItData.title
                "es"-> knowItData.title_s
                "fr"-> knowItData.title_f
                "de"-> knowItData.title_g
                else-> knowItData.title
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp, bottom = 15.dp),
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold))
        )
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Red filled heart when liked, black outline otherwise. The row only reflects isLiked
            // and never toggles it itself.
            val likeIcon =
                if (isLiked) R.drawable.ic_favorite_red_24dp else R.drawable.ic_favorite_border_black_24dp
            BlogLikeItem(
                likeIcon = likeIcon,
                likeCount,
                onClick = {
                    onLike.invoke()
                }
            )
            val bookmarkIcon =
                if (isBookmarked) R.drawable.ic_bookmark_selected else R.drawable.ic_bookmark_unselected

            BlogIconItem(icon = bookmarkIcon) {
                onBookmark.invoke()
            }
        }
    }
}

/**
 * Fixed-width 310.dp card, the same as LargeBlogPost but with a cropped 1.7:1 banner and a 16.sp
 * title. The like count is taken from knowItData.like_ids.size, so it changes only when the caller
 * passes updated data.
 */
@Composable
fun MediumBlogItem(context: Context,
                   knowItData: KnowItData,
                   appLanguage:String,
                   onClick:
                   ()->Unit,
                   onShareClick: ()
                   ->Unit,
                   bookmarkClick: ()
                   ->Unit,
                   likeClick: ()
                   ->Unit,
                   isLiked:Boolean,
                   isBookmarked:Boolean
) {

        Column(
        modifier = Modifier
            .width(310.dp)
            .shadow(
                elevation = 8.dp,
                shape = RoundedCornerShape(20.dp),
                spotColor = shadowColor
            )
            .background(Color.White, RoundedCornerShape(20.dp))
            .padding(12.dp)
            .noRippleClickable {
                onClick.invoke()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            val imgUrl = when (appLanguage) {
                "de" -> knowItData.imgUrl_g
                "es" -> knowItData.imgUrl_s
                "fr" -> knowItData.imgUrl_f
                else -> knowItData.imgUrl
            }
            val imageRequest = ImageRequest.Builder(context)
                .data(imgUrl)
                .placeholder(R.drawable.ic_empty_article)
                .crossfade(true)
                .build()
            // aspectRatio(1.7f) fixes the height from the width. On a 310.dp card with 12.dp
            // padding on each side, the image is 286.dp wide and about 168.dp tall, and Crop trims
            // whatever overflows.
            AsyncImage(
                model = imageRequest,
                contentDescription = "Medium Post Banner",
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.7f)
                    .clip(RoundedCornerShape(10.dp)),
                contentScale = ContentScale.Crop
            )

            Icon(
                painter = painterResource(id = R.drawable.ic_share_i),
                contentDescription = "Share Blog",
                modifier = Modifier
                    .padding(8.dp)
                    .align(Alignment.TopEnd)
                    .noRippleClickable {
                        onShareClick.invoke()
                    },
                tint = Color.Unspecified
            )
        }
        Text(
            when (appLanguage){
                "en"->knowItData.title
                "es"-> knowItData.title_s
                "fr"-> knowItData.title_f
                "de"-> knowItData.title_g
                else-> knowItData.title
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp, bottom = 15.dp),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold))
        )
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val likeIcon =
                if (isLiked) R.drawable.ic_favorite_red_24dp else R.drawable.ic_favorite_border_black_24dp
            // The count is the size of the like_ids list, e.g. three ids give "3".
            BlogLikeItem(
                likeIcon = likeIcon,
                knowItData.like_ids.size,
                onClick = {
                    likeClick.invoke()
                }
            )
            val bookmarkIcon =
                if (isBookmarked) R.drawable.ic_bookmark_selected else R.drawable.ic_bookmark_unselected

            BlogIconItem(icon = bookmarkIcon) {
                bookmarkClick.invoke()
            }
        }
    }
}


/**
 * Compact list row: an 80.dp thumbnail next to the localized title. It has no like, bookmark or
 * share controls; only the whole row reports a tap.
 */
@Composable
fun SmallBlogItem(context: Context,
                  knowItData: KnowItData,
                  appLanguage:String, onClick:
                  ()->
                  Unit) {
        // spacedBy with CenterHorizontally puts 15.dp between the thumbnail and the title and
        // centers the pair when they do not fill the row.
        Row(
        modifier = Modifier
            .padding(horizontal = 19.dp, vertical = 7.dp)
            .noRippleClickable {
                onClick.invoke()
            },
        horizontalArrangement = Arrangement.spacedBy(
            15.dp,
            Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val imgUrl = when (appLanguage) {
            "de" -> knowItData.imgUrl_g
            "es" -> knowItData.imgUrl_s
            "fr" -> knowItData.imgUrl_f
            else -> knowItData.imgUrl
        }
        val imageRequest = ImageRequest.Builder(context)
            .data(imgUrl)
            .placeholder(R.drawable.ic_empty_img)
            .crossfade(true)
            .build()
        // The size is fixed at 80.dp square, so FillWidth scales to the width and the clip trims
        // any height beyond 80.dp.
        AsyncImage(
            model = imageRequest,
            contentDescription = "Small Post Banner",
            modifier = Modifier
                .size(80.dp)
                .clip(RoundedCornerShape(15.dp)),
            contentScale = ContentScale.FillWidth
        )
        Text(
            when (appLanguage){
                "en"->knowItData.title
                "es"-> knowItData.title_s
                "fr"-> knowItData.title_f
                "de"-> knowItData.title_g
                else-> knowItData.title
            },
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.gotham_medium))
        )
    }
}

/**
 * Image-only card whose share button passes a Bitmap instead of a URL. The bitmap is fetched
 * separately from the displayed AsyncImage.
 */
@Composable
fun ImageBlogItem(
    context: Context,
    knowItData: KnowItData,
    appLanguage:String,
    onClick: ()
    ->Unit, onShareClick:
        (Bitmap)
    ->
        Unit,
    onLikeClick:
        ()->
        Unit,
    isLicked: Boolean,
    likeCount: Int
) {
    // Null until the background download succeeds. It stays null if the download fails.
    val bitmapImage = remember {
        mutableStateOf<Bitmap?>(null)
    }

    // Loads the image as a bitmap so it can be handed to the share action
    LaunchedEffect(key1 = Unit) {
        // The network read runs on the IO dispatcher, off the main thread. Keyed on Unit, it runs
        // once when the item enters composition and does not re-run if knowItData later changes.
        withContext(Dispatchers.IO) {
            // Any exception (bad URL, network error) becomes null through getOrNull.
            // BitmapFactory.decodeStream can also return null for undecodable data. The stream is
            // closed by use in every case. The download uses the same localized URL as the card.
            bitmapImage.value = runCatching {
                URL(when (appLanguage) { "de" -> knowItData.imgUrl_g; "es" -> knowItData.imgUrl_s; "fr" -> knowItData.imgUrl_f; else -> knowItData.imgUrl }).openStream().use { BitmapFactory.decodeStream(it) }
            }.getOrNull()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 17.dp)
            .shadow(
                elevation = 8.dp,
                shape = RoundedCornerShape(20.dp),
                spotColor = shadowColor
            )
            .noRippleClickable {
                onClick.invoke()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val imgUrl = when (appLanguage) {
            "de" -> knowItData.imgUrl_g
            "es" -> knowItData.imgUrl_s
            "fr" -> knowItData.imgUrl_f
            else -> knowItData.imgUrl
        }
        val imageRequest = ImageRequest.Builder(context)
            .data(imgUrl)
            .placeholder(R.drawable.ic_empty_img)
            .crossfade(true)
            .build()
        // Only the top corners are rounded, and the white Row below rounds the bottom ones, so the
        // two read as one card. Unlike the other cards, there is no background on the Column
        // itself.
        AsyncImage(
            model = imageRequest,
            contentDescription = "Blog Image",
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topEnd = 20.dp, topStart = 20.dp)),
            contentScale = ContentScale.FillWidth
        )
        Row(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(bottomStart = 20.dp, bottomEnd = 20.dp))
                .background(Color.White)
                .padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The parameter is named isLicked and drives the same heart icon choice as isLiked
            // does elsewhere.
            val likeIcon =
                if (isLicked) R.drawable.ic_favorite_red_24dp else R.drawable.ic_favorite_border_black_24dp
            BlogLikeItem(
                likeIcon = likeIcon,
                knowItData.like_ids.size,
                onClick = {
                    onLikeClick.invoke()
                }
            )

            // A share tap before the bitmap has loaded, or after a failed load, does nothing,
            // because onShareClick is only invoked with a non-null bitmap.
            BlogIconItem(icon = R.drawable.ic_share_a) {
                bitmapImage.value?.let {
                    onShareClick.invoke(it)
                }
            }
        }
    }
}

/**
 * Story tile: a 180×237.dp cropped image with the title on a translucent black strip along its
 * bottom.
 */
@Composable
fun BlogStoryItem(context: Context,
                  knowItData: KnowItData,
                  appLanguage:String,
                  onClick:
                  ()->Unit
) {
    // IntrinsicSize.Min on width and height makes the Box wrap the fixed-size image, so the
    // overlay's fillMaxWidth spans exactly the 180.dp image and BottomCenter aligns it to the
    // image's bottom edge.
    Box(
        modifier = Modifier
            .width(IntrinsicSize.Min)
            .height(IntrinsicSize.Min)
            .clip(RoundedCornerShape(15.dp))
            .noRippleClickable {
                onClick.invoke()
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Localized images fall back to the default one when empty
        val imgUrl = when (appLanguage) {
            "de" -> knowItData.imgUrl_g.takeIf { it != "" }?:knowItData.imgUrl
            "es" -> knowItData.imgUrl_s.takeIf { it != "" }?:knowItData.imgUrl
            "fr" -> knowItData.imgUrl_f.takeIf { it != "" }?:knowItData.imgUrl
            else -> knowItData.imgUrl
        }
        // This request uses its own story placeholder, and the image is drawn with Crop, so
        // sources of any ratio fill the 180×237 frame.
        val imageRequest = ImageRequest.Builder(context)
            .data(imgUrl)
            .placeholder(R.drawable.ic_empty_strory)
            .crossfade(true)
            .build()

        AsyncImage(
            model = imageRequest,
            contentDescription = "Blog Story",
            modifier = Modifier
                .width(180.dp)
                .height(237.dp),
            contentScale = ContentScale.Crop
        )

        // A 50% black band behind white text keeps the title readable on any image. Declared after
        // the image, so it is drawn above it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Black.copy(alpha = 0.5F))
                .padding(10.dp)
                .align(Alignment.BottomCenter),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                when (appLanguage){
                    "en"->knowItData.title
                    "es"-> knowItData.title_s
                    "fr"-> knowItData.title_f
                    "de"-> knowItData.title_g
                    else-> knowItData.title
                },
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontSize = 13.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Pill-shaped counter: the given drawable next to likeCount as text. Used by every card that shows
 * likes.
 */
@Composable
fun BlogLikeItem(likeIcon: Int, likeCount:Int, onClick:()-> Unit) {
    // Clip comes before background so the fill is rounded. Padding comes before the click
    // modifier, so the 13×9.dp inset is outside the tappable content.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .background(mainBackGroundColor)
            .padding(horizontal = 13.dp, vertical = 9.dp)
            .noRippleClickable {
                onClick.invoke()
            },
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = likeIcon),
            contentDescription = "Blog Like",
            tint = Color.Unspecified
        )
        Text(likeCount.toString(), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.gotham_book)))
    }
}

/**
 * Square 38.dp icon button on the shared background color. The drawable id decides what it shows,
 * e.g. a bookmark or share icon.
 */
@Composable
fun BlogIconItem(icon: Int, onClick: () -> Unit) {
    // The 10.dp padding is applied inside the 38.dp size, which leaves 18.dp for the drawable
    // itself.
    Icon(
        painter = painterResource(id = icon),
        contentDescription = "Blog Like",
        modifier = Modifier
            .size(38.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(mainBackGroundColor)
            .padding(10.dp)
            .noRippleClickable { onClick.invoke() },
        tint = Color.Unspecified
    )
}

/**
 * Shows an HTML string in a WebView embedded through AndroidView. The factory runs only when the
 * view is created and there is no update block, so a later change to html does not reload the
 * page.
 */
@Composable
fun HTMLText(html: String) {
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                // textZoom is a percentage, and here it is 15 times the screen density. For
                // example, density 2.0 gives 30 and density 3.0 gives 45.
                val textSize = (15 * resources.displayMetrics.density).toInt()
                settings.textZoom = textSize
                // A null base URL and null history URL; the markup is read as UTF-8 HTML.
                loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
            }
        },
        modifier = Modifier
    )
}

/**
 * Full-screen black dialog showing the article image at its original resolution, scaled to fit.
 * Back press and outside taps both go through onDismissRequest, which calls dismiss after a short
 * delay.
 */
@Composable
fun ImageBlogItemDialog(knowItData: KnowItData, appLanguage:String, dismiss: () -> Unit) {
    val scope = rememberCoroutineScope()
    // Created fresh on each recomposition and set straight to true. onDismissRequest flips it to
    // false before dismissing.
    val animation = MutableTransitionState(false)
    animation.targetState = true
    Dialog(
        onDismissRequest = {
            animation.targetState = false
            scope.launch {
                // Waits 100 ms after setting the target to false and only then calls dismiss, from
                // the remembered scope so the coroutine is tied to this composable.
                delay(100)
                dismiss()
            }
        },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        // usePlatformDefaultWidth = false lets fillMaxSize cover the whole screen. The 50.dp
        // vertical padding and systemBarsPadding keep the image clear of the edges and system
        // bars.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
                .padding(vertical = 50.dp)
                .systemBarsPadding(),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val context = LocalContext.current
                val imgUrl = when (appLanguage) {
                    "de" -> knowItData.imgUrl_g
                    "es" -> knowItData.imgUrl_s
                    "fr" -> knowItData.imgUrl_f
                    else -> knowItData.imgUrl
                }
                // Size.ORIGINAL asks Coil to decode at the source's full pixel size rather than
                // the layout size, so the image keeps its detail. The painter's intrinsic size
                // then reflects the real image dimensions.
                val painter = rememberAsyncImagePainter(
                    model = ImageRequest.Builder(context)
                        .data(imgUrl)
                        .placeholder(R.drawable.ic_empty_img)
                        .crossfade(true)
                        .size(size = coil.size.Size.ORIGINAL)
                        .build(),
                    contentScale = ContentScale.Fit
                )
                // weight(1f, fill = false) lets the image take at most the Column's free height
                // without being stretched to it. The aspect ratio comes from the painter's
                // intrinsic size, e.g. 1200×800 gives 1.5. With matchHeightConstraintsFirst false,
                // width is tried first, and height is used only when the width-based height would
                // not fit. A painter with no size (no image, or a failed load) gets no ratio.
                val ratio = painter.intrinsicSize.let { if (it.isSpecified) it.width / it.height else Float.NaN }
                Image(
                    painter = painter,
                    contentDescription = "PreviewImageOne",
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .then(
                            if (ratio.isFinite() && ratio > 0f) Modifier.aspectRatio(
                                ratio = ratio,
                                matchHeightConstraintsFirst = false
                            ) else Modifier
                        )
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}
