/*
 * Shows the user's recent foods as a searchable list, with a bottom sheet for choosing a meal
 * filter and a sort order. Each recomposition turns the view model's recent-food documents into
 * Meal objects and gives each one its document id. The list is then narrowed by a one-letter meal
 * code, sorted, and searched before recentFoodListContent draws the rows. FilterFoodDialog keeps
 * its own pending choices and hands them back through onFilterApply, which turns the localized
 * meal name into a code and hides the sheet. Tapping a row stores the food and its source in the
 * view models and then navigates to the details screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.Meal
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.SearchTextField
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.postTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.tabTextColor
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import kotlinx.coroutines.launch
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.gson.JsonObject
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.MealData
import com.velviza.pixsterstudio.ketodietican.util.EmojiHelper
import kotlin.math.roundToInt
import unnamed.Screen

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RecentFoodScreen(
    navController: NavHostController,
    mealViewModel: MealViewModel,
    nutritionViewModel: NutritionViewModel,
    dataStoreViewModel: DataStoreViewModel
) {

    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val searchInput = remember { mutableStateOf(TextFieldValue()) }


    //get Recent Food List
     val favList = mealViewModel.recentFoodList.collectAsStateWithLifecycle()

    // The list is rebuilt from the collected state on every recomposition, so it always matches
    // the latest documents and carries no state of its own.
    val recentFoodList= mutableListOf<Meal>()
    favList.value?.documents?.forEach {
        val meal=Other().filterMealData(it.data!!)
        recentFoodList.add(meal)
    }

    // Ids are matched by index, which works because the loop above adds exactly one meal per
    // document in document order. A missing document id falls back to "0".
    recentFoodList.forEachIndexed { index, meal ->
        val id=favList.value?.documents?.get(index)?.id ?: "0"

        meal.id=id

    }

    // Use Data Store to get Below Data
    val type = dataStoreViewModel.carbType.collectAsStateWithLifecycle()
    // The database language picks the name used for A–Z sorting. It is also sent as the lookup
    // locale when a common food is opened.
    val databaseLanguage= dataStoreViewModel.databaseLanguage.collectAsStateWithLifecycle()

    // Hidden at start, and skipHalfExpanded makes show() open the sheet fully. confirmValueChange
    // accepts every state change.
    val bottomSheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden,skipHalfExpanded = true , confirmValueChange = { true })

    val getMealType=mealViewModel.mealType.collectAsStateWithLifecycle()

    // The initial code comes from the current meal type. For example, a value equal to the
    // localized lunch string gives "L", and any unmatched value gives "B". Because this sits
    // inside remember, later changes to mealType do not reset it.
    val mealSelected= remember { mutableStateOf(when(getMealType.value){
        context.getString(R.string.breakfast)->"B"
        context.getString(R.string.lunch)->"L"
        context.getString(R.string.snack)->"S"
        context.getString(R.string.dinner)->"D"
        else-> "B"
    }) }

    // This literal is compared with R.string.most_recent at the sort step. When the two differ,
    // the else branch runs, and it also returns the list unsorted, so the result is the same.
    val sortSelected= remember { mutableStateOf("Most Recent") }

    // Filtered, sorted and searched list shown in the LazyColumn
    var recentFoodTempList: List<Meal> = recentFoodList

    // Sheet gestures are off, so the sheet closes only through the dialog's close icon or its
    // apply button.
    ModalBottomSheetLayout(
        sheetState = bottomSheetState,
        sheetContent = {
            FilterFoodDialog(
                context,
                getMealType.value,
                { meal, sort ->
                    mealSelected.value = when (meal) {
                        // Localized meal names become the one-letter codes that Meal.mealType
                        // holds. Any other value, such as the all-meals string, is stored
                        // unchanged so the later all-meals check can match it.
                        context.getString(R.string.breakfast) -> "B"
                        context.getString(R.string.lunch) -> "L"
                        context.getString(R.string.snack) -> "S"
                        context.getString(R.string.dinner) -> "D"
                        else -> meal
                    }
                    sortSelected.value = sort
                    // hide() suspends, so it runs in the composition's coroutine scope. The filter
                    // state above is already set before the sheet starts to close.
                    coroutineScope.launch { bottomSheetState.hide() }
                },
                { coroutineScope.launch { bottomSheetState.hide() } }
            )
        },
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetGesturesEnabled = false,
        ) {


    Column(
        Modifier
            .fillMaxSize()
            .background(color = Color.White)
            .systemBarsPadding()

    ) {

        // The back arrow pops this screen, and the filter icon opens the bottom sheet.
        ScreenHeader(
            title = stringResource(id = R.string.recent_food),
            backgroundColor = Color.White,
            icon = R.drawable.ic_filter,
            showIcon = true,
            onBackClick = { navController.popBackStack() },
            onIconClick = { coroutineScope.launch { bottomSheetState.show() } }
        )



        // Each keystroke updates searchInput, which recomposes the screen and reruns the filter,
        // sort and search steps below.
        SearchTextField(
            value = searchInput.value,
            leadingIcon = R.drawable.ic_search_gray,
            hint = stringResource(id = R.string.search_food),
            onValueChange = { searchInput.value = it },
            onDoneAction = { focusManager.clearFocus() }
        )


        LazyColumn(
            modifier = Modifier.padding(horizontal = 18.dp),
            horizontalAlignment = Alignment.CenterHorizontally


            ) {

            // Choosing all meals keeps every item. Otherwise an item stays only when its mealType
            // equals the code, for example "L" after lunch is applied.
            val recentFoodFilterList=if (mealSelected.value==context.getString(R.string.all_meals))recentFoodList
            else recentFoodList.filter { it.mealType == mealSelected.value }



            // Most recent keeps document order. The two alphabetical labels must match the
            // literals used in FilterFoodDialog's sortList.
            val recentFoodSortList =when(sortSelected.value){
                context.getString(R.string.most_recent)-> recentFoodFilterList

                "A - Z"-> recentFoodFilterList.sortedBy {
                    // The English or Spanish name is lowercased so the order ignores case, placing
                    // "apple" before "Banana".
                    if (databaseLanguage.value==context.getString(R.string.english))
                        it.english?.lowercase()
                    else it.spanish?.lowercase()
                }

                "Z - A"-> recentFoodFilterList.sortedByDescending {
                    if (databaseLanguage.value==context.getString(R.string.english))
                        it.english?.lowercase()
                    else it.spanish?.lowercase()
                }

                else-> recentFoodFilterList

            }




            // The search runs last, on the already filtered and sorted list, so the chosen order
            // is kept. An empty query returns that list unchanged.
            recentFoodTempList =
                if (searchInput.value.text.isEmpty())
                    recentFoodSortList



                // Filter By English
                else if (databaseLanguage.value==context.getString(R.string.english))
                    // An item stays when either its English or its Spanish name contains the
                    // query, ignoring case. The two branches only check the names in a different
                    // order, so they keep the same items.
                    recentFoodSortList
                        .filter {
                            it.english.contains(searchInput.value.text, ignoreCase = true) ||
                                    it.spanish.contains(searchInput.value.text, ignoreCase = true)
                        }
                // Filter By Spanish
                else
                    recentFoodSortList
                        .filter {

                            it.spanish.contains(searchInput.value.text, ignoreCase = true) ||
                                    it.english.contains(searchInput.value.text, ignoreCase = true)

                        }

            // Only recentFoodTempList decides which rows are drawn and in what order.
            recentFoodListContent(
                recentFoodTempList = recentFoodTempList,
                context = context,
                recentFoodList = recentFoodList,
                mealSelected = mealSelected,
                sortSelected = sortSelected,
                searchInput = searchInput,
                mealViewModel = mealViewModel,
                type = type,
                nutritionViewModel = nutritionViewModel,
                navController = navController,
                databaseLanguage = databaseLanguage
            )
        }

    }
    }
}



/**
 * A bottom-sheet form whose selections stay local until Apply is pressed. Only then does
 * onFilterApply receive the chosen meal name and sort label.
 */
