/*
 * Opens the details screen for the featured single article of the blog-list entry at index. It
 * stores that article as the view model's current blog before navigating.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.insights

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.BlogListData
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel
import unnamed.Screen

class InsightsOpenDetails(
    private val knowItViewModel: KnowItViewModel,
    private val index:Int,
    private val navController:NavHostController,

) : () -> Unit {
    override fun invoke() {
        knowItViewModel.blog = (knowItViewModel.blogList[index] as BlogListData).singleBlog
        // The {From} placeholder in the route is filled with InsightScreen.
        navController.navigate(
            Screen.InsightDetailsScreen.route.replace(
            "{From}",
            "InsightScreen"
        ))
    }
}
