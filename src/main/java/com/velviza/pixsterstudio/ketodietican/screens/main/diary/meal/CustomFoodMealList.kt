/*
 * Shows the user's custom foods or custom meals and lets them open a sort sheet or go to the
 * creation screen. Which list is shown depends on whether the view model's screenValue equals the
 * localized custom_food string. On first composition, a one-shot effect does one of two things. If
 * mealAction is "addMeal", it forwards straight to the create screen. Otherwise it clears the view
 * model's flows and requests the matching list. The collected snapshots are rebuilt into plain
 * lists on every recomposition, and a separate ingredient flow drives a toast, a loader, or
 * copying ingredients into the view model before navigating.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.annotation.SuppressLint
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velviza.pixsterstudio.ketodietican.KetoManagerApp
import com.velviza.pixsterstudio.ketodietican.data.model.CustomFoodData
import com.velviza.pixsterstudio.ketodietican.data.model.CustomMealData
import com.velviza.pixsterstudio.ketodietican.data.model.IngredientModel
import com.velviza.pixsterstudio.ketodietican.screens.customviews.LoaderComposable
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity.NoActivityMeal
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.BasicDivider
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.util.EmojiHelper
import com.velviza.pixsterstudio.ketodietican.util.Other
import androidx.compose.material.Divider
import com.velviza.pixsterstudio.ketodietican.data.model.CommonFoodDetails
import com.velviza.pixsterstudio.ketodietican.screens.view.CustomFoodListItem
import com.velviza.pixsterstudio.ketodietican.screens.view.CustomMealListItem
import com.velviza.pixsterstudio.ketodietican.screens.view.SwipeEditDelete
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.R
import kotlinx.coroutines.launch
import unnamed.Screen

@SuppressLint("MutableCollectionMutableState")
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CustomFoodMealList(
    navController: NavHostController,
    mealViewModel: MealViewModel,
    dataStoreViewModel: DataStoreViewModel
) {

    // Showing and hiding the sheet are suspend calls, so click and back handlers launch them in
    // this scope, which is cancelled when the composable leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // screenValue is compared against the localized custom_food text, so the view model must hold
    // that exact resolved string for the food branch to be chosen; any other value, including an
    // empty one, falls through to the meal branch.
    val context = LocalContext.current

    // Collection pauses while the lifecycle is below STARTED and resumes with the latest value, so
    // these states can lag while the screen is in the background.
    val screenValue = mealViewModel.screenValue.collectAsStateWithLifecycle()
    val mealType = mealViewModel.mealType.collectAsStateWithLifecycle()
    val carbType = dataStoreViewModel.carbType.collectAsStateWithLifecycle()
    val mealAction = mealViewModel.mealAction.collectAsStateWithLifecycle()

    // skipHalfExpanded leaves only Hidden and Expanded, and confirmValueChange accepts every
    // transition.
    val filterBottomSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { true },
        skipHalfExpanded = true
    )

    // Only the first option is localized; the other two are literal labels.
    val filterList = listOf(
        stringResource(R.string.date_created), "A - Z", "Z - A"
    )
    // The highlight below compares this value with each option's text, so the first option appears
    // selected at start only when the localized date_created string equals this literal. Being
    // remember rather than rememberSaveable, the choice resets after a configuration change.
    val filterSelected = remember {
        mutableStateOf("Date Created")
    }

    val emoji = EmojiHelper().getEmoji("bowl")

    // Keyed on Unit, so it runs once each time this screen enters composition, reading the state
    // values as they are at that moment rather than on later recompositions.
    LaunchedEffect(Unit){
        // The action is reset before navigating, so that when the user comes back to this screen
        // the effect takes the else branch and loads the list instead of forwarding again.
        if(mealAction.value == "addMeal"){
            mealViewModel.setMealAction("")
            navController.navigate(Screen.CreateCustomMeal.route)
        }else{
            // Flows are cleared first, then exactly one fetch runs, picked with the same string
            // comparison the layout uses.
            mealViewModel.clearDataFlow()
            if(screenValue.value == context.getString(R.string.custom_food)){
                mealViewModel.getCustomFoodList_2()
            }else{
                mealViewModel.getCustomMealList_2()
            }
        }
    }

    // Enabled only while the sheet is visible, so back first closes the sheet; when it is hidden,
    // back goes to normal navigation.
    BackHandler(filterBottomSheetState.isVisible) {
        coroutineScope.launch {
            filterBottomSheetState.hide()
        }
    }

    val customFoodListSnapshot = mealViewModel.customFoodList.collectAsStateWithLifecycle()

    val customMealListSnapshot = mealViewModel.customMealList.collectAsStateWithLifecycle()

    // Built fresh on every recomposition from the latest snapshots, so they never keep entries
    // from an earlier emission.
    val tempCustomFoodList = ArrayList<CustomFoodData>()
    val tempCustomMealList = ArrayList<CustomMealData>()

    // A null snapshot or null documents leaves the list empty, which shows the empty-state view;
    // documents whose data is null are skipped.
    customFoodListSnapshot.value?.let {
        if (it.documents != null) {
            for (i in it.documents) {
                i.data?.let { data ->
                    tempCustomFoodList.add(Other().filterCustomFoodData(i.id, data))
                }
            }
        }
    }

    // Each item's id is overwritten with the id of the document at the same position, or "0" when
    // the snapshot or its documents are null; for two documents a and b with data, the ids become
    // a and b.
    tempCustomFoodList.onEachIndexed { index, customFoodData ->
        customFoodData.id =
            customFoodListSnapshot.value?.documents?.get(index)?.id ?: "0"
    }

    // Same walk as for foods, but no document id is passed in, so meal entries carry whatever
    // filterCustomMealData produces.
    customMealListSnapshot.value?.let {
        if (it.documents != null) {
            for (i in it.documents) {
                i.data?.let { data ->
                    tempCustomMealList.add(Other().filterCustomMealData(data))
                }
            }
        }
    }

    val customMealIngredient = mealViewModel.customMealIngredientFlow.collectAsStateWithLifecycle()

    // One animation from a raw resource is shared by both empty views; composition.value stays
    // null until loading finishes.
    val composition = rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.new_custome_meal)
    )

    // The sheet's outer shape uses 20dp corners while its content column clips at 15dp.
    val shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)

    // With sheetGesturesEnabled false, the sheet can't be dragged; it opens only through the
    // header icon and closes through the close icon, an option tap, or back.
    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
                    .background(color = Color.White)
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.spacedBy(18.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = basicColor)
                        .padding(horizontal = 15.dp, vertical = 10.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = stringResource(R.string.sort_by),
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.White,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_bold))
                    )

                    // Color.Unspecified keeps the drawable's own colors instead of tinting it.
                    Icon(
                        painter = painterResource(R.drawable.ic_close_white),
                        contentDescription = "Close Icon",
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .noRippleClickable {
                                coroutineScope.launch {
                                    filterBottomSheetState.hide()
                                }
                            },
                        tint = Color.Unspecified
                    )
                }

                Column(
                    modifier = Modifier.padding(bottom = 10.dp),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ){
                    // Tapping an option only stores its text in filterSelected and hides the
                    // sheet; the lists below are still built in snapshot order.
                    for(option in filterList){
                        Text(
                            text = option,
                            modifier = Modifier
                                .noRippleClickable {
                                    filterSelected.value = option
                                    coroutineScope.launch {
                                        filterBottomSheetState.hide()
                                    }
                                },
                            color = if (filterSelected.value == option) basicColor else Color.Black,
                            fontSize = 15.sp,
                            fontFamily = FontFamily(
                                Font(
                                    if (filterSelected.value == option) R.font.gotham_bold
                                    else R.font.gotham_book
                                )
                            )
                        )
                        // Draws a divider between options but not after the last one, compared by
                        // text.
                        if(option != filterList.last()){
                            BasicDivider()
                        }
                    }
                }
            }
        },
        sheetState = filterBottomSheetState,
        sheetGesturesEnabled = false,
        sheetShape = shape,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.White)
                    .systemBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The header title is screenValue itself, so the same string that picks the branch
                // is what the user sees.
                ScreenHeader(
                    title = screenValue.value,
                    backgroundColor = Color.White,
                    icon = R.drawable.ic_filter,
                    showIcon = true,
                    onBackClick = {
                        navController.popBackStack()
                    },
                    onIconClick = {
                        coroutineScope.launch {
                            filterBottomSheetState.show()
                        }
                    }
                )

                // A repeat of the comparison used in the launch effect; both must agree for the
                // displayed list to match the one fetched.
                if(screenValue.value == context.getString(R.string.custom_food)){
                    if(tempCustomFoodList.isEmpty()){
                        NoActivityMeal(
                            title = stringResource(R.string.no_custom_food_yet),
                            description = stringResource(R.string.create_custom_food_by_simply_inputting_nutrition_value_to_make_tracking_a_breeze),
                            composition = composition.value
                        )
                    }else{
                        // weight(1f) makes the list take only the remaining height, which keeps
                        // the button below it on screen.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxSize()
                                .weight(1f),
                        ) {
                            val tempList = if (filterSelected.value == "A - Z") tempCustomFoodList.sortedBy { it.food_name }
                            else if (filterSelected.value == "Z - A") tempCustomFoodList.sortedByDescending { it.food_name }
                            else tempCustomFoodList
                            items(tempList.size) { index ->
                                val data = tempList[index]
                                SwipeEditDelete(
                                    onEdit = EditCustomFoodAction(mealViewModel, data, navController),
                                    onDelete = { mealViewModel.deleteCustomFood(data.userFoodId!!) }
                                ) {
                                    CustomFoodListItem(data.userFoodId, data.food_name, data.brand_name,
                                        (if (carbType.value != "NC" && carbType.value != "Net Carb") data.carbs_gram else data.net_carb_gram).toString(),
                                        if (carbType.value != "NC" && carbType.value != "Net Carb") "Carb" else "Net Carb",
                                        data.calories_gram.toString(), data.protein_gram.toString(), data.fat_gram.toString(), emoji, onTrackClick = {
                                            val item = Other().customFoodToKmpCommonFoodDetails(data)
                                            item.type = mealType.value
                                            item.emoji = data.emoji
                                            mealViewModel.foodItem = item
                                            mealViewModel.foodSource.value = "customFood"
                                            mealViewModel.action.value = "track"
                                            navController.navigate(Screen.FoodDetails.route)
                                        })
                                }
                                if (index != tempList.lastIndex)
                                    Divider(modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp))
                            }
                        }
                    }
                }else{
                    if(tempCustomMealList.isEmpty()){
                        NoActivityMeal(
                            title = stringResource(R.string.no_meal_created),
                            description = stringResource(R.string.create_your_meal_plan_amp_plan_accordingly_as_per_your_calorie_plan),
                            composition = composition.value
                        )
                    }else{
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxSize()
                                .weight(1f)
                        ) {
                            val list = when (filterSelected.value) {
                                "A - Z" -> tempCustomMealList.sortedWith(CustomMealNameComparator())
                                "Z - A" -> tempCustomMealList.sortedWith(CustomMealNameDescendingComparator())
                                else -> tempCustomMealList
                            }
                            items(list.size) { index ->
                                val tempList = list[index]
                                SwipeEditDelete(
                                    onEdit = {
                                        mealViewModel.getCustomMealIngredients(tempList.meal_name)
                                        mealViewModel.editCustomMealData = tempList
                                        mealViewModel.action.value = "updateCustomMeal"
                                        mealViewModel.updateRecipeMealName.value = tempList.meal_name
                                    },
                                    onDelete = {
                                        tempList.id?.let { mealViewModel.deleteCustomMeal(it) }
                                    }
                                ) {
                                    CustomMealListItem(
                                        tempList.meal_name, tempList.ingrediant_name.joinToString(","),
                                        if (carbType.value != "NC" && carbType.value != "Net Carb") tempList.carbs_gram else tempList.net_carb_gram,
                                        if (carbType.value != "NC" && carbType.value != "Net Carb") "Carbs" else "Net Carb",
                                        tempList.calories_gram, tempList.protein_gram, tempList.fat_gram, tempList.emoji, onClick = {
                                            val itemDetails: CommonFoodDetails = Other().customMealDataToCommonFoodDetails(tempList)
                                            itemDetails.type = mealType.value
                                            itemDetails.emoji = tempList.emoji
                                            mealViewModel.foodItem = itemDetails
                                            mealViewModel.action.value = "track"
                                            mealViewModel.foodSource.value = "customMeal"
                                            navController.navigate(Screen.FoodDetails.route)
                                        }
                                    )
                                }
                                if (index != list.lastIndex)
                                    Divider(modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp))
                            }
                        }
                    }
                }

                // Label and action both follow the screenValue comparison; each branch clears the
                // flows and then opens the create screen of its kind.
                BasicButton(
                    text =  if(screenValue.value ==context.getString(R.string.custom_food)) stringResource(
                        R.string.create_food
                    ) else stringResource(R.string.create_meal),
                    onClick = {
                        if(screenValue.value ==context.getString(R.string.custom_food)){
                            mealViewModel.clearDataFlow()
                            navController.navigate(Screen.CreateCustomFood.route)
                        }else{
                            mealViewModel.clearDataFlow()
                            navController.navigate(Screen.CreateCustomMeal.route)
                        }
                    }
                )
            }
        }
    )

    // Handled after the sheet layout on every recomposition; a null value or any state not listed
    // does nothing.
    customMealIngredient.value?.let {
        when(it){
            is Resource.Failure -> {
                // Shows the error once per entry into this branch, using the application context
                // rather than the screen's.
                LaunchedEffect(Unit){
                    Toast.makeText(
                        KetoManagerApp.appContext,
                        it.exception.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // The loader is emitted for as long as the flow stays in Loading.
            Resource.Loading -> {
                LoaderComposable()
            }
            is Resource.Success -> {
               // Runs once when Success enters composition. It converts each document into an
               // IngredientModel with its id and appends it to customMealIngredients without
               // clearing earlier entries. Only then does it clear the flows and open the create
               // screen, so that screen starts with the ingredients already in the view model.
               LaunchedEffect(Unit){
                   for(i in it.result.documents){
                       val model:IngredientModel = Other().filterIngredientModel(i.data as HashMap<String, Any>, i.id)
                       mealViewModel.customMealIngredients.add(model)
                   }
                   mealViewModel.clearDataFlow()
                   navController.navigate(Screen.CreateCustomMeal.route)
               }
            }
            else -> {}
        }
    }

}
