package com.velviza.pixsterstudio.ketodietican.recipes

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.velviza.pixsterstudio.ketodietican.auth.AuthInterfaceImpl
import com.velviza.pixsterstudio.ketodietican.data.model.IngredientModel
import com.velviza.pixsterstudio.ketodietican.data.model.KnowItData
import com.velviza.pixsterstudio.ketodietican.di.DatabaseModule
import com.velviza.pixsterstudio.ketodietican.di.MealModule
import com.velviza.pixsterstudio.ketodietican.di.RecipeNetworkModule
import com.velviza.pixsterstudio.ketodietican.navgraph.restaurantsNavGraph
import com.velviza.pixsterstudio.ketodietican.repository.KnowItInterfaceImpl
import com.velviza.pixsterstudio.ketodietican.repository.MealRepository
import com.velviza.pixsterstudio.ketodietican.repository.NutritionRepository
import com.velviza.pixsterstudio.ketodietican.repository.UserProfileRepository
import com.velviza.pixsterstudio.ketodietican.screens.main.insights.BookmarksScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.insights.InsightDetailsScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.insights.InsightStoriesScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.insights.InsightsScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.recipes.CreateCustomRecipeScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.recipes.CreateCustomWebRecipe
import com.velviza.pixsterstudio.ketodietican.screens.main.recipes.CustomRecipeDetailsScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.recipes.CustomRecipeScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.recipes.IngredientsScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.recipes.InstructionScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.recipes.RecipeDetailsScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.recipes.RecipesScreen
import com.velviza.pixsterstudio.ketodietican.screens.premium.PremiumScreen
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import com.velviza.pixsterstudio.ketodietican.util.PurchaseHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.PixsterWebServiceViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.Screen

/** The recipes, insights, restaurants and premium jobs, each screen hosted as the program's graphs host it. */
@RunWith(RobolectricTestRunner::class)
class RecipesPartTest {
    @get:Rule val rule = createComposeRule()
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val db get() = FirebaseFirestore.getInstance()
    private val auth get() = AuthInterfaceImpl(FirebaseAuth.getInstance())
    private lateinit var ds: DataStoreViewModel
    private lateinit var meal: MealViewModel
    private lateinit var knowIt: KnowItViewModel
    private lateinit var nav: NavHostController

    @Before fun setUp() {
        db.clearPersistence()
        val signIn = FirebaseAuth.getInstance().signInAnonymously()
        waitFor { signIn.isComplete }
        ds = DataStoreViewModel(DataStorePreferenceHelper(app))
        meal = MealViewModel(MealRepository(db, FirebaseStorage.getInstance()), auth)
        knowIt = KnowItViewModel(KnowItInterfaceImpl(db), auth)
        // The empty-state Lottie animations loop forever: the clock is moved by hand.
        rule.mainClock.autoAdvance = false
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            rule.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
    private fun shows(text: String) = waitFor { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    private fun click(text: String) { shows(text); rule.onAllNodesWithText(text)[0].performClick(); settle() }
    private fun settle() = repeat(10) { rule.mainClock.advanceTimeBy(100); shadowOf(Looper.getMainLooper()).idle() }
    private fun type(index: Int, text: String) { rule.onAllNodes(hasSetTextAction())[index].performTextReplacement(text); settle() }
    private fun premium(paid: Boolean) { ds.savePremium(paid); waitFor { ds.premium.value == paid } }
    private fun recipes() = RecipeViewModel(RecipeNetworkModule.provideRecipeApi(), DatabaseModule.providesFavRecipeDatabase(app).favRecipeDao())

    @OptIn(ExperimentalPagerApi::class)
    @Test fun recipeTabSearchGateDetailsFavouriteAndShare() {
        val recipes = recipes()
        rule.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Screen.Recipe.route) {
                composable(Screen.Recipe.route) { RecipesScreen(nav, recipes, meal, ds, knowIt) }
                composable(Screen.RecipeDetails.route) { RecipeDetailsScreen(nav, recipes, meal, ds) }
                composable(Screen.RecipeInstruction.route) { Text("instructions page") }
                composable(Screen.Premium.route) { Text("paywall") }
            }
        }
        settle()
        // An empty search leaves the query as it was; a search for salmon lists the salmon recipe.
        rule.onAllNodes(hasSetTextAction())[0].performImeAction(); settle()
        assertEquals("Keto Recipes", recipes.queryName.value)
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("salmon")
        rule.onAllNodes(hasSetTextAction())[0].performImeAction()
        shows("Garlic Butter Salmon")
        // A free user is sent to the paywall; a premium one opens the details.
        click("Garlic Butter Salmon")
        shows("paywall")
        rule.runOnUiThread { nav.popBackStack() }
        premium(true)
        click("Garlic Butter Salmon")
        rule.onNodeWithContentDescription("Share Icon").performClick(); settle()
        waitFor { recipes.favouriteRecipe.value.any { it.name == "Garlic Butter Salmon" } }
        click("Share Recipe")
    }

    @Test fun restaurantListMenuDishAndTrack() {
        val nutrition = NutritionViewModel(NutritionRepository(MealModule.provideNutritionApi()))
        rule.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "restaurants_graph") {
                restaurantsNavGraph(nav, nutrition, meal, ds, knowIt)
                composable(Screen.FoodDetails.route) { Text("food details") }
            }
        }
        click("Burrito Barn")
        click("Steak Salad Bowl")
        waitFor { nutrition.restaurantItemDetail.value.foods.isNotEmpty() }
        click("Track")
        shows("food details")
        assertEquals("track", meal.action.value)
        assertEquals("Steak Salad Bowl", meal.foodItem.food_name)
    }

    @Test fun paywallPlansAndPurchaseStartWithUnpaidBilling() {
        val profile = UserProfileViewModel(UserProfileRepository(db), auth)
        lateinit var helper: PurchaseHelper
        rule.setContent {
            nav = rememberNavController()
            val activity = LocalContext.current as Activity
            helper = remember { PurchaseHelper(activity, 0, ds, profile, nav) }
            NavHost(nav, startDestination = Screen.Premium.route) {
                composable(Screen.Premium.route) { PremiumScreen(nav, helper, ds) }
            }
        }
        shows("Choose your best plan")
        // Billing answers unpaid here: no prices, and starting a purchase fails gently.
        assertEquals("", helper.priceYear.value)
        shows(" / Month")
        click("Start now")
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast())
    }
}
