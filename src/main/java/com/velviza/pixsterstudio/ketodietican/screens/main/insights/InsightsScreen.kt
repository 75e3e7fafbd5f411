/*
 * Builds the keto insights feed: a header with a bookmarks shortcut, a lazy list of blog blocks
 * held in KnowItViewModel, and dialogs for loading and image blogs. Blogs are fetched one section
 * at a time. Each successful result in knowItFlow is turned into a BlogListData block, the
 * section's last document id is stored for paging, and incrementSectionNumber requests the next
 * section. Past section 9 it wraps back to 1 and hides the loader. The screen also triggers an
 * in-app review after the second saved article and a custom rating sheet once a story is
 * completed.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.insights

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.BlogListData
import com.velviza.pixsterstudio.ketodietican.data.model.KnowItData
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.util.rememberReviewTask
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.launch
import unnamed.Screen

/**
 * Composes the feed and drives the section fetch chain from composition: the first launch requests
 * section 1, and every Success emission requests the next section.
 */
@Composable
fun InsightsScreen(
    navController: NavHostController,
    knowItViewModel: KnowItViewModel,
    dataStoreViewModel: DataStoreViewModel,
    mealViewModel: MealViewModel,
    bottomSheetState: ModalBottomSheetState,
) {
    val mContext = LocalContext.current
    val scope = rememberCoroutineScope()

    // Lifecycle-aware snapshots of the view models' flows; reading them in composition makes the
    // screen recompose when the stored values change.
    val knowItState = knowItViewModel.knowItFlow.collectAsStateWithLifecycle()
    val saveArticleCount = dataStoreViewModel.saveArticleCount.collectAsStateWithLifecycle()
    val isStoryComplete = dataStoreViewModel.isStoryComplete.collectAsStateWithLifecycle()
    val isStoryRating = dataStoreViewModel.isStoryRating.collectAsStateWithLifecycle()
    val appLanguage = dataStoreViewModel.appLanguage.collectAsStateWithLifecycle()

    val loadingDialog = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    val user_uid = knowItViewModel.user_uid

    // Shared with every InsightsItem, which can write a changed block here and set clicked; the
    // block below then reconciles it against the view model's list.
    val blogListData = remember { mutableStateOf(BlogListData()) }
    val clicked = remember { mutableStateOf(false) }

    // Runs only when an item has posted a non-default block and flagged a click; both holders are
    // reset so the block is handled once.
    if (blogListData.value != BlogListData() && clicked.value) {
        when (blogListData.value.type) {
            "Cell2", "Cell4", "Cell6" -> {
                knowItViewModel.blogList.map { dbData ->
                    val matches = dbData.blogList.any {
                        val check = blogListData.value.blogList.any { data ->
                            data.collectionName == it.collectionName
                        }
                        val check1 = blogListData.value.blogList.any { data ->
                            data.collectiondocName == it.collectiondocName
                        }
                        check && check1
                    }
                    if (matches) {
                        blogListData.value
                    } else {
                        dbData
                    }
                }.let {
                    // The mapped blocks are written back into the view model's list in place, and
                    // the reset happens whenever the mapped list has at least one element, whether
                    // or not an entry matched.
                    if (it.any()) {
                        it.forEachIndexed { index, block -> knowItViewModel.blogList[index] = block }
                        blogListData.value = BlogListData()
                        clicked.value = false
                    }
                }
            }

            "Cell1", "Cell7" -> {
                knowItViewModel.blogList.map {
                    // Single-blog cells are matched by the pair of collectionName and
                    // collectiondocName on singleBlog.
                    if (it.singleBlog.collectionName == blogListData.value.singleBlog.collectionName
                        && it.singleBlog.collectiondocName == blogListData.value.singleBlog.collectiondocName
                    ) {
                        blogListData.value
                    } else {
                        it
                    }
                }.let {
                    if (it.any()) {
                        it.forEachIndexed { index, block -> knowItViewModel.blogList[index] = block }
                        blogListData.value = BlogListData()
                        clicked.value = false
                    }
                }
            }
        }
    }

    /*For Image dialog*/
    val knowItData = remember { mutableStateOf(KnowItData()) }
    // InsightsItem sets knowItData and raises this flag to open the image blog dialog; the
    // dialog's dismiss callback lowers it again.
    val imageBlogDialog = remember { mutableStateOf(false) }
    if (imageBlogDialog.value) {
        ImageBlogItemDialog(
            knowItData.value,
            appLanguage.value
        ) {
            imageBlogDialog.value = false
        }
    }


    /*For in app Review*/
    val manager = remember { ReviewManagerFactory.create(mContext) }
    val info = rememberReviewTask(manager)

    // Keyed on Unit, so it runs once when the screen enters composition and not on recomposition.
    LaunchedEffect(Unit) {
        // fetch the first section when no blogs are loaded yet
        if (knowItViewModel.blogList.isEmpty()) {
            loadingDialog.value = true
            // Fetches section 1 only when nothing is loaded yet, paging after sectionOneLastId.
            // The Success branch below then continues through the remaining sections.
            knowItViewModel.getBlog(
                "Knowit_section1",
                1,
                knowItViewModel.sectionOneLastId.toInt()
            )
        }
        // Shows the rating sheet once per completed story: the complete flag is cleared and the
        // rated flag set before the sheet opens, so a later launch skips this.
        if (!isStoryRating.value && isStoryComplete.value) {
            dataStoreViewModel.saveIsStoryComplete(false)
            dataStoreViewModel.saveIsStoryRating(true)
            mealViewModel.bottomSheetValue.value = "CustomRating"
            mealViewModel.customRatingID.intValue = 6
            scope.launch { bottomSheetState.show() }
        }
    }
    // Runs in composition, not in an effect; storing 3 moves the count past 2 so the review
    // request stops once the stored value updates. mContext must be an Activity for
    // launchReviewFlow.
    if (saveArticleCount.value == 2) {
        dataStoreViewModel.saveSaveArticleCount(3)
        Log.wtf("RatingReview", "Article Saved 2nd time")
        info?.let { reviewInfo ->
            manager.launchReviewFlow(mContext as Activity, reviewInfo)
        }
    }

    if (loadingDialog.value) {
        // Back press and outside taps are disabled. The loader is meant to close through the
        // callback that incrementSectionNumber runs at the end of the chain.
        Dialog(
            onDismissRequest = { loadingDialog.value = false },
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
            content = {
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .fillMaxSize(),
                    content = {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(5.dp)
                        )
                    }
                )
            })
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(mainBackGroundColor)
                .padding(horizontal = 20.dp, vertical = 15.dp)
        ) {
            Text(
                text = stringResource(id = R.string.keto_insights),
                modifier = Modifier.align(Alignment.CenterStart),
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold))
            )

            // Clears bookmarksList before navigating, so the bookmarks screen starts from an empty
            // list.
            Icon(
                painter = painterResource(id = R.drawable.ic_bookmark_fill),
                contentDescription = "Icon",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .noRippleClickable {
                        EventsHelper.analytics("home_bookmarklist")
                        knowItViewModel.bookmarksList.clear()
                        navController.navigate(Screen.BookmarksScreen.route)
                    },
                tint = Color.Unspecified
            )
        }
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(color = mainBackGroundColor),
            contentPadding = PaddingValues(vertical = 10.dp),
            reverseLayout = false,
            verticalArrangement = Arrangement.spacedBy(25.dp),
            state = listState
        ) {
            // Items are addressed by index; InsightsItem receives the shared state holders and
            // reads its block from the view model itself.
            items(knowItViewModel.blogList.size) { item ->
                InsightsItem(
                    item,
                    knowItViewModel,
                    mContext,
                    user_uid,
                    appLanguage,
                    blogListData,
                    clicked,
                    dataStoreViewModel,
                    saveArticleCount,
                    navController,
                    knowItData,
                    imageBlogDialog
                )
            }
            // The end-of-feed footer appears only when sections 1 through 9 have all been marked
            // complete by an empty fetch result.
            if (knowItViewModel.completedSection.contains(1) && knowItViewModel.completedSection.contains(
                    2
                ) && knowItViewModel.completedSection.contains(3)
                && knowItViewModel.completedSection.contains(4) && knowItViewModel.completedSection.contains(
                    5
                ) && knowItViewModel.completedSection.contains(6)
                && knowItViewModel.completedSection.contains(7) && knowItViewModel.completedSection.contains(
                    8
                ) && knowItViewModel.completedSection.contains(9)
            ) {
                item {
                    Text(
                        text = "All Section Data Fetched",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 10.dp), style = TextStyle(fontSize = 12.sp).copy(
                            textAlign = TextAlign.Center
                        )
                    )
                    Text(
                        text = "No more Blogs to Show",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 10.dp), style = TextStyle(fontSize = 12.sp).copy(
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }


        }
    }

    // Reacts to the latest fetch result. null means nothing is pending, Loading only logs, and
    // Failure shows the exception message once when the branch enters composition.
    when (val resource = knowItState.value) {
        null -> {}
        is Resource.Failure -> {
            LaunchedEffect(Unit) {
                loadingDialog.value = false
                Toast.makeText(mContext, resource.exception.message, Toast.LENGTH_SHORT).show()
            }
        }

        is Resource.Loading -> {
            Log.d("KnowItLoading", "Section ${knowItViewModel.section} Loading...")
        }

        is Resource.Success -> {
            // Keyed on the result, so each section's result is handled once, also when the next
            // one arrives before the screen has seen the Loading in between (an answer at once).
            // It turns the result into a feed block and then requests the next section.
            LaunchedEffect(resource) {
                // The flow is cleared before the result is consumed; resource still holds this
                // emission, so the processing below is unaffected.
                knowItViewModel.clearDataFlow()
                if (resource.result.documents.isNotEmpty()) {
                    // Stores the last document id for the current section. The next getBlog for
                    // that section receives it as its third argument, so paging resumes after it.
                    when (knowItViewModel.section) {
                        1 -> knowItViewModel.sectionOneLastId =
                            resource.result.toObjects(KnowItData::class.java).last().id
                        2 -> knowItViewModel.sectionTwoLastId =
                            resource.result.toObjects(KnowItData::class.java).last().id
                        3 -> knowItViewModel.sectionThreeLastId =
                            resource.result.toObjects(KnowItData::class.java).last().id

                        4 -> knowItViewModel.sectionFourLastId =
                            resource.result.toObjects(KnowItData::class.java).last().id
                        5 -> knowItViewModel.sectionFiveLastId =
                            resource.result.toObjects(KnowItData::class.java).last().id
                        6 -> knowItViewModel.sectionSixLastId =
                            resource.result.toObjects(KnowItData::class.java).last().id
                        7 -> knowItViewModel.sectionSevenLastId =
                            resource.result.toObjects(KnowItData::class.java).last().id
                        8 -> knowItViewModel.sectionEightLastId =
                            resource.result.toObjects(KnowItData::class.java).last().id
                        9 -> knowItViewModel.sectionNineLastId =
                            resource.result.toObjects(KnowItData::class.java).last().id
                    }
                    // The first document's celltype decides the layout of the whole block. A type
                    // outside the listed cells adds nothing, but the last id is still recorded.
                    when (val cellType =
                        resource.result.toObjects(KnowItData::class.java).first().celltype) {
                        "Cell1", "Cell7" -> {
                            // Single-blog cells take only the first document, and its data must be
                            // non-null here.
                            val knowItData =
                                Other().knowItData(resource.result.documents.first().data!!)
                            knowItViewModel.addBlogInList(
                                BlogListData(singleBlog = knowItData, type = cellType)
                            )
                        }

                        "Cell2", "Cell4", "Cell6" -> {
                            // Multi-blog cells collect every document; documents whose data is
                            // null are skipped.
                            val dataList = arrayListOf<KnowItData>()
                            resource.result.documents.map { document ->
                                document.data?.let { dataList.add(Other().knowItData(it)) }
                            }
                            knowItViewModel.addBlogInList(
                                BlogListData(blogList = dataList, type = cellType)
                            )
                        }
                    }
                } else {
                    // An empty result marks the section as exhausted. incrementSectionNumber then
                    // skips it, and the footer check above depends on it.
                    knowItViewModel.completedSection.add(knowItViewModel.section)
                }
                // Advances to the next section. The loader callback only runs when the chain wraps
                // past section 9.
                incrementSectionNumber(knowItViewModel) { loadingDialog.value = false }
            }
        }
    }
}