@Composable
fun FilterFoodDialog(context: Context, defaultSelection:String, onFilterApply:(String, String) ->Unit, onClose:() -> Unit){

    // The tabs hold localized meal names, and selection is tracked by comparing these strings.
    val mealTabList = listOf(
        stringResource(id = R.string.breakfast),
        stringResource(id = R.string.lunch),
        stringResource(id = R.string.snack),
        stringResource(id = R.string.dinner)
    )

    // defaultSelection is the raw meal type from the screen, so a tab is highlighted at first only
    // when that value equals one of the localized names above.
    val mealSelected=remember { mutableStateOf(defaultSelection) }

    // The first option is localized, but the two alphabetical labels are fixed strings that the
    // screen's sort step matches exactly.
    val sortList = listOf(stringResource(id = R.string.most_recent),"A - Z","Z - A")

    // The pending sort always starts at most recent, whatever the screen currently uses. Applying
    // without touching the sort therefore sets it back to most recent.
    val sortSelected=remember { mutableStateOf(context.getString(R.string.most_recent)) }


    Column(modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(15.dp))
        .background(mainBackGroundColor)
        .navigationBarsPadding()
        ) {

        // Padding comes before the background here, which leaves a 16dp gap under the colored
        // header.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom=16.dp)
                .background(basicColor)
                .padding(horizontal = 15.dp, vertical = 20.dp)
        ) {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(id = R.string.filterandsort),
                color = Color.White,
                fontFamily = FontFamily( (Font(R.font.gotham_bold))),
                fontSize = 20.sp
            )

            // Close calls onClose only, so pending choices are dropped and the screen's filter
            // stays as it was.
            Icon(
                modifier
                = Modifier
                    .align(Alignment.CenterEnd)
                    .noRippleClickable(onClick = onClose),
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = "Close Icon",
                tint = Color.Unspecified
            )
        }

        Text(
            text= stringResource(id = R.string.all_meals),
            color = postTextColor,
            fontSize = 16.sp,
            fontFamily = FontFamily( (Font(R.font.gotham_bold))),
            modifier = Modifier
                .padding(start = 28.dp, bottom = 8.dp)
        )


        // Each tab uses weight(1f), so the four meal tabs split the row width equally, with 6dp
        // between them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 17.dp, end = 17.dp, bottom = 9.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),

            verticalAlignment = Alignment.Top
        ) {
            mealTabList.forEach {

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(10.dp))
                        .background(if (mealSelected.value == it) basicColor else Color.White)
                        .padding(vertical = 10.dp)
                        .weight(1f)
                        .noRippleClickable {
                            mealSelected.value = it
                        },
                    contentAlignment = Alignment.Center
                ) {

                    Text(
                        text = it,
                        color = if (mealSelected.value == it) Color.White else tabTextColor,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(
                        if ( mealSelected.value == it) Font(R.font.gotham_bold) else Font(R.font.gotham_book)),

                        )

                }
            }

        }

        // This option stores the localized all-meals string, which the screen compares with
        // R.string.all_meals to skip meal filtering.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 17.dp, end = 17.dp, bottom = 16.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(if (mealSelected.value == context.getString(R.string.all_meals)) basicColor else Color.White)
                .padding(vertical = 10.dp)
                .noRippleClickable {
                    mealSelected.value = context.getString(R.string.all_meals)
                },
            contentAlignment = Alignment.Center

        ) {

            Text(
                text ="All Meals",
                color = if (mealSelected.value== context.getString(R.string.all_meals)) Color.White else tabTextColor,
                fontSize = 14.sp,
                fontFamily = FontFamily(
                    if (mealSelected.value == context.getString(R.string.all_meals)) Font(R.font.gotham_bold) else Font(R.font.gotham_book)
                ))

        }

            Text(
                text= stringResource(id = R.string.sort_by),
                color = postTextColor,
                fontSize = 16.sp,
                fontFamily = FontFamily( (Font(R.font.gotham_bold))),
                modifier = Modifier
                    .padding(start = 28.dp, bottom = 8.dp)
            )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 17.dp, end = 17.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The three sort options share the row in equal widths, and tapping one only changes
            // the pending selection.
            sortList.forEach {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(10.dp))
                        .background(if(sortSelected.value== it) basicColor else Color.White)
                        .padding(vertical = 10.dp)
                        .weight(1f)
                        .noRippleClickable {
                            sortSelected.value = it
                        },
                    contentAlignment = Alignment.Center
                ) {


                    Text(

                        text = it,
                        color = if(sortSelected.value== it) Color.White else tabTextColor,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(
                        if(sortSelected.value== it) Font(R.font.gotham_bold) else Font(R.font.gotham_book)),
                        )

                }
            }
        }

        // Both pending values are sent together. The caller maps the meal name to its code and
        // hides the sheet.
        BasicButton(
            text = stringResource(id = R.string.apply_filters),
            padding = 15.dp,
            bottomPadding = 16.dp
        ) {
            onFilterApply(mealSelected.value, sortSelected.value)
        }


    }

}

