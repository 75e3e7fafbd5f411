/*
 * Tests the recipe, custom recipe, insights, restaurant and paywall screens, each mounted in a
 * NavHost built by the test. The view models are real, over Firestore, Firebase Auth, Storage,
 * Room and the network modules, and plain Text destinations stand where a screen only has to be
 * reached. Before each test the Firestore cache is cleared, an anonymous user is signed in and the
 * shared DataStore, meal and know-it view models are built; after each the premium flag goes back
 * to false. With the compose clock frozen, every wait goes through waitFor, and click and type
 * settle the screen afterwards, so each next lookup sees the recomposed result.
 */
package com.velviza.pixsterstudio.ketodietican.recipes

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onLast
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
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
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
import com.velviza.pixsterstudio.ketodietican.screens.main.recipes.FilterRecipeScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.recipes.IngredientsScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.recipes.InstructionScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.recipes.RecipeDetailsScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.recipes.RecipesScreen
import com.velviza.pixsterstudio.ketodietican.screens.premium.PremiumScreen
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import com.velviza.pixsterstudio.ketodietican.util.PurchaseHelper
import com.velviza.pixsterstudio.ketodietican.util.Resource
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
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.Screen

/** The recipes, insights, restaurants and premium jobs, each screen hosted as the program's graphs host it. */
@RunWith(RobolectricTestRunner::class)
class RecipesInsightsRestaurantsTest {
    /**
     * createComposeRule hosts the content in an empty activity, and each test calls setContent
     * once.
     */
    @get:Rule val rule = createComposeRule()
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Getters, so every use reads the current Firebase singletons; auth builds a new
     * AuthInterfaceImpl wrapper on each access.
     */
    private val db get() = FirebaseFirestore.getInstance()
    private val auth get() = AuthInterfaceImpl(FirebaseAuth.getInstance())
    /**
     * Shared by the helpers and screens for the whole test. premium(true) writes its flag through
     * savePremium, and the screens read that same flag back.
     */
    private lateinit var ds: DataStoreViewModel
    private lateinit var meal: MealViewModel
    private lateinit var knowIt: KnowItViewModel
    /**
     * Set inside each test's setContent, so it is only valid after the first composition.
     */
    private lateinit var nav: NavHostController

    @Before fun setUp() {
        db.clearPersistence()
        val signIn = FirebaseAuth.getInstance().signInAnonymously()
        // The sign-in must complete before the view models are built, so that uid() and the
        // screens find a current user.
        waitFor { signIn.isComplete }
        // The view models are built directly rather than through a ViewModelProvider, so they live
        // for the whole test and belong to no activity.
        ds = DataStoreViewModel(DataStorePreferenceHelper(app))
        meal = MealViewModel(MealRepository(db, FirebaseStorage.getInstance()), auth)
        knowIt = KnowItViewModel(KnowItInterfaceImpl(db), auth)
        // The empty-state Lottie animations loop forever: the clock is moved by hand.
        rule.mainClock.autoAdvance = false
    }

    // The preferences outlive a test in this JVM: each test leaves a free user behind.
    @After fun freeUser() = premium(false)