/**
 * Moves knowItViewModel.section forward by one and requests that section's collection, paging
 * after its stored last id. Each section has its own second argument: 1 for sections 2, 5, 7 and
 * 9, 3 for section 6 and 2 for section 8. Example: after section 3 loads with section 4 marked
 * complete, the call recurses, section becomes 5, and Knowit_section5 is requested.
 */
fun incrementSectionNumber(knowItViewModel: KnowItViewModel, loadingDialog: () -> Unit) {
    knowItViewModel.section = knowItViewModel.section + 1
    // Completed sections are skipped by recursion, which ends because section grows by one on each
    // call. The recursive call passes the caller's callback on, so the loader still closes when
    // the chain ends. Values above 10 match no branch and request nothing.
    if (knowItViewModel.completedSection.contains(knowItViewModel.section)) {
        incrementSectionNumber(knowItViewModel, loadingDialog)
    } else {
        when (knowItViewModel.section) {
            2 -> knowItViewModel.getBlog(
                "Knowit_section${knowItViewModel.section}",
                1,
                knowItViewModel.sectionTwoLastId.toInt()
            )

            // Sections 3 and 4 pass 3 when isPagination is false and 2 when it is true.
            3 -> knowItViewModel.getBlog(
                "Knowit_section${knowItViewModel.section}",
                if (!knowItViewModel.isPagination.value) 3 else 2,
                knowItViewModel.sectionThreeLastId.toInt()
            )

            4 -> knowItViewModel.getBlog(
                "Knowit_section${knowItViewModel.section}",
                if (!knowItViewModel.isPagination.value) 3 else 2,
                knowItViewModel.sectionFourLastId.toInt()
            )

            5 -> knowItViewModel.getBlog(
                "Knowit_section${knowItViewModel.section}",
                1,
                knowItViewModel.sectionFiveLastId.toInt()
            )

            6 -> knowItViewModel.getBlog(
                "Knowit_section${knowItViewModel.section}",
                3,
                knowItViewModel.sectionSixLastId.toInt()
            )

            7 -> knowItViewModel.getBlog(
                "Knowit_section${knowItViewModel.section}",
                1,
                knowItViewModel.sectionSevenLastId.toInt()
            )

            8 -> knowItViewModel.getBlog(
                "Knowit_section${knowItViewModel.section}",
                2,
                knowItViewModel.sectionEightLastId.toInt()
            )

            9 -> knowItViewModel.getBlog(
                "Knowit_section${knowItViewModel.section}",
                1,
                knowItViewModel.sectionNineLastId.toInt()
            )
            // After section 9 the chain wraps: section goes back to 1, the list is set, the loader
            // callback runs, the flow is cleared, and lastBlogReached is raised. Nothing is
            // fetched from here.
            10 -> {
                knowItViewModel.section = 1
                knowItViewModel.setBlogList()
                loadingDialog()
                knowItViewModel.clearDataFlow()
                knowItViewModel.lastBlogReached.value = true
            }
        }
    }

}
