/*
 * Builds a Compose screen whose title and list depend on the `from` string: food categories parsed
 * from a bundled JSON asset, the subcategories of the first category held by `MealViewModel`, or
 * the servings of the view model's current subcategory followed by one extra row. A one-time
 * `LaunchedEffect` fills the remembered snapshot state lists, and the `LazyColumn`s recompose as
 * entries are added. `loadJSONFromAsset` supplies the raw text, or an empty string on I/O failure,
 * which the effect treats as nothing to parse. `listViewWithTitle` is a separate clickable title
 * row with an optional arrow and a divider.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.FoodCategory
import com.velviza.pixsterstudio.ketodietican.data.model.SubCategory
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.BasicDivider
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.backgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.dividerLightGrayColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.fontBlack
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import java.io.IOException
import java.nio.charset.StandardCharsets
import org.json.JSONArray
import org.json.JSONException

/**
 * `from` selects both the title and the list. Only "BarcodeCustomFood", "BarcodeFoodCategory" and
 * "Add Serving" produce a list. Any other value, including null, shows the food category title and
 * the divider with nothing below them.
 */
@Composable
fun BarcodeFoodCategoryScreen(
    navController: NavHostController,
    mealViewModel: MealViewModel,
    from: String?
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val inputValue = remember { mutableStateOf("") }
    var foodListJson by remember { mutableStateOf("") }
    val foodCategoryList = remember { mutableStateListOf<FoodCategory>() }
    val subCategoryList = remember { mutableStateListOf<SubCategory>() }
    val isAddCustomClicked = remember { mutableStateOf(false) }
    // Keyed on `Unit`, this runs once when the screen enters composition, so recompositions do not
    // append duplicate entries to the remembered lists.
    LaunchedEffect((Unit)) {
        try {

            if (from == "BarcodeCustomFood") {
                foodListJson = loadJSONFromAsset(context)
                // An empty string means the asset could not be read, so parsing is skipped and the
                // list stays empty.
                if (foodListJson.isNotEmpty()) {
                    // The expected shape is an array of objects, each with a "categary" string and
                    // a "sub category" array. Each entry of that array holds a "name" and a
                    // "Servings" array of strings. A missing key throws `JSONException`, which is
                    // caught below.
                    val obj = JSONArray(foodListJson)
                    for (i in 0 until obj.length()) {
                        val jsonObject = obj.getJSONObject(i)
                        val subcategoryArray = jsonObject.getJSONArray("sub category")
                        // This local list shadows the screen-level `subCategoryList`. Each
                        // category therefore gets its own fresh list, and the state list is not
                        // touched in this branch.
                        val subCategoryList = arrayListOf<SubCategory>()
                        for (j in 0 until subcategoryArray.length()) {
                            val subCategoryItem = subcategoryArray.getJSONObject(j)
                            val servingList = arrayListOf<String>()
                            // For example, Servings ["1 cup", "100 g"] gives a `servingList` of
                            // those two strings in the same order.
                            for (k in 0 until subCategoryItem.getJSONArray("Servings").length()) {
                                servingList.add(subCategoryItem.getJSONArray("Servings").getString(k))
                            }
                            subCategoryList.add(
                                SubCategory(
                                    subCategoryItem.getString("name"),
                                    servingList
                                )
                            )
                        }
                        // A category is added only after all of its subcategories have parsed. If
                        // parsing fails partway through a category, that category is dropped and
                        // the ones before it stay in the list.
                        foodCategoryList.add(
                            FoodCategory(
                                jsonObject.getString("categary"),
                                subCategoryList
                            )
                        )
                    }

                }

            }else if(from == "BarcodeFoodCategory"){
                // This guard keeps index 0 valid. When the view model holds no categories, the
                // screen shows an empty list instead of throwing.
                if(mealViewModel.foodCategoryList.isNotEmpty()){
                    subCategoryList.addAll(mealViewModel.foodCategoryList[0].subCategory)
                }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = backgroundColor)
            .systemBarsPadding()
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = when (from) {
                "Add Serving" -> {
                    stringResource(R.string.serving_name)
                }
                else -> {
                    context.resources.getString(R.string.food_category)
                }
            },
            modifier = Modifier.padding(15.dp),
            color = fontBlack,
            fontSize = 20.sp,
            fontFamily = gothamBold
        )
        BasicDivider()
        when (from) {
            "BarcodeFoodCategory" -> {
                LazyColumn() {
                    // `items(count)` hands each row its index as `it`. The row composable receives
                    // the whole list together with that index.
                    items(subCategoryList.size) {
                        SubCategoryItemContent(subCategoryList, coroutineScope, mealViewModel, navController)(this, it)
                    }
                }
            }
            "BarcodeCustomFood" -> {
                LazyColumn() {
                    items(foodCategoryList.size) {
                        FoodCategoryItemContent(foodCategoryList, coroutineScope, mealViewModel, navController)(this, it)
                    }
                }
            }
            "Add Serving" -> {
                LazyColumn() {
                    // The row count comes from the servings of the view model's current
                    // `subFoodCategoryList` value, giving one row per serving.
                    items((mealViewModel.subFoodCategoryList.value ).servings.size) {
                        servingItem(mealViewModel,coroutineScope, navController,it)
                    }
                    // This single trailing item is always placed after the serving rows, even when
                    // there are no servings.
                    item {
                        addCustomItem(isAddCustomClicked, context, inputValue, coroutineScope, mealViewModel, navController)
                    }

                }

            }
        }

    }
}