    /**
     * Polls the condition under a 10 s wall-clock limit. Each pass moves the frozen compose clock
     * 50 ms, runs everything queued on the Robolectric main looper and sleeps 5 ms so Firebase and
     * network threads can progress. The condition may itself throw to end the wait early, as
     * several tests do on a Resource.Failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // On timeout, check throws with the full semantics tree of every root. The message is
            // built only then, so the failure shows what was on screen.
            check(System.currentTimeMillis() < end) { "timed out; screen: " + rule.onAllNodes(isRoot()).printToString(Int.MAX_VALUE) }
            rule.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
    /**
     * Needs at least one node with the text; unlike assertIsDisplayed, it does not require the
     * node to be on screen or to be the only match.
     */
    private fun shows(text: String) = waitFor { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Waits for the text, taps the first match, then settles, so any navigation or recomposition
     * the tap starts has run before the next step.
     */
    private fun click(text: String) { shows(text); rule.onAllNodesWithText(text)[0].performClick(); settle() }
    /**
     * Ten steps of 100 ms give 1 s of frame time, with the main looper drained after each step.
     */
    private fun settle() = repeat(10) { rule.mainClock.advanceTimeBy(100); shadowOf(Looper.getMainLooper()).idle() }
    /**
     * performTextReplacement replaces the field's whole text instead of appending. Typing 2 and
     * then a dot therefore leaves only the dot.
     */
    private fun type(index: Int, text: String) { rule.onAllNodes(hasSetTextAction())[index].performTextReplacement(text); settle() }
    /**
     * The stored flag reaches ds.premium only later, so the helper waits until the view model
     * shows the requested value.
     */
    private fun premium(paid: Boolean) { ds.savePremium(paid); waitFor { ds.premium.value == paid } }
    /**
     * A fresh RecipeViewModel for each test, over the recipe API and the favourites DAO from the
     * Room database.
     */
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
        // Pops the paywall on the main thread to get back to the list before turning premium on.
        rule.runOnUiThread { nav.popBackStack() }
        premium(true)
        click("Garlic Butter Salmon")
        // A tap on the node described as Share Icon must add the recipe to favouriteRecipe, which
        // the next wait checks. The Share Recipe text is tapped only after that.
        rule.onNodeWithContentDescription("Share Icon").performClick(); settle()
        waitFor { recipes.favouriteRecipe.value.any { it.name == "Garlic Butter Salmon" } }
        // Only checks that Share Recipe appears and accepts a tap.
        click("Share Recipe")
    }

    // An older version's user upgrades: the points database (version 19, with their profile row) migrates to 20.
    @Test fun theOlderVersionsProfileRowSurvivesTheMigration() {
        // The bundled database file is copied into the app's databases folder, which is created
        // first, so Room opens an existing file instead of creating one.
        val file = app.getDatabasePath("iTrackPoints.sqlite").apply { parentFile!!.mkdirs() }
        app.assets.open("iTrackPoints.sqlite").use { input -> file.outputStream().use { input.copyTo(it) } }
        // Opened read-write through the plain SQLite API, so Room runs no migration yet; the row
        // uses the older column GoalWeightInKg.
        android.database.sqlite.SQLiteDatabase.openDatabase(file.path, null, 0).use {
            it.execSQL("INSERT INTO UserDetails (Gender, GoalWeightInKg, Age) VALUES ('Female', '62.5', '41')")
        }
        // Opening Room's readable database runs the migration. The same row must then read back
        // under GoalWeightKg, with all three values kept as strings.
        DatabaseModule.providesFavRecipeDatabase(app).openHelper.readableDatabase.query("SELECT Gender, GoalWeightKg, Age FROM UserDetails").use {
            assertTrue(it.moveToFirst())
            assertEquals(listOf("Female", "62.5", "41"), (0..2).map { i -> it.getString(i) })
        }
    }

