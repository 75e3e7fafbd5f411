/*
 * Lets the user find ingredients in four ways: a text search, a bulk text import, voice input that
 * is fed to the same bulk import, and links to the barcode scanner and recent-food screens. Each
 * request goes through NutritionViewModel, and the answer comes back on one of its flows, which
 * this screen collects. A handler for each flow runs a LaunchedEffect that stores the data, moves
 * to the next screen and clears that flow. Clearing the flow drops the handler's branch from
 * composition, so the next response launches the effect again. showLoader and foodNotFound are
 * shared between the input callbacks and these handlers.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.speech.RecognizerIntent
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.Branded
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.Common
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.FoodResponse
import com.velviza.pixsterstudio.ketodietican.screens.customviews.LoaderComposable
import com.velviza.pixsterstudio.ketodietican.screens.main.recipes.FoodResultView
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.SearchTextField
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.bulkImportBackground
import com.velviza.pixsterstudio.ketodietican.ui.theme.recentTabBackground
import com.velviza.pixsterstudio.ketodietican.ui.theme.tabTextColor
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.util.VoiceRecognitionHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.google.gson.JsonObject
import unnamed.Screen

@Composable
fun AddIngredientsScreen(navController: NavHostController,nutritionViewModel: NutritionViewModel,mealViewModel: MealViewModel, dataStoreViewModel: DataStoreViewModel) {
    val context = LocalContext.current
    val manager = LocalFocusManager.current
    // Uses rememberSaveable with TextFieldValue.Saver, so the search text and cursor survive
    // recreation of the activity. The bulk input below uses plain remember and is lost on
    // recreation.
    var searchInputValue by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue())
    }
    // All of these are StateFlows from the view models. Each null or non-null change recomposes
    // the screen and can start one of the response handlers at the bottom.
    val itemResponse by nutritionViewModel.itemResponse.collectAsStateWithLifecycle()
    val bulkItemResponse by nutritionViewModel.bulkItemResponse.collectAsStateWithLifecycle()
    val foodResponseFirstCall by nutritionViewModel.foodResponseFirstCall.collectAsStateWithLifecycle()
    val foodResponseSecondCall by nutritionViewModel.foodResponseSecondCall.collectAsStateWithLifecycle()
    val carbType by dataStoreViewModel.carbType.collectAsStateWithLifecycle()
    val databaseLanguage by dataStoreViewModel.databaseLanguage.collectAsStateWithLifecycle()
    val foodResponse by nutritionViewModel.foodResponse.collectAsStateWithLifecycle()
    var bulkInputValue by remember { mutableStateOf(TextFieldValue()) }
    var showLoader by remember { mutableStateOf(false) }
    // Kept as a MutableState object rather than a delegated var so the same holder can be passed
    // to FoodResultView. The search callback and the response handlers then write to the state
    // that the view reads.
    val foodNotFound = remember { mutableStateOf(false) }

    // Voice results come back here after VoiceRecognitionHelper starts recognition through this
    // launcher. A cancelled or empty result has no EXTRA_RESULTS list, so nothing is sent.
    val voiceLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) {result ->
        val word = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
        if(word!=null){
            // The loader is shown while the request runs. The bulk response handler hides it in
            // either outcome.
            showLoader = true
            val json = JsonObject()
            // Joins every string the recognizer returned into one bulk query; for example ["two
            // eggs", "bacon"] becomes "two eggs , bacon".
            json.addProperty("query",word.joinToString(" , "))
            // A locale is sent only for a database language other than en_US. The same rule is
            // used for every request built on this screen.
            if(databaseLanguage != "en_US"){
                json.addProperty("locale",databaseLanguage)
            }
            nutritionViewModel.getBulkItem(json)

        }
    }

    // The loader is composed ahead of the screen content while any search or bulk request is
    // pending.
    if(showLoader){
        LoaderComposable()
    }

    // System back first clears an active search, including both result flows and keyboard focus,
    // and only leaves the screen when the search field is already empty. The back arrow below
    // repeats the same two-step rule, so the two paths have to be changed together.
    BackHandler {
        if(searchInputValue.text != ""){
            searchInputValue = TextFieldValue()
            nutritionViewModel.clearDataFlow()
            nutritionViewModel.clearFoodResponse()
            manager.clearFocus()
        }else{
            navController.popBackStack()
        }
    }
    
    Column(modifier = Modifier
        .fillMaxSize()
        .background(Color.White)
        .systemBarsPadding(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 20.dp, vertical = 15.dp)
        ) {
            Icon(
                imageVector = Icons.Default.ArrowBack, contentDescription = "Back Icon",modifier = Modifier
                    .align(Alignment.CenterStart)
                    .noRippleClickable {
                        if (searchInputValue.text != "") {
                            searchInputValue = TextFieldValue()
                            nutritionViewModel.clearDataFlow()
                            nutritionViewModel.clearFoodResponse()
                            manager.clearFocus()
                        } else {
                            navController.popBackStack()
                        }
                    }
            )
            Text(
                text = stringResource(R.string.add_ingredients), modifier = Modifier.align(Alignment.Center),
                fontSize = 20.sp, fontFamily = FontFamily(Font(R.font.gotham_bold))
            )
            Row(modifier = Modifier.align(Alignment.CenterEnd), horizontalArrangement = Arrangement.spacedBy(7.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(id = R.drawable.voice_c), contentDescription = "Voice Icon",
                    tint = Color.Unspecified, modifier = Modifier
                        .size(30.dp)
                        .noRippleClickable {
                            // Hands voiceLauncher::launch to the helper as a callback, so the
                            // recognition result goes to the voiceLauncher callback above.
                            VoiceRecognitionHelper().getSpeechInput(
                                context,
                                voiceLauncher::launch
                            )
                        }
                )
                Icon(
                    painter = painterResource(id = R.drawable.ic_scan_c), contentDescription = "Voice Icon",tint = Color.Unspecified, modifier = Modifier
                        .size(30.dp)
                        .noRippleClickable {
                            navController.navigate(Screen.BarcodeScanner.route)
                        }
                )
            }
        }

        SearchTextField(value = searchInputValue, leadingIcon = R.drawable.ic_search_gray, hint = stringResource(
            R.string.search_ingredient
        ), trailingIcon = R.drawable.ic_close_image, true, onValueChange = {
            searchInputValue = it
        }, onTrailingIconClick = {
            searchInputValue = TextFieldValue()
            nutritionViewModel.clearFoodResponse()
        }) {
            // Runs when the search field submits. It resets the not-found flag and clears the old
            // results before the request, because the response handlers append to foodResponse's
            // lists instead of replacing them.
            manager.clearFocus()
            showLoader = true
            foodNotFound.value = false
            nutritionViewModel.clearFoodResponse()
            val json = JsonObject()
            json.addProperty("query",searchInputValue.text)
            json.addProperty("branded",true)
            json.addProperty("common",true)
            json.addProperty("detailed",true)
            if(databaseLanguage != "en_US"){
                json.addProperty("locale",databaseLanguage)
            }
            // This first search carries the locale when one applies. The handler for
            // foodResponseFirstCall may then send a second search marked 2.
            nutritionViewModel.getSearchResult(json,1)

        }

        RecentFoodTab(icon = R.drawable.ic_recent, title = stringResource(R.string.recent_food)) {
            navController.navigate(Screen.RecentFood.route)
        }

        // An empty search field shows the bulk-import panel. Any text switches the area to search
        // results, which is why clearing the field also brings the bulk panel back.
        if(searchInputValue.text == ""){
            Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 17.dp, vertical = 15.dp)
                    .clip(RoundedCornerShape(15.dp))
                    .border(0.5.dp, basicColor, RoundedCornerShape(15.dp))
                    .background(bulkImportBackground)
                    , verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(
                        text = stringResource(R.string.add_ingredient_bulk_import), modifier = Modifier.padding(start = 15.dp, top = 15.dp),
                        color = tabTextColor, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.gotham_medium))
                    )
                    TextField(
                        value = bulkInputValue,
                        onValueChange = {
                            bulkInputValue = it
                        },
                        textStyle = TextStyle(
                            color = tabTextColor,
                            fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.gotham_book))
                        ),
                        placeholder = {
                            Text(text = stringResource(R.string.search_ingredient), color = Color.LightGray)
                        },
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent, // Set the background color to transparent
                            disabledTextColor = Color.LightGray,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color.Transparent
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(200.dp)
                            .padding(vertical = 10.dp)
                    )
                }

                Spacer(modifier = Modifier.weight(1f))

                // Proceed does nothing while the bulk text is empty. Otherwise it sends the raw
                // text as one query, the same way the voice path does.
                BasicButton(text = stringResource(R.string.procced)) {
                    if(bulkInputValue.text != ""){
                        showLoader = true
                        val json = JsonObject()
                        json.addProperty("query",bulkInputValue.text)
                        if(databaseLanguage != "en_US"){
                            json.addProperty("locale",databaseLanguage)
                        }
                        nutritionViewModel.getBulkItem(json)
                    }
                }
            }
        }
        else{
            // Selecting a common food asks for its full details by name. It also stores a
            // converted copy of the list entry as the current food item and marks the source as
            // "common" before opening the details screen, so that screen has an item to show while
            // the details request runs.
            FoodResultView(carbType = carbType, foodResponse = foodResponse, foodNotFound = foodNotFound, onCommonSelect = { common: Common ->
                val json = JsonObject()
                json.addProperty("query",common.food_name)
                if(databaseLanguage != "en_US"){
                    json.addProperty("locale",databaseLanguage)
                }
                nutritionViewModel.getCommonFoodDetails(json)
                val food = Other().commonToCommonFoodDetails(common)
                mealViewModel.setFoodItem(food)
                mealViewModel.setFoodSource("common")
                navController.navigate(Screen.FoodDetails.route)
            }) {branded: Branded ->
                nutritionViewModel.getBrandedFoodDetails(branded.nix_item_id)
                val food = Other().brandedToCommonFoodDetails(branded)
                mealViewModel.setFoodItem(food)
                mealViewModel.setFoodSource("branded")
                navController.navigate(Screen.FoodDetails.route)
            }
        }

    }

    itemResponse?.let {response ->
        if(response.isSuccessful){
            // Keyed on Unit, so the effect runs once each time a successful itemResponse enters
            // composition. It converts the body into the food item shown on the details screen.
            LaunchedEffect(Unit){
                val food = Other().itemDetailResponseToCommonFoodDetails(itemResponse!!.body()!!,"")
                mealViewModel.setFoodItem(food)
                navController.navigate(Screen.FoodDetails.route)
                // Both view models are cleared after navigating. Otherwise the response would stay
                // non-null and send the user to the details screen again when this screen is
                // composed anew.
                mealViewModel.clearDataFlow()
                nutritionViewModel.clearDataFlow()
            }
        }
    }

    bulkItemResponse?.let {response ->
        if(response.isSuccessful){
            LaunchedEffect(Unit){
                showLoader = false
                // A missing body or missing foods list gives an empty bulk-import list rather than
                // null.
                nutritionViewModel.setBulkImportList(response.body()?.foods ?: listOf())
                navController.navigate(Screen.BulkImport.route)
                nutritionViewModel.clearDataFlow()
            }
        }else if(!response.isSuccessful){
            LaunchedEffect(Unit) {
                showLoader = false
                nutritionViewModel.clearDataFlow()
                Toast.makeText(context, "Unable to fetch data",Toast.LENGTH_SHORT).show()
            }

        }
    }

    foodResponseFirstCall?.let {response ->
        if(response.isSuccessful){
            LaunchedEffect(Unit){
                // A body equal to a newly built FoodResponse marks the search as not found. The
                // append below still runs, so the lists stay as they were after the earlier clear.
                if(response.body() == FoodResponse())
                    foodNotFound.value = true

                // Adds the results to the lists inside the foodResponse flow's current value
                // instead of replacing them. This lets the second call's results join the first
                // call's results.
                foodResponse.common.addAll(response.body()?.common ?: listOf())
                foodResponse.branded.addAll(response.body()?.branded ?: listOf())

                // With a non-English database language, the first call used that locale, so a
                // second search is sent without a locale and its results are added by the handler
                // below. The loader stays up until that second call finishes. For en_US the search
                // is finished here.
                if(databaseLanguage != "en_US"){
                    val json = JsonObject()
                    json.addProperty("query",searchInputValue.text)
                    json.addProperty("branded",true)
                    json.addProperty("common",true)
                    json.addProperty("detailed",true)
                    nutritionViewModel.getSearchResult(json,2)
                }else{
                    nutritionViewModel.clearFoodResponseCall()
                    showLoader = false
                }
            }
        }else if(!response.isSuccessful){
            // A failed first call ends the whole search and shows not-found, even if an earlier
            // search had filled the lists.
            LaunchedEffect(Unit) {
                nutritionViewModel.clearFoodResponseCall()
                showLoader = false
                foodNotFound.value = true
            }

        }
    }

    foodResponseSecondCall?.let {response ->
        if(response.isSuccessful){
            LaunchedEffect(Unit){
                // Appends the unlocalized results after the localized ones. For example, 3 common
                // results from the first call and 5 from this one give 8 common entries in
                // foodResponse.
                foodResponse.common.addAll(response.body()?.common ?: listOf())
                foodResponse.branded.addAll(response.body()?.branded ?: listOf())
                nutritionViewModel.clearFoodResponseCall()
                showLoader = false
            }
        }else if(!response.isSuccessful){
            // A failed second call sets not-found even though the lists may still hold the first
            // call's results.
            LaunchedEffect(Unit) {
                nutritionViewModel.clearFoodResponseCall()
                showLoader = false
                foodNotFound.value = true
            }

        }
    }

}

/**
 * Draws a full-width rounded tab with the given icon at the start and the title centred, and calls
 * onClick when it is tapped, with no ripple. verticalPadding sets the outer gap and defaults to
 * 5.dp, the value used for the recent-food tab on this screen.
 */
@Composable
fun RecentFoodTab(icon: Int, title: String, verticalPadding : Dp = 5.dp, onClick : () -> Unit) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 17.dp, vertical = verticalPadding)
        .clip(RoundedCornerShape(10.dp))
        .background(recentTabBackground)
        .noRippleClickable {
            onClick()
        }
        , contentAlignment = Alignment.TopStart) {
        Icon(painter = painterResource(id = icon), contentDescription = "Recent Icon", tint = Color.Unspecified, modifier = Modifier
            .background(basicColor, RoundedCornerShape(10.dp))
            .padding(15.dp))
        Text(text = title, modifier = Modifier.align(Alignment.Center), color = basicColor, fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)))
    }
}
