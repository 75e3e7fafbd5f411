/*
 * Shows the user's bookmarked articles from KnowItViewModel.bookmarksList, fetching them once when
 * the list is empty. Each entry is drawn by LargeBlogPost, which gets four callbacks: like toggle,
 * bookmark removal, opening details and sharing. The like and bookmark callbacks call the view
 * model, change the entry's id lists in memory, then copy the changed entry into every matching
 * item of knowItViewModel.blogList, so both lists hold the same state. The local knowIt state is
 * set after a like and cleared on the next composition. An empty list shows a one-shot animation
 * and a message instead.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.insights

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.KnowItData
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.backgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.fontBlack
import com.velviza.pixsterstudio.ketodietican.ui.theme.postTextColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel
import kotlinx.coroutines.launch
import unnamed.Screen

/**
 * Reads and mutates bookmarksList, blogList, blog and user_uid on knowItViewModel directly, so
 * changes made here are seen by any other screen that shares the same view model instance.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun BookmarksScreen(
    navController: NavHostController,
    knowItViewModel: KnowItViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    val context = LocalContext.current

    // Tied to this composition, so coroutines started from the row callbacks are cancelled when
    // the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Collected with lifecycle awareness and passed unchanged to every row.
    val appLanguage by dataStoreViewModel.appLanguage.collectAsStateWithLifecycle()

    // Holds the entry last changed by a like; a freshly built KnowItData() is treated as "nothing
    // pending" by the check below.
    var knowIt by remember {
        mutableStateOf(KnowItData())
    }

    // Apply a pending bookmark update, then clear it
    if(knowIt!=KnowItData()){
        // The mapped copy, with the matching entry swapped for knowIt, is never stored; any() on
        // it is true whenever bookmarksList has at least one entry, so in that case knowIt returns
        // to the default on this pass.
        if(knowItViewModel.bookmarksList.map {
                if(it.collectionName == knowIt.collectionName && it.collectiondocName == knowIt.collectiondocName){
                    knowIt
                }else{
                    it
                }
            }.any()){
            knowIt = KnowItData()
        }
    }

    // Loaded on every composition but drawn only in the empty-state branch.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.empty_bookmark))
    // iterations = 1 plays the animation once; restartOnPlay = false keeps it from starting over
    // when isPlaying is re-evaluated.
    val progress by animateLottieCompositionAsState(
        composition, isPlaying = true, restartOnPlay = false, iterations = 1
    )

    // Keyed on Unit, so it runs once per entry into composition; the isEmpty check avoids
    // refetching when returning to a list that is already loaded.
    LaunchedEffect(Unit) { if (knowItViewModel.bookmarksList.isEmpty()) knowItViewModel.getBookmarksList("Knowit_section1", knowItViewModel) }

    Column(modifier = Modifier
        .fillMaxSize()
        .background(backgroundColor)
        .systemBarsPadding()) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 15.dp),
            verticalAlignment = Alignment.CenterVertically) {

            Image(
                modifier = Modifier.noRippleClickable {

                    // Logs the event before navigating back, so it is recorded even though this
                    // screen is then removed.
                    EventsHelper.analytics("home_bookmarklist_back")
                    DateUtil.GoBack(navController)
                },
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = "backFromBarcodeCustomFood"
            )
            Text(
                modifier = Modifier.padding(start = 12.dp),
                text = context.resources.getString(R.string.str_bookmarks),
                fontSize = 20.sp, fontFamily = gothamBold,
                color = fontBlack
            )
        }

        // Chooses between the list and the empty state; it is re-evaluated on recomposition, so
        // removing the last bookmark switches to the empty view only if that removal triggers
        // recomposition.
        if (knowItViewModel.bookmarksList.isNotEmpty()) {
            LazyColumn(contentPadding = PaddingValues(vertical = 10.dp), verticalArrangement = Arrangement.spacedBy(17.dp)) {
                // Items are keyed by position; the index it is captured by every callback below
                // and used to read bookmarksList again when the callback runs.
                items(knowItViewModel.bookmarksList.size) {
                    // Like count is like_ids.size, and the liked and bookmarked flags are whether
                    // like_ids or bookmarks_id contain user_uid; a null user_uid gives false for
                    // both.
                    LargeBlogPost(context, knowItViewModel.bookmarksList[it], knowItViewModel.bookmarksList[it].like_ids.size, knowItViewModel.bookmarksList[it].like_ids.contains(knowItViewModel.user_uid), knowItViewModel.bookmarksList[it].bookmarks_id.contains(knowItViewModel.user_uid), appLanguage, {

                        coroutineScope.launch {
                            // The current liked state is passed in, before the local toggle, so
                            // likeBlog receives the state being changed from; with a null user_uid
                            // no request is made.
                            knowItViewModel.user_uid?.let { it1 ->
                                knowItViewModel.likeBlog(
                                    knowItViewModel.bookmarksList[it].collectionName,
                                    knowItViewModel.bookmarksList[it].collectiondocName,
                                    it1,
                                    knowItViewModel.bookmarksList[it].like_ids.contains(
                                        it1
                                    )
                                )
                            }

                            // Toggles the id in memory: with like_ids = [u] and user_uid u it
                            // becomes [] and the shown count drops from 1 to 0; otherwise u is
                            // appended.
                            knowItViewModel.user_uid?.let { it1 ->
                                if (knowItViewModel.bookmarksList[it].like_ids.contains(
                                        it1
                                    )
                                ) {
                                    knowItViewModel.bookmarksList[it].like_ids.remove(
                                        it1
                                    )
                                } else {
                                    knowItViewModel.bookmarksList[it].like_ids.add(
                                        it1
                                    )
                                }
                            }

                            // Only these cell types are mirrored into blogList; any other celltype
                            // leaves blogList untouched.
                            when (knowItViewModel.bookmarksList[it].celltype) {

                                // Cells holding a single blog
                                "Cell1", "Cell7" -> {

                                    // map yields one result per blogList item, so any() is true
                                    // whenever blogList is non-empty, whether or not an item
                                    // matched by collectionName and collectiondocName.
                                    if (knowItViewModel.blogList.map { blog ->
                                            if (blog.singleBlog.collectionName == knowItViewModel.bookmarksList[it].collectionName && blog.singleBlog.collectiondocName == knowItViewModel.bookmarksList[it].collectiondocName) {
                                                Log.d("ChangedTAG", "changed: ")
                                                blog.singleBlog = knowItViewModel.bookmarksList[it]
                                            } else {
                                                Log.d("ChangedTAG", "not changed: ")
                                            }
                                        }.any()) {
                                        // Setting knowIt changes state and causes recomposition,
                                        // where the block at the top of the function runs and
                                        // clears it.
                                        knowIt = knowItViewModel.bookmarksList[it]
                                    }
                                }

                                // Cells holding a list of blogs
                                "Cell2", "Cell4", "Cell6" -> {

                                    // Matches on both collectionName and collectiondocName inside
                                    // each nested blogList.
                                    if (knowItViewModel.blogList.map { blogList ->

                                            if (blogList.blogList.any { blog ->
                                                    blog.collectionName == knowItViewModel.bookmarksList[it].collectionName && blog.collectiondocName == knowItViewModel.bookmarksList[it].collectiondocName
                                                }) {
                                                // The any() check above guarantees a match, so index
                                                // is never -1 and the assignment below stays in
                                                // bounds.
                                                val index = blogList.blogList.indexOfFirst { blog ->
                                                    blog.collectionName == knowItViewModel.bookmarksList[it].collectionName && blog.collectiondocName == knowItViewModel.bookmarksList[it].collectiondocName
                                                }

                                                Log.d("BookmarkTAG", "BookmarksScreen: changed ${knowItViewModel.bookmarksList[it]}")

                                                blogList.blogList[index] = knowItViewModel.bookmarksList[it]

                                            }
                                        }.any()) {
                                        knowIt = knowItViewModel.bookmarksList[it]
                                    }
                                }
                            }
                        }
                    }, {



                        // Always called from a bookmarked entry, so the flag passed is normally
                        // true, telling bookmarkBlog the entry is currently bookmarked.
                        val entry = knowItViewModel.bookmarksList[it]
                        coroutineScope.launch {
                            knowItViewModel.user_uid?.let { it1 ->
                                knowItViewModel.bookmarkBlog(
                                    entry.collectionName,
                                    entry.collectiondocName,
                                    it1,
                                    entry.bookmarks_id.contains(it1)
                                )
                            }
                            // Drops the user's id from the in-memory copy before it is mirrored,
                            // so feed entries no longer show it as bookmarked.
                            entry.bookmarks_id.remove(knowItViewModel.user_uid)

                            // The mirroring below reads the entry captured at tap time; the entry
                            // is removed only after the copy into blogList.
                            when (entry.celltype) {

                                "Cell1", "Cell7" -> {

                                    if (knowItViewModel.blogList.map { blog ->
                                            if (blog.singleBlog.collectionName == entry.collectionName && blog.singleBlog.collectiondocName == entry.collectiondocName) {
                                                Log.d("ChangedTAG", "changed: ")
                                                blog.singleBlog =entry
                                            } else {
                                                Log.d("ChangedTAG", "not changed: ")
                                            }
                                        }.any()) {
                                        // Removes the entry once blogList is non-empty; later
                                        // rows shift down by one.
                                        knowItViewModel.bookmarksList.remove(entry)
                                    }
                                }

                                "Cell2", "Cell4", "Cell6" -> {

                                    if (knowItViewModel.blogList.map { blogList ->

                                            if (blogList.blogList.any { blog ->
                                                    blog.collectionName == entry.collectionName && blog.collectiondocName == entry.collectiondocName
                                                }) {
                                                val index = blogList.blogList.indexOfFirst { blog ->
                                                    blog.collectionName == entry.collectionName && blog.collectiondocName == entry.collectiondocName
                                                }

                                                Log.d("BookmarkTAG", "BookmarksScreen: changed ${entry}")

                                                blogList.blogList[index] = entry

                                            }
                                        }.any()) {
                                        Log.d("BookmarkTAG", "BookmarksScreen: removed ")
                                            // Same removal for list-type cells, after the changed
                                            // entry has been copied into its nested blogList.
                                            knowItViewModel.bookmarksList.remove(entry)
                                    }
                                }
                            }
                            // The row leaves the list whatever the cell type or blogList state.
                            knowItViewModel.bookmarksList.remove(entry)
                        }
                    }, {


                        // The chosen entry is stored on the view model before navigating, so the
                        // details screen can read it from there rather than from a route argument.
                        knowItViewModel.blog = knowItViewModel.bookmarksList[it]
                        (navController.navigate(Screen.InsightDetailsScreen.route.replace("{From}", "BookmarkScreen")))
                    }) {

                        // Builds a plain-text ACTION_SEND intent whose message includes the
                        // entry's title.
                        val sendIntent = Intent().apply {
                            action = Intent.ACTION_SEND
                            type = "text/plain"
                            putExtra(
                                Intent.EXTRA_TEXT,
                                "I just found this amazing article,  ${knowItViewModel.bookmarksList[it].title} . You should check it out too here:" +
                                        "Click here to know more:\n https://share.example/Dfg4e/6o78"
                            )
                        }
                        // A chooser is always shown, even if the user has a default app for
                        // sharing text.
                        val shareIntent = Intent.createChooser(sendIntent, "choose one")
                        context.startActivity(shareIntent)
                    }
                }
            }
        } else {
            // Centers the animation and message in the space left below the header row.
            Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                LottieAnimation(
                    composition, progress, modifier = Modifier.size(100.dp)
                )
                Text(
                    text = stringResource(id = R.string.no_bookmark_yet),
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold)),
                    color = postTextColor
                )

            }
        }

    }

}