    @OptIn(ExperimentalPagerApi::class)
    @Config(qualifiers = "w360dp-h1600dp")
    @Test fun aDietTickedInTheFilterNarrowsTheList() {
        val recipes = recipes()
        premium(true)
        rule.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Screen.Recipe.route) {
                composable(Screen.Recipe.route) { RecipesScreen(nav, recipes, meal, ds, knowIt) }
                composable(Screen.FilterRecipe.route) { FilterRecipeScreen(nav, recipes, ds) }
                composable(Screen.RecipeDetails.route) { RecipeDetailsScreen(nav, recipes, meal, ds) }
            }
        }
        // The salmon recipe showing means the unfiltered list has loaded.
        shows("Garlic Butter Salmon")
        // The search field's second icon (after the clear one) opens the filter.
        rule.onAllNodes(hasContentDescription("") and hasClickAction())[1].performClick(); settle()
        // Peanuts appears on the filter screen, which shows the filter has opened.
        shows("Peanuts")
        click("Vegetarian")
        click("Apply filters")
        shows("Cauliflower Mac and Cheese")
        // After Apply filters, the salmon recipe must leave the list, and healthList must hold
        // exactly the lowercase label vegetarian.
        waitFor { rule.onAllNodesWithText("Garlic Butter Salmon").fetchSemanticsNodes().isEmpty() }
        assertEquals(listOf("vegetarian"), recipes.healthList)
        // The first row, the egg muffins' before the filter, opens its own recipe.
        click("Cauliflower Mac and Cheese")
        // The details data set by the tap must belong to the row that was tapped.
        assertEquals("Cauliflower Mac and Cheese", recipes.recipeItem.value.meal_name)
    }

    /**
     * The restaurants graph from restaurantsNavGraph, with a plain food details destination: pick
     * a restaurant, then a dish, wait for its nutrition, then track it.
     */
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
        // Track is pressed only after the dish's foods have loaded into restaurantItemDetail.
        waitFor { nutrition.restaurantItemDetail.value.foods.isNotEmpty() }
        click("Track")
        shows("food details")
        // Tracking sets the meal view model's action to track and its foodItem to the dish before
        // moving to food details.
        assertEquals("track", meal.action.value)
        assertEquals("Steak Salad Bowl", meal.foodItem.food_name)
    }

    @Test fun paywallPlansAndPurchaseStartWithUnpaidBilling() {
        val profile = UserProfileViewModel(UserProfileRepository(db), auth)
        lateinit var helper: PurchaseHelper
        rule.setContent {
            nav = rememberNavController()
            val activity = LocalContext.current as Activity
            // remember keeps one PurchaseHelper across recompositions; it is built from the
            // activity, 0, the two view models and the controller.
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
        // A purchase that cannot start is reported by a toast with exactly this text.
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast())
    }

    /**
     * The !! fails if the sign-in in setUp left no user.
     */
    private fun uid() = FirebaseAuth.getInstance().currentUser!!.uid
    /**
     * Fetches one document by path and blocks through waitFor until the task completes. Reading
     * result throws if the task failed.
     */
    private fun doc(path: String) = db.document(path).get().let { t -> waitFor { t.isComplete }; t.result }
    /**
     * The vertical position in the root of the first node with the text; a smaller y means higher
     * on screen.
     */
    private fun top(text: String) = rule.onAllNodesWithText(text)[0].fetchSemanticsNode().positionInRoot.y

    @OptIn(ExperimentalPagerApi::class)
    @Config(qualifiers = "w360dp-h800dp")
    @Test fun customRecipeImportedListedSortedTrackedEditedAndDeleted() {
        val recipes = recipes()
        val nutrition = NutritionViewModel(NutritionRepository(MealModule.provideNutritionApi()))
        val web = PixsterWebServiceViewModel(RecipeNetworkModule.providePixsterWebServiceApi())
        // The Firestore path where the imported recipe is expected, with the recipe's name as the
        // document id.
        val saved = "User/${uid()}/Custom_recipe/Keto Spinach Egg Muffins"
        // A second recipe written straight to Firestore, so the list has two entries to sort; the
        // write is not awaited, and the later waits cover it.
        db.document("User/${uid()}/Custom_recipe/Zucchini Chips").set(mapOf("meal_name" to "Zucchini Chips", "serving" to 1.0, "recipeTime" to "10"))
        premium(true)
        rule.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Screen.Main.route) {
                composable(Screen.Main.route) { RecipesScreen(nav, recipes, meal, ds, knowIt) }
                composable(Screen.CreateCustomWebRecipe.route) { CreateCustomWebRecipe(nav, recipes, nutrition, meal, web, ds) }
                composable(Screen.Ingredients.route) { IngredientsScreen(nav, recipes, meal, nutrition) }
                composable(Screen.Instructions.route) { InstructionScreen(nav, recipes) }
                composable(Screen.CustomRecipeDetails.route) { CustomRecipeDetailsScreen(nav, recipes, ds) }
                composable(Screen.CreateCustomRecipe.route) { CreateCustomRecipeScreen(nav, recipes, meal, ds, knowIt) }
                composable(Screen.RecipeDetails.route) { RecipeDetailsScreen(nav, recipes, meal, ds) }
                composable(Screen.FoodDetails.route) { Text("food details") }
            }
        }
        click("Custom")
        click("Add your custom recipe")
        click("Create from the web")
        // A text that is no web address is refused; the recipe page's address imports it.
        type(0, "not a url"); click("Import recipe")
        shows("Invalid url")
        // Closes the invalid-url dialog with its OK button, matched ignoring case.
        rule.onAllNodesWithText("OK", ignoreCase = true)[0].performClick(); settle()
        type(0, "https://recipes.example/keto-spinach-egg-muffins"); click("Import recipe")
        click("OK")
        // The imported ingredients arrive in meal.recipeIngredients, and the flow goes on only
        // once there are some.
        waitFor { meal.recipeIngredients.isNotEmpty() }
        // The four taps from here walk the remaining steps to the Save button.
        click("Next")
        click("Continue")
        click("Next")
        click("Save")
        // Throws at once with the failure's content if customRecipeFlow reports Resource.Failure;
        // otherwise polls until the document exists.
        waitFor { check(meal.customRecipeFlow.value !is Resource.Failure) { "${meal.customRecipeFlow.value}" }; doc(saved).exists() }
        // The saved document must carry a non-empty ingredientsArray.
        assertTrue((doc(saved).get("ingredientsArray") as List<*>).isNotEmpty())
        // Both recipes are listed; Z - A puts the zucchini first.
        click("Custom")
        shows("Zucchini Chips"); shows("Keto Spinach Egg Muffins")
        // The sort control is the last clickable icon with an empty description that sits under
        // the search field.
        rule.onAllNodes(hasContentDescription("") and hasClickAction() and hasAnyAncestor(hasSetTextAction())).onLast().performClick(); settle()
        click("Z - A")
        // A smaller top means a higher row, so the zucchini row must sit above the muffins row.
        assertTrue(top("Zucchini Chips") < top("Keto Spinach Egg Muffins"))
        // Track, edit (its stored ingredients come back) and delete the imported recipe.
        click("Keto Spinach Egg Muffins")
        click("TRACK")
        shows("food details")
        assertEquals("track", meal.action.value)
        rule.runOnUiThread { nav.popBackStack() }; settle()
        // Emptied, so that the wait after Edit proves the edit screen loaded the stored
        // ingredients again.
        meal.recipeIngredients.clear()
        rule.onNodeWithContentDescription("More Option").performClick(); settle()
        click("Edit")
        shows("Add ingredients")
        waitFor { meal.recipeIngredients.isNotEmpty() }
        rule.runOnUiThread { nav.popBackStack() }; settle()
        rule.onNodeWithContentDescription("More Option").performClick(); settle()
        // The first Delete is in the options menu and the second confirms it.
        click("Delete"); click("Delete")
        // Polls until the document is gone from Firestore.
        waitFor { !doc(saved).exists() }
    }

    @OptIn(ExperimentalPagerApi::class)
    @Config(qualifiers = "w360dp-h800dp")
    @Test fun customRecipeMadeByHand() {
        val recipes = recipes()
        val nutrition = NutritionViewModel(NutritionRepository(MealModule.provideNutritionApi()))
        premium(true)
        rule.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Screen.Main.route) {
                composable(Screen.Main.route) { RecipesScreen(nav, recipes, meal, ds, knowIt) }
                composable(Screen.CreateCustomRecipe.route) { CreateCustomRecipeScreen(nav, recipes, meal, ds, knowIt) }
                composable(Screen.Ingredients.route) { IngredientsScreen(nav, recipes, meal, nutrition) }
                composable(Screen.Instructions.route) { InstructionScreen(nav, recipes) }
                composable(Screen.CustomRecipeDetails.route) { CustomRecipeDetailsScreen(nav, recipes, ds) }
            }
        }
        click("Custom")
        click("Add your custom recipe")
        click("Create manually")
        // Fields in order: name Egg Cups, serving 2, time 15.
        type(0, "Egg Cups"); type(1, "2"); type(2, "15")
        click("Next")
        click("Next")
        // The check icon adds the typed step to the instructions, and the stored instructionsArray
        // must hold it alone.
        type(0, "Bake for 15 minutes"); rule.onNodeWithContentDescription("Check Icon").performClick(); settle()
        click("Continue")
        click("Next")
        click("Save")
        // The name keeps letters and digits only: the space is dropped.
        val saved = "User/${uid()}/Custom_recipe/EggCups"
        waitFor { doc(saved).exists() }
        assertEquals(listOf("Bake for 15 minutes"), doc(saved).get("instructionsArray"))
        // The list must show the stored name.
        shows("EggCups")
    }

    @OptIn(ExperimentalPagerApi::class)
    @Config(qualifiers = "w360dp-h800dp")
    @Test fun aServingLeftAtADotGoesOnAsOne() {
        val recipes = recipes()
        val nutrition = NutritionViewModel(NutritionRepository(MealModule.provideNutritionApi()))
        premium(true)
        rule.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Screen.Main.route) {
                composable(Screen.Main.route) { RecipesScreen(nav, recipes, meal, ds, knowIt) }
                composable(Screen.CreateCustomRecipe.route) { CreateCustomRecipeScreen(nav, recipes, meal, ds, knowIt) }
                composable(Screen.Ingredients.route) { IngredientsScreen(nav, recipes, meal, nutrition) }
            }
        }
        click("Custom")
        click("Add your custom recipe")
        click("Create manually")
        // Replacement leaves a lone dot in the serving field; Next must still move on.
        type(0, "Egg Cups"); type(1, "2"); type(1, "."); type(2, "15")
        click("Next")
        waitFor { nav.currentDestination?.route == Screen.Ingredients.route }
        // A delta of 0.0 requires exactly 1.0.
        assertEquals(1.0, recipes.customRecipe.serving, 0.0)
    }

    @Config(qualifiers = "w360dp-h800dp")
    @Test fun aCameraPermissionDeniedForGoodSendsTheCameraOptionToTheSettings() {
        val recipes = recipes()
        lateinit var activity: Activity
        rule.setContent {
            nav = rememberNavController()
            activity = LocalContext.current as Activity
            NavHost(nav, startDestination = Screen.CreateCustomRecipe.route) {
                composable(Screen.CreateCustomRecipe.route) { CreateCustomRecipeScreen(nav, recipes, meal, ds, knowIt) }
            }
        }
        click("Add photo"); click("Camera")
        // The user denies both for good in the system's dialog: no rationale is due, and no dialog shows again.
        val dialog = shadowOf(app).nextStartedActivity
        // The extra uses the platform's key for permission results and holds one result per
        // permission asked for, both denied here.
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK,
            Intent(dialog).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(2) { PackageManager.PERMISSION_DENIED }))
        click("Add photo"); click("Camera")
        // The second attempt must open the app's page in the system settings instead of asking
        // again.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Config(qualifiers = "w360dp-h800dp")
    @Test fun aGrantedCameraOptionStartsTheCamera() {
        val recipes = recipes()
        // Both permissions are granted up front, so the camera option can start capture at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        rule.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Screen.CreateCustomRecipe.route) {
                composable(Screen.CreateCustomRecipe.route) { CreateCustomRecipeScreen(nav, recipes, meal, ds, knowIt) }
            }
        }
        click("Add photo"); click("Camera")
        // Fails if no activity was started, or if the started one is not an image capture.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(app).nextStartedActivity?.action)
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Config(qualifiers = "w360dp-h800dp")
    @Test fun anImageArticleOpensInItsDialog() {
        // A live section-7 document of cell type Cell7; the write is not awaited, and the wait on
        // blogList covers it.
        db.collection("Knowit_section7").document("i1").set(mapOf("collectionName" to "Knowit_section7",
            "collectiondocName" to "i1", "isLive" to true, "id" to 2, "celltype" to "Cell7", "title" to "Keto Plate"))
        rule.setContent {
            nav = rememberNavController()
            val state = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
            NavHost(nav, startDestination = Screen.InsightScreen.route) {
                composable(Screen.InsightScreen.route) { InsightsScreen(nav, knowIt, ds, meal, state) }
            }
        }
        waitFor { knowIt.blogList.isNotEmpty() }
        rule.onAllNodesWithContentDescription("Blog Image")[0].performClick(); settle()
        // The preview with this content description showing means the article's dialog opened.
        waitFor { rule.onAllNodesWithContentDescription("PreviewImageOne").fetchSemanticsNodes().isNotEmpty() }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Config(qualifiers = "w360dp-h800dp")
    @Test fun insightsFeedDetailsLikeBookmarkLimitBookmarksAndStories() {
        // Writes a live document into section N, with the collection and document names set to
        // match its path, merged with the given fields.
        fun article(section: Int, doc: String, fields: Map<String, Any>) = db.collection("Knowit_section$section").document(doc)
            .set(mapOf("collectionName" to "Knowit_section$section", "collectiondocName" to doc, "isLive" to true) + fields)
        article(1, "a1", mapOf("id" to 5, "celltype" to "Cell1", "title" to "Keto Basics", "subtitle" to "Eat fat, not carbs"))
        article(6, "s1", mapOf("id" to 3, "celltype" to "Cell6", "title" to "Morning Story", "Category_name" to "Stories",
            "stories" to listOf("file:///story1.png")))
        rule.setContent {
            nav = rememberNavController()
            val state = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
            NavHost(nav, startDestination = Screen.InsightScreen.route) {
                composable(Screen.InsightScreen.route) { InsightsScreen(nav, knowIt, ds, meal, state) }
                composable(Screen.InsightDetailsScreen.route) { InsightDetailsScreen(nav, knowIt, ds, it.arguments?.getString("From") ?: "") }
                composable(Screen.BookmarksScreen.route) { BookmarksScreen(nav, knowIt, ds) }
                composable(Screen.InsightStoriesScreen.route) { InsightStoriesScreen(nav, knowIt, ds) }
            }
        }
        // The feed passes through all nine sections: the article of section 1 and the stories of section 6 show.
        waitFor { check(knowIt.knowItFlow.value !is Resource.Failure) { "${knowIt.knowItFlow.value}" }; knowIt.blogList.isNotEmpty() }
        shows("Keto Basics")
        // blogList must hold only the seeded cell types, in section order.
        assertEquals(listOf("Cell1", "Cell6"), knowIt.blogList.map { it.type })
        click("Keto Basics")
        val article = "Knowit_section1/a1"
        // A second tap on like takes the like back; bookmarking counts saves up to three.
        rule.onAllNodesWithContentDescription("Blog Like")[0].performClick(); settle()
        // A like adds the user's uid to the article's Like_ids, and the second tap must leave that
        // list empty.
        waitFor { (doc(article).get("Like_ids") as? List<*>)?.contains(uid()) == true }
        rule.onAllNodesWithContentDescription("Blog Like")[0].performClick(); settle()
        waitFor { (doc(article).get("Like_ids") as List<*>).isEmpty() }
        // The second Blog Like node is the bookmark control; the list holds the saveArticleCount
        // expected after each of the three taps, in order.
        for (count in listOf(1, 3, 3)) {
            rule.onAllNodesWithContentDescription("Blog Like")[1].performClick(); settle()
            waitFor { ds.saveArticleCount.value == count }
        }
        // A bookmark also adds the uid to the article's Bookmarks_id.
        waitFor { (doc(article).get("Bookmarks_id") as? List<*>)?.contains(uid()) == true }
        rule.runOnUiThread { nav.popBackStack() }; settle()
        // The first node described as Icon opens the bookmarks screen, which must list the article
        // alone.
        rule.onAllNodesWithContentDescription("Icon")[0].performClick(); settle()
        shows("Keto Basics")
        assertEquals(listOf("a1"), knowIt.bookmarksList.map { it.collectiondocName })
        rule.runOnUiThread { nav.popBackStack() }; settle()
        // The last story tapped on its right half completes the stories; the feed then asks for a rating.
        rule.onAllNodes(hasScrollToIndexAction())[0].performScrollToIndex(1); settle()
        rule.onAllNodesWithContentDescription("Blog Story")[0].performClick(); settle()
        // A tap at 90 % of the width and half the height, on the right half of the only story.
        rule.onAllNodesWithContentDescription("Blog Story")[0].performTouchInput { click(Offset(width * 0.9f, height / 2f)) }; settle()
        waitFor { ds.isStoryComplete.value }
        rule.runOnUiThread { nav.popBackStack() }; settle()
        // Back on the feed, the finished stories must make the meal view model ask for the
        // CustomRating sheet.
        waitFor { meal.bottomSheetValue.value == "CustomRating" }
    }

    /** The purchase listener the library holds for a client (found by its type). */
    private fun listenerOf(client: BillingClient): PurchasesUpdatedListener {
        // Reads the first field declared by the receiver's own class whose type passes the test,
        // after making it accessible. first throws when no field matches, and !! fails on a null
        // value.
        fun Any.fieldOf(test: (Class<*>) -> Boolean) =
            javaClass.declaredFields.first { test(it.type) }.apply { isAccessible = true }.get(this)!!
        // Step one: the client's field whose type itself declares a PurchasesUpdatedListener
        // field.
        val broadcasts = client.fieldOf { type -> type.declaredFields.any { it.type == PurchasesUpdatedListener::class.java } }
        // Step two: the listener read from that field.
        return broadcasts.fieldOf { it == PurchasesUpdatedListener::class.java } as PurchasesUpdatedListener
    }

    @Test fun purchaseReachesTheClientCheckPremiumMade() {
        val profile = UserProfileViewModel(UserProfileRepository(db), auth)
        lateinit var helper: PurchaseHelper
        rule.setContent {
            nav = rememberNavController()
            val activity = LocalContext.current as Activity
            helper = remember { PurchaseHelper(activity, 0, ds, profile, nav) }
            NavHost(nav, startDestination = Screen.Premium.route) { composable(Screen.Premium.route) { Text("paywall") } }
        }
        // Runs on the main thread, then settles so the billing query can answer before the check.
        rule.runOnUiThread { helper.checkPremium(app) }; settle()
        // Unpaid billing keeps the user free.
        assertFalse(ds.premium.value)
        // The store reports a purchase to the client that checkPremium made (the current one).
        val purchase = Purchase("""{"orderId":"GPA.1","packageName":"${app.packageName}","productId":"com.pixsterstudio.keto.yearly",""" +
            """"purchaseTime":1,"purchaseState":0,"purchaseToken":"token","acknowledged":true}""", "signature")
        // An OK response, so the listener takes the update as a success.
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // Calls the client's listener directly on the main thread, as the store would when it
        // reports a purchase.
        rule.runOnUiThread { listenerOf(helper.billingClient).onPurchasesUpdated(ok, listOf(purchase)) }
        // Handling the purchase must end with the premium flag set to true.
        waitFor { ds.premium.value }
    }
}