/**
 * Draws a full-width row showing `title`. When `subcategoryAvailable` is true, a right arrow
 * appears at the far end of the row, and an inset thin divider sits below it.
 */
@Composable
fun listViewWithTitle(title: String, subcategoryAvailable: Boolean, onClick: (String) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .noRippleClickable {
                    // The row passes its own title back, so one callback can serve many rows and
                    // tell them apart by text.
                    onClick(title)
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .padding(16.dp),
                color = fontBlack,
                fontSize = 16.sp,
                fontFamily = gothamMedium
            )
            if(subcategoryAvailable){
                Image(
                    painter = painterResource(R.drawable.ic_keyboard_arrow_right_black_24dp),
                    contentDescription = "nextCategoryIcon"
                )

            }
        }
        Divider(
            modifier = Modifier.padding(start = 20.dp, top = 4.dp, end = 20.dp),
            thickness = 0.5.dp,
            color = dividerLightGrayColor
        )
    }
}

/** One serving of the chosen category; a tap takes it as the serving name. */
@Composable
private fun servingItem(mealViewModel: MealViewModel, scope: CoroutineScope, navController: NavHostController, index: Int) {
    listViewWithTitle(
        mealViewModel.subFoodCategoryList.value.servings[index],
        false,
        SetServingNameHandler(scope, mealViewModel, navController)
    )
}

/** The last row: a tap opens a field for a serving name of the user's own, taken on done. */
@Composable
private fun addCustomItem(
    isAddCustomClicked: MutableState<Boolean>,
    context: Context,
    inputValue: MutableState<String>,
    scope: CoroutineScope,
    mealViewModel: MealViewModel,
    navController: NavHostController
) {
    if (!isAddCustomClicked.value) {
        listViewWithTitle(context.resources.getString(R.string.str_add_new), false) { isAddCustomClicked.value = true }
    } else {
        BasicTextField(
            value = inputValue.value,
            onValueChange = { inputValue.value = it },
            singleLine = true,
            textStyle = TextStyle(color = basicColor, fontSize = 16.sp, fontFamily = gothamMedium),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {
                if (inputValue.value.isNotBlank()) SetServingNameHandler(scope, mealViewModel, navController)(inputValue.value)
            }),
            modifier = Modifier.fillMaxWidth().padding(24.dp)
        )
    }
}

/**
 * Reads the bundled "foodCategories.json" asset into a string. It returns an empty string when
 * opening or reading throws `IOException`.
 */
fun loadJSONFromAsset(context: Context): String {
    var json: String = ""
    try {
        val inputStream = context.assets.open("foodCategories.json")
        // The buffer is sized from `available()` and filled by a single `read`.
        val size = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()
        // The bytes are decoded as UTF-8 before being handed to `JSONArray`.
        json = String(buffer, charset = StandardCharsets.UTF_8)
    } catch (ex: IOException) {
        ex.printStackTrace()
        // Callers test the result with `isNotEmpty`, so an empty string serves as the failure
        // signal.
        return ""
    }
    return json
}
