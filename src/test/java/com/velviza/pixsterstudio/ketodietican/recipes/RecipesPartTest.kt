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
    @Test fun recipeTabSearchGateDetailsFavouriteShareAndInstructions() {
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
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
        click("View Instructions")
        shows("instructions page")
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Test fun customRecipeByHandAndByUrlListedTrackedAndDeleted() {
        premium(true)
        val recipes = recipes()
        val nutrition = NutritionViewModel(NutritionRepository(MealModule.provideNutritionApi()))
        val web = PixsterWebServiceViewModel(RecipeNetworkModule.providePixsterWebServiceApi())
        rule.setContent {
            nav = rememberNavController()
            val sheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
            NavHost(nav, startDestination = Screen.Main.route) {
                composable(Screen.Main.route) { CustomRecipeScreen(nav, recipes, meal, ds, knowIt, sheet) }
                composable(Screen.CreateCustomRecipe.route) { CreateCustomRecipeScreen(nav, recipes, meal, ds, knowIt) }
                composable(Screen.CreateCustomWebRecipe.route) { CreateCustomWebRecipe(nav, recipes, nutrition, meal, web, ds) }
                composable(Screen.Ingredients.route) { IngredientsScreen(nav, recipes, meal, nutrition) }
                composable(Screen.Instructions.route) { InstructionScreen(nav, recipes) }
                composable(Screen.CustomRecipeDetails.route) { CustomRecipeDetailsScreen(nav, recipes, ds) }
                composable(Screen.RecipeDetails.route) { RecipeDetailsScreen(nav, recipes, meal, ds) }
                composable(Screen.FoodDetails.route) { Text("food details") }
            }
        }
        settle()
        meal.getCustomRecipeList_2()
        // By hand: name, servings, time -> ingredients -> instructions -> nutrition -> save.
        rule.runOnUiThread { nav.navigate(Screen.CreateCustomRecipe.route) }; settle()
        type(0, "Egg Cups"); type(1, "2"); type(2, "15")
        click("Next")
        shows("Ingredients")
        meal.addRecipeIngredient(IngredientModel().apply {
            food_name = "egg"; serving_q = 4.0; serving_unit = "large"; calories_gram = 286.0; fat_gram = 19.0; protein_gram = 25.0
        })
        click("Next")
        type(0, "Whisk the eggs")
        rule.onNodeWithContentDescription("Check Icon").performClick(); settle()
        click("Continue")
        click("Next")
        click("Save")
        waitFor { meal.customRecipeList.value?.documents?.any { it.getString("meal_name") == "Egg Cups" } == true }

        // By URL: an invalid address is refused, a recipe page is imported into the ingredients.
        rule.runOnUiThread { nav.navigate(Screen.CreateCustomWebRecipe.route) }; settle()
        type(0, "not a url")
        click("Import recipe")
        shows("Invalid url"); click("Ok")
        type(0, "https://recipes.example/garlic-butter-salmon")
        rule.onAllNodesWithText("Import recipe")[0].performClick(); settle()
        click("OK")
        waitFor { meal.recipeIngredients.isNotEmpty() }
        assertEquals("Garlic Butter Salmon", recipes.customRecipe.meal_name)
        shows("Ingredients")

        // The list: open the hand-made recipe, track it, then delete it.
        rule.runOnUiThread { nav.popBackStack(Screen.Main.route, inclusive = false) }; settle()
        click("Egg Cups")
        click("TRACK")
        shows("food details")
        assertEquals("track", meal.action.value)
        assertEquals("Egg Cups", meal.foodItem.food_name)
        meal.deleteCustomRecipe("Egg Cups")
        waitFor { meal.customRecipeList.value?.documents?.none { it.getString("meal_name") == "Egg Cups" } == true }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Test fun insightsFeedDetailsLikeBookmarkStoriesAndBookmarks() {
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        fun blog(doc: String, id: Long, cell: String, title: String, stories: List<String> = listOf()) =
            db.collection("Knowit_section1").document(doc).set(mapOf(
                "id" to id, "celltype" to cell, "title" to title, "subtitle" to "What changes",
                "collectionName" to "Knowit_section1", "collectiondocName" to doc, "Like_ids" to listOf<String>(),
                "Bookmarks_id" to listOf<String>(), "stories" to stories))
        blog("a1", 5L, "Cell1", "Fat adaptation explained")
        // Sections 2-9 hold no articles: known as exhausted, the feed is complete after section 1.
        knowIt.completedSection.addAll(2..9)
        rule.setContent {
            nav = rememberNavController()
            val sheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
            NavHost(nav, startDestination = Screen.InsightScreen.route) {
                composable(Screen.InsightScreen.route) { InsightsScreen(nav, knowIt, ds, meal, sheet) }
                composable(Screen.InsightDetailsScreen.route) {
                    InsightDetailsScreen(nav, knowIt, ds, it.arguments?.getString("From") ?: "")
                }
                composable(Screen.InsightStoriesScreen.route) { InsightStoriesScreen(nav, knowIt, ds) }
                composable(Screen.BookmarksScreen.route) { BookmarksScreen(nav, knowIt, ds) }
            }
        }
        click("Fat adaptation explained")
        rule.onAllNodesWithContentDescription("Blog Like")[0].performClick(); settle()
        waitFor { (db.document("Knowit_section1/a1").get().result.get("Like_ids") as List<*>).contains(uid) }
        // Bookmarking counts saved articles up to 3 (the second one asks for a review).
        repeat(4) { rule.onAllNodesWithContentDescription("Blog Like")[1].performClick(); settle() }
        waitFor { ds.saveArticleCount.value == 3 }
        waitFor { (db.document("Knowit_section1/a1").get().result.get("Bookmarks_id") as List<*>).isEmpty() }
        rule.onAllNodesWithContentDescription("Blog Like")[1].performClick(); settle()
        waitFor { (db.document("Knowit_section1/a1").get().result.get("Bookmarks_id") as List<*>).contains(uid) }
        rule.runOnUiThread { nav.navigate(Screen.BookmarksScreen.route) }
        shows("Fat adaptation explained")
        // A story: a tap on the right half of the last one completes it.
        knowIt.setBlog(KnowItData(celltype = "Cell6", title = "Keto basics", stories = arrayListOf("https://img.example/s1.png")))
        rule.runOnUiThread { nav.navigate(Screen.InsightStoriesScreen.route) }; settle()
        rule.onNodeWithContentDescription("Blog Story").performTouchInput { click(Offset(width * 0.9f, height / 2f)) }
        settle()
        waitFor { ds.isStoryComplete.value }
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

    @Test fun paywallPlansFromUnpaidBillingAndCheckPremium() {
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
        // checkPremium keeps the flag as the store says: a flag set by hand is not kept by a store without purchases.
        helper.checkPremium(app)
        settle()
        assertFalse(runBlocking { DataStorePreferenceHelper(app).getPremium().first() })
        assertTrue(helper.statusText.value.isNotEmpty())
    }
}
