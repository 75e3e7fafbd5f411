/*
 * Shows a full-screen story viewer for the selected blog. InsightStoriesScreen picks the image
 * list that matches the stored app language and hands it to BlogStories as a tap-driven pager. On
 * top of the pager it draws one BlogStoryIndicator bar per page and a close icon. Swiping is
 * disabled, so pages change only when BlogStories handles a tap and scrolls the shared pagerState,
 * which the indicator row also reads. A forward tap on the last page calls back into the screen,
 * which may save a completion flag through DataStoreViewModel.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.insights

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun InsightStoriesScreen(navController: NavHostController, knowItViewModel: KnowItViewModel,dataStoreViewModel: DataStoreViewModel) {

    // The selected blog is collected with lifecycle awareness, so the screen recomposes with new
    // story lists when blogSelected emits.
    val state = knowItViewModel.blogSelected.collectAsStateWithLifecycle()
    // This one pagerState is shared by the pager and the indicator row, so bars and pages stay in
    // step; it starts at page 0 each time the screen enters composition.
    val pagerState = rememberPagerState(initialPage = 0)
    val coroutineScope = rememberCoroutineScope()
    // The two flags are read through .value inside the onLastStoryTap lambda, so each tap sees
    // their values at that moment rather than at composition.
    val isStoryComplete = dataStoreViewModel.isStoryComplete.collectAsStateWithLifecycle()
    val isStoryRating = dataStoreViewModel.isStoryRating.collectAsStateWithLifecycle()

    val appLanguage by dataStoreViewModel.appLanguage.collectAsStateWithLifecycle()

    // Only "en", "de", "fr" and "es" pick a specific field; any other code falls back to stories.
    // For example, "de" selects stories_g.
    var storiesList = when (appLanguage) {
        "en" -> state.value.stories
        "de" -> state.value.stories_g
        "fr" -> state.value.stories_f
        "es" -> state.value.stories_s
        else -> state.value.stories
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // Completion is saved only while both flags are false; once isStoryComplete flows back as
        // true, further last-page taps save nothing.
        BlogStories(scope = coroutineScope, pagerState = pagerState, blogList = storiesList, onLastStoryTap = {
            if(!isStoryComplete.value && !isStoryRating.value) dataStoreViewModel.saveIsStoryComplete(true)
        })
        // This Column is declared after BlogStories inside the Box, so it draws over the images;
        // the gradient fades from 10% black to transparent behind the bars and the close icon.
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            Color.Black.copy(alpha = 0.1f),
                            Color.Transparent
                        )
                    )
                ),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(5.dp)
                    .align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The bar count comes from the same language-picked storiesList as the pager
                // pages, so there is one bar per page.
                storiesList.forEachIndexed { index, _ ->
                    BlogStoryIndicator(color = index <= pagerState.currentPage)
                }
            }

            // Unspecified tint keeps the drawable's own colours instead of applying a single tint
            // colour.
            Icon(
                painter = painterResource(id = R.drawable.cross),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(end = 15.dp)
                    .noRippleClickable {
                        // Closing only pops the back stack and saves no completion flag.
                        navController.popBackStack()
                    },
                tint = Color.Unspecified
            )

        }
    }
    }

@Composable
fun BlogStories(
    scope: CoroutineScope,
    pagerState: PagerState,
    blogList: List<String>,
    onLastStoryTap: () -> Unit
) {
    val context = LocalContext.current
    // A single isLoading flag serves every page, so it holds whatever the most recent onLoading or
    // onSuccess callback set.
    var isLoading by remember { mutableStateOf(false) }

    // With userScrollEnabled false, scrollToPage calls from the tap handler are the only way to
    // change pages; an empty list gives zero pages.
    HorizontalPager(
        count = blogList.size,
        state = pagerState,
        userScrollEnabled = false
    ) { page ->
        val blogItem = blogList[page]
        // The grey placeholder is emitted before AsyncImage, so the image is drawn after it on the
        // same page.
        if(isLoading){
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xFFD7D7D7)),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.stories_placeholder),
                    contentDescription = "Stories Placeholder"
                )
            }
        }
        AsyncImage(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // The width is in pixels, the same unit as offset.x; with a width of 1080, a
                    // tap at x = 300 is below 540 and goes back.
                    val maxWidth = size.width
                    // Tapping the left half goes back, the right half goes forward
                    detectTapGestures { offset ->
                        if (offset.x < maxWidth / 2 && pagerState.currentPage > 0)
                            scope.launch() {
                                pagerState.scrollToPage(pagerState.currentPage - 1)
                            }
                        if (offset.x > maxWidth / 2) {
                            // With 5 stories lastIndex is 4, so a forward tap on page 4 fires the
                            // callback instead of scrolling past the end.
                            if (pagerState.currentPage == blogList.lastIndex)
                                onLastStoryTap()
                            else
                                scope.launch {
                                    // scrollToPage jumps without animation; only the image
                                    // crossfade softens the change.
                                    pagerState.scrollToPage(pagerState.currentPage + 1)
                                }
                        }
                    }
                },
            model = ImageRequest.Builder(context)
                .data(blogItem)
                .crossfade(true)
                .crossfade(500)
                .build(),
            contentDescription = "Blog Story",
            onLoading = {
                isLoading = true
            },
            onSuccess = {
                isLoading = false
            },
            contentScale = ContentScale.Crop
        )

    }
}

@Composable
fun RowScope.BlogStoryIndicator(color: Boolean) {
    // A true value marks a page at or before the current one; with currentPage 2, bars 0 to 2 are
    // solid white and the rest are 40% white.
    val indicatorColor = if (color) Color.White else Color.White.copy(alpha = 0.4f)
    // Weight 1f gives each bar an equal share of the row's width, whatever the number of stories.
    Divider(
        modifier = Modifier
            .weight(1f)
            .padding(1.5.dp)
            .height(2.dp),
        color = indicatorColor
    )
}
