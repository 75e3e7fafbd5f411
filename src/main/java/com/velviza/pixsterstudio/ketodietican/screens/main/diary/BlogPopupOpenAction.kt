/*
 * Acts as a no-argument callback that opens the blog popup's entry. It clears the show-popup flag
 * and hands the current popup value to the knowIt view model. It then picks the destination screen
 * from that value's celltype.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.KnowItData
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel
import unnamed.Screen

class BlogPopupOpenAction(
    private val dataStoreViewModel: DataStoreViewModel,
    private val knowItViewModel: KnowItViewModel,
    private val navController: NavHostController,
    private val blogPopup: State<KnowItData>
) : () -> Unit {
    override fun invoke() {
        dataStoreViewModel.saveShowBlogPopup(false)
        knowItViewModel.setBlog(getBlogPopupValue(blogPopup))
        // Only a celltype exactly equal to "Cell6" opens the stories screen; any other value,
        // including other letter case, goes to the details screen.
        if (getBlogPopupValue(blogPopup).celltype == "Cell6") {
            knowItViewModel.setBlog(getBlogPopupValue(blogPopup))
            navController.navigate(Screen.InsightStoriesScreen.route)
        } else {
            // The {From} placeholder in the details route is replaced with "InsightScreen" before
            // navigating.
            navController.navigate(
                Screen.InsightDetailsScreen.route.replace(
                    oldValue = "{From}",
                    newValue = "InsightScreen"
                )
            )
        }
    }
}
