/*
 * Destinations whose routes carry values read strings from the entry's arguments bundle by key.
 * The measurement, insight and post-creation bodies turn a missing value into "", while group
 * creation and the category, profile, group and search pages pass null through. Six community
 * pages also get a second CommunityViewModel from hiltViewModel, bound to their own entry, and
 * give the screen both that one and the shared one.
 */
package unnamed

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.screens.main.community.CommunityCategoryScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.community.CommunityCommentScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.community.CommunityFavouriteScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.community.CommunityGroupProfileScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.community.CommunityNotificationScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.community.CommunitySearchListScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.community.CommunityUserProfileGroupPostScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.community.CommunityUserProfileScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.community.createGroup.CommunityCreateGroupScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.community.createPost.CommunityBeforeAfter
import com.velviza.pixsterstudio.ketodietican.screens.main.community.createPost.CommunityCreatePost
import com.velviza.pixsterstudio.ketodietican.screens.main.community.createPost.CommunityHashTagScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.AddMeasurementScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.MeasurementDetailsScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.MeasurementSeeMore
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.NotesScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.CreateCustomFoodScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.CreateCustomMealScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.EditNutrientScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.FoodDetailScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.RecentFoodScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.insights.BookmarksScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.insights.InsightDetailsScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.insights.InsightStoriesScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.insights.InsightsScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.recipes.RecipeDetailsScreen
import com.velviza.pixsterstudio.ketodietican.screens.premium.PremiumScreen
import com.velviza.pixsterstudio.ketodietican.util.PurchaseHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MeasurementViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
import java.time.LocalDate

// The bodies of RootNavGraph's destinations: each calls its screen with the view models the graph
// shares; route arguments are read from the destination's back stack entry.

@Composable
internal fun premiumContent(navController: NavHostController, dataStoreViewModel: DataStoreViewModel,
                            purchaseHelper: MutableState<PurchaseHelper>) {
    // purchaseHelper.value is read during composition, so putting a new helper into the
    // MutableState recomposes this body and hands the screen the new one. The screen takes the
    // helper before the data store view model.
    PremiumScreen(navController, purchaseHelper.value, dataStoreViewModel)
}

@Composable
internal fun measurementSeeMoreContent(measurementViewModel: MeasurementViewModel, navController: NavHostController,
                                       entry: NavBackStackEntry) {
    // A missing optionTitle or selectedTab becomes "", so the screen always gets non-null strings
    // and cannot tell an absent argument from an empty one.
    MeasurementSeeMore(measurementViewModel, navController,
        entry.arguments?.getString("optionTitle") ?: "", entry.arguments?.getString("selectedTab") ?: "")
}

@Composable
internal fun recentFoodContent(navController: NavHostController, mealViewModel: MealViewModel,
                               nutritionViewModel: NutritionViewModel, dataStoreViewModel: DataStoreViewModel) {
    // Reads no route arguments; the recent food list works only from the meal, nutrition and data
    // store view models.
    RecentFoodScreen(navController, mealViewModel, nutritionViewModel, dataStoreViewModel)
}

@Composable
internal fun createCustomFoodContent(navController: NavHostController, mealViewModel: MealViewModel) {
    CreateCustomFoodScreen(navController, mealViewModel)
}

@Composable
internal fun createCustomMealContent(navController: NavHostController, mealViewModel: MealViewModel,
                                     dataStoreViewModel: DataStoreViewModel, nutritionViewModel: NutritionViewModel) {
    CreateCustomMealScreen(navController, mealViewModel, dataStoreViewModel, nutritionViewModel)
}

@Composable
internal fun measurementDetailsContent(measurementViewModel: MeasurementViewModel, navController: NavHostController,
                                       entry: NavBackStackEntry) {
    // Reads four keys, each defaulting to "". For example, a route with firebaseTitle and
    // optionTitle but no optionIcon gives the screen "" as its icon.
    MeasurementDetailsScreen(measurementViewModel, navController,
        entry.arguments?.getString("firebaseTitle") ?: "", entry.arguments?.getString("optionTitle") ?: "",
        entry.arguments?.getString("optionIcon") ?: "", entry.arguments?.getString("optionUnit") ?: "")
}

