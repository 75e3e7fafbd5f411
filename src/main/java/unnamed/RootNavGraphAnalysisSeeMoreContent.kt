/*
 * Shows the analysis see-more screen, which needs only the navigation controller and no view
 * model.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.AnalysisSeeMore

@Composable
internal fun analysisSeeMoreContent(navController: NavHostController) {
    AnalysisSeeMore(navController)
}