/** The recent food rows: a tap opens the food for tracking, the delete icon removes it from the recent list. */
fun LazyListScope.recentFoodListContent(
    recentFoodTempList: List<Meal>,
    context: Context,
    recentFoodList: List<Meal>,
    mealSelected: MutableState<String>,
    sortSelected: MutableState<String>,
    searchInput: MutableState<TextFieldValue>,
    mealViewModel: MealViewModel,
    type: State<String>,
    nutritionViewModel: NutritionViewModel,
    navController: NavHostController,
    databaseLanguage: State<String>
) {
    // Rows come from the already filtered, sorted and searched list, addressed by index.
    items(recentFoodTempList.size) { index ->
        val foodItem = recentFoodTempList[index]
        // Nutrient values are rounded to whole numbers for display. When the carb type is "NC",
        // net carbs are shown, for example 4.6 g becomes 5.
        MealData(
            name = foodItem.food_name,
            calorie = foodItem.calories_gram.roundToInt(),
            protein = foodItem.protein_gram.roundToInt(),
            fats = foodItem.fat_gram.roundToInt(),
            carbs = (if (type.value == "NC") foodItem.net_carb_gram else foodItem.carbs_gram).roundToInt(),
            carbType = stringResource(if (type.value == "NC") R.string.net_carbs else R.string.carbs),
            emoji = EmojiHelper().getEmoji(foodItem.food_name),
            proFilter = true,
            serving = "${foodItem.serving_q} ${foodItem.serving_unit}",
            onDelete = DeleteRecentFoodAction(mealViewModel, foodItem)
        ) {
            // An empty food_id with a source other than "Restaurant" is handled as a common food.
            // It is looked up by name and marked with the "common" source. Every other case keeps
            // the item's own add_source.
            if (foodItem.food_id == "") {
                if (foodItem.add_source != "Restaurant") {
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("query", foodItem.food_name)
                    // The locale is added only when the database language is not "en_US", so the
                    // request body is {"query": name} alone for that language.
                    if (databaseLanguage.value != "en_US") {
                        jsonObject.addProperty("locale", databaseLanguage.value)
                    }
                    nutritionViewModel.getCommonFoodDetails(jsonObject = jsonObject)
                    mealViewModel.setFoodSource(foodSource = "common")
                } else {
                    mealViewModel.setFoodSource(foodSource = foodItem.add_source)
                }
            } else {
                mealViewModel.setFoodSource(foodSource = foodItem.add_source)
            }
            // Every branch ends by storing the converted meal and the target screen value before
            // navigating, so FoodDetails can read them from the view model.
            val commonFoodDetails = Other().mealToCommonFoodDetails(m = foodItem)
            mealViewModel.setFoodItem(foodItem = commonFoodDetails)
            mealViewModel.setScreenValue(screen = "AddMealScreen")
            navController.navigate(route = Screen.FoodDetails.route)
        }
    }
}
