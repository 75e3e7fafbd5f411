/*
 * Builds lazy list items for the inner blog list of the section at `index` in
 * `KnowItViewModel.blogList`, drawing only entries whose `isLive` flag is set. Each shown entry is
 * a `BlogStoryItem` in a weighted `Box` inside the supplied `ColumnScope`. Tapping it first stores
 * the entry in `knowItViewModel.blog` and then navigates to the insight stories route, so the
 * selection is already in the view model when that route opens.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.insights

import android.content.Context

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel

import unnamed.Screen

internal class BlogRowContent(
    private val knowItViewModel: KnowItViewModel,
    private val index: Int,
    private val columnScope: ColumnScope,
    private val context: Context,
    private val appLanguage: State<String>,
    private val navController: NavHostController) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // The count covers every entry, live or not; a non-live entry still takes an item slot but
        // emits no content.
        lazyListScope.items(count = knowItViewModel.blogList[index].blogList.size, itemContent = { rowIndex ->
            columnScope
                .apply {
                    val rowItem = knowItViewModel.blogList[index].blogList[rowIndex]
                    if (rowItem.isLive) {
                        Box(modifier = Modifier.weight(1F), contentAlignment = Alignment.TopStart){
                            BlogStoryItem(
                                context,
                                rowItem,
                                appLanguage.value,
                                {
                                    // Assigned before navigate, so the chosen entry is in place
                                    // before the route changes.
                                    knowItViewModel.blog = rowItem
                                    navController.navigate(Screen.InsightStoriesScreen.route)
                                }
                            )
                        }
                    }
                }
        })
    }
}
