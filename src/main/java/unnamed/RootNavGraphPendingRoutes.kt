package unnamed

import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.ExerciseViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.PixsterWebServiceViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.SummaryViewModel
import java.time.LocalDate

// RootNavGraph's routes whose screens are not in the build yet (out of the build with their
// helpers). Each block goes back into RootNavGraph's NavHost, where it stood, once its screen compiles.
internal fun NavGraphBuilder.pendingRoutes(
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel,
    mealViewModel: MealViewModel,
    nutritionViewModel: NutritionViewModel,
    recipeViewModel: RecipeViewModel,
    webServiceViewModel: PixsterWebServiceViewModel,
    knowItViewModel: KnowItViewModel,
    summaryViewModel: SummaryViewModel,
    exerciseViewModel: ExerciseViewModel,
    pickedDate: LocalDate,
    loader: MutableState<Boolean>
) {
        composable(Screen.Analysis.route) {
            analysisContent(navController, mealViewModel)
        }
        composable(Screen.AnalysisSeeMore.route) {
            analysisSeeMoreContent(navController)
        }
        composable(Screen.MoreNutritions.route) {
            moreNutritionsContent(mealViewModel, summaryViewModel, navController)
        }
        composable(Screen.MoreNutritionsDetails.route) {
            moreNutritionsDetailsContent(mealViewModel, summaryViewModel, navController)
        }
        composable(Screen.BarcodeScanner.route) {
            barcodeScannerContent(navController, nutritionViewModel, mealViewModel, dataStoreViewModel)
        }
        composable(Screen.FitnessTracker.route) {
            fitnessTrackerContent(navController, dataStoreViewModel)
        }
        composable(Screen.MeasurementList.route) {
            measurementListContent(navController, dataStoreViewModel, knowItViewModel)
        }
}
