/*
 * Drives the barcode flow end to end under Robolectric: a NavHost holds the scanner, the food
 * details and the custom-food screens, and all of them share one MealViewModel, NutritionViewModel
 * and DataStoreViewModel built in setup. Each scan goes to the scanner route and then answers the
 * CaptureActivity it started through the activity result registry, as if the camera had read a
 * code or been cancelled. Loaders keep the compose clock busy, so waits move the clock by hand and
 * idle the main looper between checks. The assertions read the route, the visible text, the view
 * model's barcode map and the stored custom foods.
 */
package com.velviza.pixsterstudio.ketodietican.meal

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.google.zxing.client.android.Intents
import com.journeyapps.barcodescanner.CaptureActivity
import com.velviza.pixsterstudio.ketodietican.di.MealModule
import com.velviza.pixsterstudio.ketodietican.repository.NutritionRepository
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.BarcodeCustomFoodScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.BarcodeFoodCategoryScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.BarcodeFoodServingScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.BarcodeNutritionInformationScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.BarcodeScannerScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.FoodDetailScreen
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.newBarcodeClass.Nutriments
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.Screen
import java.io.File
import java.time.LocalDate

/** The scanner: the camera's code is looked up; a known code shows its food, an unknown one is made a custom food. */
@RunWith(RobolectricTestRunner::class)
class BarcodeScannerTest {
    /**
     * An Android compose rule over a real ComponentActivity is needed because the scanner and the
     * gallery are started for a result and answered through this activity's result registry and
     * Robolectric shadow.
     */
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()
    private lateinit var meals: MealViewModel
    private lateinit var nav: NavHostController