@Composable
internal fun addMeasurementContent(measurementViewModel: MeasurementViewModel, navController: NavHostController,
                                   entry: NavBackStackEntry) {
    // Uses the same keys as the details page minus optionIcon, with the same "" default for each
    // missing one.
    AddMeasurementScreen(measurementViewModel, navController,
        entry.arguments?.getString("firebaseTitle") ?: "", entry.arguments?.getString("optionTitle") ?: "",
        entry.arguments?.getString("optionUnit") ?: "")
}

@Composable
internal fun notesContent(navController: NavHostController, userProfileViewModel: UserProfileViewModel,
                          pickedDate: LocalDate, dataStoreViewModel: DataStoreViewModel) {
    // pickedDate comes from the caller, not the route, so the notes screen sees a new date only
    // when the caller recomposes this body with it.
    NotesScreen(navController, userProfileViewModel, pickedDate, dataStoreViewModel)
}

@Composable
internal fun recipeDetailsContent(navController: NavHostController, recipeViewModel: RecipeViewModel,
                                  mealViewModel: MealViewModel, dataStoreViewModel: DataStoreViewModel) {
    RecipeDetailsScreen(navController, recipeViewModel, mealViewModel, dataStoreViewModel)
}

@Composable
internal fun foodDetailsContent(navController: NavHostController, mealViewModel: MealViewModel,
                                nutritionViewModel: NutritionViewModel, dataStoreViewModel: DataStoreViewModel,
                                pickedDate: LocalDate) {
    // The food detail screen gets pickedDate last, after the three view models, again from the
    // caller rather than the route.
    FoodDetailScreen(navController, mealViewModel, nutritionViewModel, dataStoreViewModel, pickedDate)
}

@Composable
internal fun editNutritionContent(navController: NavHostController, mealViewModel: MealViewModel,
                                  nutritionViewModel: NutritionViewModel) {
    EditNutrientScreen(navController, mealViewModel, nutritionViewModel)
}

