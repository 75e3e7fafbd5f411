/*
 * Wraps the delete-confirmation destination. The screen takes the user profile view model before
 * the navigation controller.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.DeleteConfirmationScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel

@Composable
internal fun deleteConfirmScreenContent(userProfileViewModel: UserProfileViewModel, navController: NavHostController) {
    DeleteConfirmationScreen(userProfileViewModel, navController)
}