    @Before fun openHost() {
        // Every test starts from a signed-out Firebase session before the shared helper builds the
        // meal view model.
        FirebaseAuth.getInstance().signOut()
        meals = compose.signedInMealViewModel()
        // This is set once here, so every test runs the scanner under the "track" action.
        meals.setAction("track")
        val nutrition = NutritionViewModel(NutritionRepository(MealModule.provideNutritionApi()))
        val dataStore = DataStoreViewModel(DataStorePreferenceHelper(compose.activity))
        // The image permission is granted up front, so the gallery step of the custom-food test
        // runs with it already held.
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Screen.Main.route) {
                composable(Screen.Main.route) {}
                composable(Screen.BarcodeScanner.route) { BarcodeScannerScreen(nav, nutrition, meals, dataStore) }
                composable(Screen.FoodDetails.route) { FoodDetailScreen(nav, meals, nutrition, dataStore, LocalDate.of(2024, 3, 8)) }
                composable(Screen.BarcodeCustomFoodScreen.route) { BarcodeCustomFoodScreen(nav, meals) }
                // The category and serving screens take the optional "from" argument of their
                // route, which is null when the route carries none.
                composable(Screen.BarcodeFoodCategoryScreen.route) { BarcodeFoodCategoryScreen(nav, meals, it.arguments?.getString("from")) }
                composable(Screen.BarcodeFoodServingScreen.route) { BarcodeFoodServingScreen(nav, meals, it.arguments?.getString("from")) }
                composable(Screen.BarcodeNutritionInformationScreen.route) { BarcodeNutritionInformationScreen(nav, meals) }
            }
        }
    }

    /**
     * Editable fields are left out, so a value typed into a field never matches a label being
     * looked for.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text) and !hasSetTextAction())

    private fun waitForText(text: String) = compose.waitUntil(10_000) { shown(text).fetchSemanticsNodes().isNotEmpty() }

    private fun tap(text: String) {
        val node = shown(text).onFirst()
        // The node's own click action is used when its semantics has one; otherwise performClick
        // injects a touch at the node's centre.
        if (SemanticsActions.OnClick in node.fetchSemanticsNode().config) node.performSemanticsAction(SemanticsActions.OnClick) else node.performClick()
    }

    /** Waits with the clock moved by hand: the loaders spin while the food service or the store answers. */
    private fun waitWhileLoading(condition: () -> Boolean) {
        // With automatic advance on, the clock would follow the spinning loader's frames; with it
        // off, each poll moves the clock by exactly 100 ms.
        compose.mainClock.autoAdvance = false
        // Each poll moves the clock 100 ms and drains the main looper so posted service and store
        // callbacks run, then checks the condition; 10 s of real time bounds the wait.
        compose.waitUntil(10_000) { compose.mainClock.advanceTimeBy(100); shadowOf(Looper.getMainLooper()).idle(); condition() }
        // Automatic advance is restored only after the condition holds; a timeout throws first and
        // leaves it off.
        compose.mainClock.autoAdvance = true
    }

    /** The activity the screen started for a result answers with [result] (the camera's code, or a cancel). */
    private fun answer(activityClass: String?, resultCode: Int, result: Intent?, until: () -> Boolean) {
        // The screen's launch runs first, so the started activity is recorded before it is read.
        compose.waitForIdle()
        // This takes the intent and request code of the next activity the screen started for a
        // result.
        val started = shadowOf(compose.activity).nextStartedActivityForResult
        // A null class skips the check, as for the gallery answer, where no activity class is
        // given.
        activityClass?.let { assertEquals(it, started.intent.component?.className) }
        compose.mainClock.autoAdvance = false
        // dispatchResult returns true only when a launcher is registered for that request code, so
        // the assertion fails if the screen started nothing through the registry.
        assertTrue(compose.activity.activityResultRegistry.dispatchResult(started.requestCode, resultCode, result))
        waitWhileLoading(until)
    }

    private fun scan(code: String?) {
        compose.runOnUiThread { nav.navigate(Screen.BarcodeScanner.route) }
        // A null code answers RESULT_CANCELED with no intent; otherwise RESULT_OK carries the code
        // under the ZXing result extra. The wait ends once the scanner's route is left, whichever
        // way that happens.
        answer(CaptureActivity::class.java.name, if (code == null) Activity.RESULT_CANCELED else Activity.RESULT_OK,
            code?.let { Intent().putExtra(Intents.Scan.RESULT, it) }) { nav.currentDestination?.route != Screen.BarcodeScanner.route }
    }

    /**
     * A cancelled scan returns to the main route; the known code then lands on the food details,
     * shows the product's name and leaves screenValue at "barcode".
     */
    @Test fun knownCodeShowsItsFood_cancelledScanGoesBack() {
        scan(null)
        assertEquals(Screen.Main.route, nav.currentDestination?.route)

        scan("850000000017") // the code without its leading zero
        assertEquals(Screen.FoodDetails.route, nav.currentDestination?.route)
        waitForText("Keto Bar, Chocolate Peanut")
        assertEquals("barcode", meals.screenValue.value)
    }

    @Test fun productNutrimentsWithFractionalServingValuesParse() {
        // The assertion compares with Double values, so each Nutriments field must keep the
        // fractions 12.5, 3.2 and 98.6.
        val n = Gson().fromJson("""{"carbohydrates_serving": 12.5, "proteins_serving": 3.2, "energy-kcal_serving": 98.6}""", Nutriments::class.java)
        assertEquals(listOf(12.5, 3.2, 98.6), listOf(n.carbohydratesServing, n.proteinsServing, n.energyKcalServing))
    }

    @Test fun unknownCodeTakesADecimalStandardPortion() {
        scan("0123456789012")
        waitForText("UPC code")
        // The second field takes the food's name, as the saved food_name in the next test shows.
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("Home Kitchen")
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("Almond Crackers")
        tap("Select")
        waitForText("Snacks")
        tap("Snacks")
        waitForText("UPC code")
        // The pen has no text, so it is found by its content description and clicked through its
        // semantics action.
        compose.onNodeWithContentDescription("editServingPen").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntil(10_000) { nav.currentDestination?.route == Screen.BarcodeFoodServingScreen.route }
        // The serving screen's field must be composed before text can be replaced in it.
        compose.waitForIdle()
        // onNode needs exactly one editable field, so the serving screen must show only one here
        // or this call throws.
        compose.onNode(hasSetTextAction()).performTextReplacement("2.5")
        tap("Save")
        waitForText("UPC code")
        tap("Next")
        waitForText("Calories (kcal)")
        // Typing 2.5 fills both serving_q and serving_weight_gram with 2.5, so neither value is
        // cut to a whole number.
        assertEquals(listOf(2.5, 2.5), listOf(meals.barcodeHashMap.value["serving_q"], meals.barcodeHashMap.value["serving_weight_gram"]))
    }

    @Test fun unknownCodeBecomesACustomFoodWithCategoryServingAndNutrition() {
        scan("0123456789012")
        waitForText("UPC code")
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("Home Kitchen")
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("Almond Crackers")
        // The scanned code is already in barcodeHashMap before the food is saved.
        assertEquals("0123456789012", meals.barcodeHashMap.value["food_upc_code"])
        tap("Select")
        waitForText("Snacks")
        tap("Snacks")
        waitForText("UPC code")
        tap("Next")

        waitForText("Calories (kcal)")
        // This fills the first four nutrition fields in order with 120, 6, 9 and 4; they come back
        // on the details as "120", "6.0g", "9.0g" and "4.0g".
        listOf("120", "6", "9", "4").forEachIndexed { i, value -> compose.onAllNodes(hasSetTextAction())[i].performTextReplacement(value) }
        compose.onNodeWithContentDescription("cameraImageNutritionInfo").performClick()
        waitForText("Gallery")
        tap("Gallery")
        // A real 8×8 PNG is written to the cache, so the gallery answer points at a file that can
        // be read.
        val photo = File(compose.activity.cacheDir, "label.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The picker's class is not checked and the condition holds at once, so only one clock
        // step follows the answer.
        answer(null, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo))) { true }
        compose.onNodeWithContentDescription("customFoodImage").assertExists()
        // Saving shows a loader, so the clock is stopped before the click.
        compose.mainClock.autoAdvance = false
        tap("Save")
        waitWhileLoading { nav.currentDestination?.route == Screen.FoodDetails.route }
        // The details show the values typed, for the standard portion of 100 g.
        listOf("120", "6.0g", "9.0g", "4.0g", "100.0 g").forEach { waitForText(it) }
        meals.getCustomFoodList_2()
        // This waits for the store's answer; exactly one document is expected, since only this
        // food was saved in the test.
        waitWhileLoading { meals.customFoodList.value?.documents?.size == 1 }
        val saved = meals.customFoodList.value!!.documents.single()
        assertEquals(listOf("Almond Crackers", "Snacks", "0123456789012"),
            listOf(saved.getString("food_name"), saved.getString("food_group"), saved.getString("food_upc_code")))
        // The raw values are compared by equality, so calories and weight must be stored as
        // floating numbers: a whole number read back as Long 120 would not equal 120.0.
        assertEquals(listOf(120.0, 100.0, "g"), listOf(saved.get("calories_gram"), saved.get("serving_weight_gram"), saved.getString("serving_unit")))
    }
}