/**
 * ModalBottomSheetState belongs to Material's experimental API, so taking it as a parameter needs
 * this opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun insightScreenContent(navController: NavHostController, knowItViewModel: KnowItViewModel,
                                  dataStoreViewModel: DataStoreViewModel, mealViewModel: MealViewModel,
                                  bottomSheetState: ModalBottomSheetState) {
    // The sheet state comes from the caller and is only passed through, so the insights screen and
    // the caller act on the same sheet.
    InsightsScreen(navController, knowItViewModel, dataStoreViewModel, mealViewModel, bottomSheetState)
}

@Composable
internal fun insightStoriesScreenContent(navController: NavHostController, knowItViewModel: KnowItViewModel,
                                         dataStoreViewModel: DataStoreViewModel) {
    InsightStoriesScreen(navController, knowItViewModel, dataStoreViewModel)
}

@Composable
internal fun insightDetailsScreenContent(navController: NavHostController, knowItViewModel: KnowItViewModel,
                                         dataStoreViewModel: DataStoreViewModel, entry: NavBackStackEntry) {
    // The key here is "From" with a capital F. Bundle keys are case-sensitive, so a route that
    // names it "from" leaves the screen with "".
    InsightDetailsScreen(navController, knowItViewModel, dataStoreViewModel, entry.arguments?.getString("From") ?: "")
}

@Composable
internal fun bookmarksScreenContent(navController: NavHostController, knowItViewModel: KnowItViewModel,
                                    dataStoreViewModel: DataStoreViewModel) {
    BookmarksScreen(navController, knowItViewModel, dataStoreViewModel)
}

@Composable
internal fun communityUserPostContent(communityViewModel: CommunityViewModel, navController: NavHostController,
                                      userProfileViewModel: UserProfileViewModel, user: State<UserProfile>,
                                      entry: NavBackStackEntry) {
    // The post-creation screen takes the navigation controller first and the "From" value third,
    // with "" when it is absent.
    CommunityCreatePost(navController, communityViewModel, entry.arguments?.getString("From") ?: "", userProfileViewModel)
}

@Composable
internal fun communityBeforeAfterContent(communityViewModel: CommunityViewModel, navController: NavHostController,
                                         userProfileViewModel: UserProfileViewModel, user: State<UserProfile>,
                                         entry: NavBackStackEntry) {
    // Unlike the post screen, the before-and-after screen takes the community view model first and
    // "From" last.
    CommunityBeforeAfter(communityViewModel, navController, userProfileViewModel, entry.arguments?.getString("From") ?: "")
}

@Composable
internal fun communityHashTagContent(communityViewModel: CommunityViewModel, navController: NavHostController) {
    CommunityHashTagScreen(communityViewModel, navController)
}

@Composable
internal fun communityCreateGroupContent(navController: NavHostController, communityViewModel: CommunityViewModel,
                                         entry: NavBackStackEntry) {
    // Here "From" is passed without a default, so the group creation screen receives null when the
    // route omits it.
    CommunityCreateGroupScreen(navController, communityViewModel, entry.arguments?.getString("From"))
}

// The pages below keep their own list of posts in a view model of their own back stack entry
// (CMxxx), beside the community view model the graph shares.
@Composable
internal fun communityCategoryContent(navController: NavHostController, communityViewModel: CommunityViewModel,
                                      entry: NavBackStackEntry) {
    // hiltViewModel resolves against the current ViewModelStoreOwner, which inside a NavHost is
    // this back stack entry. Reopening the category after its entry is popped therefore yields a
    // fresh instance.
    val CMCategory: CommunityViewModel = hiltViewModel()
    // CategoryName comes before the scoped view model in this screen's parameters, and the shared
    // one goes last. A missing name arrives as null.
    CommunityCategoryScreen(navController, entry.arguments?.getString("CategoryName"), CMCategory, communityViewModel)
}

@Composable
internal fun communityUserProfileContent(navController: NavHostController, communityViewModel: CommunityViewModel,
                                         entry: NavBackStackEntry) {
    val CMUserProfile: CommunityViewModel = hiltViewModel()
    // The scoped view model comes before UserId here, the reverse of the category page. The shared
    // model still goes last.
    CommunityUserProfileScreen(navController, CMUserProfile, entry.arguments?.getString("UserId"), communityViewModel)
}

@Composable
internal fun communityUserProfileGroupPostContent(navController: NavHostController, communityViewModel: CommunityViewModel,
                                                  entry: NavBackStackEntry) {
    val CMUserProfile: CommunityViewModel = hiltViewModel()
    // Reads both GroupId and UserId, in that order, and either may be null.
    CommunityUserProfileGroupPostScreen(navController, CMUserProfile, entry.arguments?.getString("GroupId"),
        entry.arguments?.getString("UserId"), communityViewModel)
}

@Composable
internal fun communitySearchScreenContent(navController: NavHostController, communityViewModel: CommunityViewModel,
                                          entry: NavBackStackEntry) {
    val CMSearchScreen: CommunityViewModel = hiltViewModel()
    // The search page gets its own scoped model plus the route's "From" value, which may be null.
    CommunitySearchListScreen(navController, CMSearchScreen, entry.arguments?.getString("From"), communityViewModel)
}

@Composable
internal fun communityGroupProfileContent(navController: NavHostController, communityViewModel: CommunityViewModel,
                                          entry: NavBackStackEntry) {
    val CMGroupProfile: CommunityViewModel = hiltViewModel()
    // GroupId may be null. The scoped model is this entry's, and the shared one goes last.
    CommunityGroupProfileScreen(navController, CMGroupProfile, entry.arguments?.getString("GroupId"), communityViewModel)
}

@Composable
internal fun communityCommentContent(communityViewModel: CommunityViewModel, navController: NavHostController) {
    // Bound to this comment destination's entry, so it keeps the thread's post after the shared
    // slot is reset.
    val CMComment: CommunityViewModel = hiltViewModel()
    // The tapped post (set on the shared view model by the caller) goes to this thread's own view model.
    if (communityViewModel.commentPost.value.post_id.isNotEmpty()) {
        // This block runs in composition, so it runs again on each recomposition. The copy happens
        // only while the shared post has a non-empty post_id. For example, a tapped post with id
        // p1 is copied here, and the shared slot is then reset to a new CommunityPost. While that
        // default post's id is empty, later recompositions leave the scoped copy alone until a new
        // post is set.
        CMComment.commentPost.value = communityViewModel.commentPost.value
        communityViewModel.commentPost.value = CommunityPost()
    }
    // The screen receives the scoped model for the thread and the shared one last.
    CommunityCommentScreen(navController, CMComment, communityViewModel)
}

@Composable
internal fun communityFavouriteContent(navController: NavHostController, communityViewModel: CommunityViewModel) {
    // Favourites and notifications use only the shared community view model, with no scoped copy
    // and no route arguments.
    CommunityFavouriteScreen(navController, communityViewModel)
}

@Composable
internal fun communityNotificationScreenContent(navController: NavHostController, communityViewModel: CommunityViewModel) {
    CommunityNotificationScreen(navController, communityViewModel)
}
