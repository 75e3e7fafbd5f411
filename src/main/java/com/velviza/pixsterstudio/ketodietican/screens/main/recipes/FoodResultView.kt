/*
 * Shows nutrition search results under a three-way tab bar (all, common, branded) that slides a
 * coloured indicator under the chosen tab. The chosen tab is kept as its localized label string.
 * Both the indicator position and the filtering of the lazy list are derived from that string. An
 * empty response paired with the `foodNotFound` flag shows an animated "no result" placeholder. A
 * non-empty response lists common and/or branded foods, and taps are handed back through
 * `onCommonSelect` or `onBrandedSelect`.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.Branded
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.Common
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.FoodResponse
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.MealData
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity.NoActivityMeal
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.BasicDivider
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.EmojiHelper

/**
 * The opt-in is required because the list uses `stickyHeader`, which is marked as an experimental
 * foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FoodResultView(
    carbType: String,
    foodResponse: FoodResponse,
    foodNotFound: MutableState<Boolean>,
    onCommonSelect:(Common)->Unit,
    onBrandedSelect:(Branded)->Unit
) {
    // The context is kept because the `LazyColumn` content builder is not a composable scope, so
    // `stringResource` cannot be called there and labels must be read through `context.getString`
    // instead.
    val context = LocalContext.current
    // The order of these labels must match the indicator biases below: the first maps to -1
    // (left), the second to 0 (middle) and the third to 1 (right).
    val items = listOf(
        stringResource(R.string.all),
        stringResource(R.string.common),
        stringResource(R.string.branded)
    )

    // The selection holds the label text itself, not an index, so every later check is an exact
    // string comparison against the same resources. It starts on "all". It lives in `remember`, so
    // it survives recomposition but not recreation of the composition.
    var resultSelected by remember { mutableStateOf(context.getString(R.string.all)) }
    // Delegating through `by` yields a nullable composition that stays null until the raw Lottie
    // resource has been parsed.
    val noFoodFound by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.no_food_found))

    // Horizontal bias of the selection indicator: -1 left, 0 middle, 1 right
    val animatedSelectedPosition = animateFloatAsState(
        when (resultSelected) {
            // Each branch compares the selection with the current localized text. Any unmatched
            // value falls back to -1, which leaves the indicator under the first tab.
            stringResource(R.string.all) -> {
                -1f
            }

            // For example, tapping the common tab changes the target from -1 to 0, and
            // `animateFloatAsState` animates the bias across intermediate values so the indicator
            // glides to the centre instead of jumping.
            stringResource(R.string.common) -> {
                0f
            }

            stringResource(R.string.branded) -> {
                1f
            }

            else -> {
                -1f
            }
        }
    )

    // The tab bar sits above the results, and both share this top-aligned column.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // `IntrinsicSize.Max` gives the box the height of its tallest child, the label row. This
        // lets the indicator's `fillMaxHeight` match the label height instead of stretching to the
        // whole screen.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max)
                .padding(start = 17.dp, top = 0.dp, end = 17.dp, bottom = 8.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(mainBackGroundColor),
            contentAlignment = Alignment.TopStart
        ) {
            // The indicator is a third of the width. With `BiasAlignment`, a bias of -1, 0 or 1
            // places it flush left, centred or flush right, which lines it up exactly under one of
            // the three equal cells. It is declared before the row, so it is drawn beneath the
            // labels.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(1f / 3f)
                    .align(BiasAlignment(animatedSelectedPosition.value, 0f))
                    .padding(3.dp)
                    .clip(RoundedCornerShape(7.dp))
                    .background(basicColor)
            )
            // The row is declared after the indicator, so its transparent cells sit on top of it
            // and the selected label is drawn over the coloured pill.
            Row(
                modifier = Modifier.clip(RoundedCornerShape(10.dp)),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center,
            ) {
                // Each cell gets weight 1, so the three cells split the width evenly, matching the
                // one-third indicator width.
                items.forEach {
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RectangleShape)
                            .background(Color.Transparent)
                            .noRippleClickable {
                                // Setting the label both retargets the indicator animation and
                                // refilters the list on the next recomposition.
                                resultSelected = it
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        // The selected label is drawn white and bold so it stays readable on the
                        // coloured indicator. The other labels use black book weight.
                        Text(
                            modifier = Modifier.padding(
                                horizontal = 0.dp,
                                vertical = 10.dp
                            ),
                            text = it,
                            color = if (resultSelected == it) Color.White else Color.Black,
                            fontSize = 12.sp,
                            fontFamily = FontFamily(Font(if (resultSelected == it) R.font.gotham_bold else R.font.gotham_book)),
                        )
                    }
                }
            }
        }
        // Equality with a freshly built `FoodResponse()` is how the empty state is detected. The
        // placeholder appears only when the caller has also raised `foodNotFound`. An empty
        // response without that flag matches neither branch, so nothing is shown below the tabs.
        if (foodResponse == FoodResponse() && foodNotFound.value) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The placeholder receives the Lottie composition loaded above, which may still be
                // null on the first frames.
                NoActivityMeal(
                    title = stringResource(R.string.str_no_result),
                    description =
                        stringResource(R.string.begin_tracking_amp_searching_your_recipes_right_away),
                    composition = noFoodFound
                )
            }
        } else if (foodResponse != FoodResponse()) {
            // Results are shown whenever the response differs from an empty one, whatever the
            // value of `foodNotFound`.
            LazyColumn(
                modifier = Modifier.padding(horizontal = 18.dp, vertical = 0.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The common section is included for the "all" and "common" tabs and skipped for
                // "branded".
                if (resultSelected == context.getString(R.string.all) || resultSelected == context.getString(
                        R.string.common
                    )) {
                    if (resultSelected == context.getString(R.string.all)) {
                        // A heading is added only in "all" mode, where two sections share the
                        // list. It pins to the top while its section scrolls, and its white
                        // background hides rows passing beneath it.
                        stickyHeader {
                            Text(
                                text = stringResource(R.string.common),
                                fontSize = 18.sp,
                                fontFamily = FontFamily(Font(R.font.gotham_medium)),
                                color = Color.Black,
                                modifier = Modifier
                                    .padding(horizontal = 0.dp, vertical = 8.dp)
                                    .background(Color.White)
                            )
                        }
                    }

                    // Rows are built by index into `common`. An empty list yields no rows, though
                    // the "all" heading is still shown. A `carbType` of exactly "NC" switches both
                    // the value and its label to net carbs; any other value shows total carbs.
                    items(foodResponse.common.size) { item ->
                        MealData(
                            name = foodResponse.common[item].food_name,
                            calorie = foodResponse.common[item].calories(),
                            protein = foodResponse.common[item].protein(),
                            fats = foodResponse.common[item].fat(),
                            carbs = if (carbType == "NC") foodResponse.common[item].netCarbs() else foodResponse.common[item]
                                .carbs(),
                            if (carbType == "NC") stringResource(R.string.net_carbs) else stringResource(
                                R.string.carbs
                            ),
                            EmojiHelper().getEmoji(foodResponse.common[item].food_name),
                            proFilter = true,
                            serving = foodResponse.common[item].serving_qty.toString() + " " + foodResponse.common[item].serving_unit,
                            semiBold = R.font.gotham_medium,
                        ) {
                            // Tapping a row passes the full `Common` entry back to the caller
                            // rather than just its name.
                            onCommonSelect(foodResponse.common[item])
                        }
                        // A divider follows every row, including the last one in the section.
                        BasicDivider(modifier = Modifier.padding(horizontal = 0.dp, vertical = 6.dp))
                    }
                }

                // The branded section mirrors the common one and appears for the "all" and
                // "branded" tabs.
                if (resultSelected == context.getString(R.string.all) || resultSelected == context.getString(
                        R.string.branded
                    )
                ) {

                    if (resultSelected == context.getString(R.string.all)) {
                        // In "all" mode, this heading takes over the pinned position from the
                        // common heading once the list scrolls to it.
                        stickyHeader {
                            Text(
                                text = stringResource(R.string.branded),
                                fontSize = 18.sp,
                                fontFamily = FontFamily(Font(R.font.gotham_medium)),
                                color = Color.Black,
                                modifier = Modifier
                                    .padding(horizontal = 0.dp, vertical = 8.dp)
                                    .background(Color.White)
                            )
                        }
                    }

                    // Rows use the same nutrient mapping as the common section, including the "NC"
                    // carb switch, but read from `branded`.
                    items(foodResponse.branded.size) { item ->
                        MealData(
                            name = foodResponse.branded[item].food_name,
                            calorie = foodResponse.branded[item].calories(),
                            protein = foodResponse.branded[item].protein(),
                            fats = foodResponse.branded[item].fat(),
                            carbs = if (carbType == "NC") foodResponse.branded[item].netCarbs() else foodResponse.branded[item]
                                .carbs(),
                            if (carbType == "NC") stringResource(R.string.net_carbs) else stringResource(
                                R.string.carbs
                            ),
                            EmojiHelper().getEmoji(foodResponse.branded[item].food_name),
                            proFilter = true,
                            serving = foodResponse.branded[item].serving_qty.toString() + " " + foodResponse.branded[item].serving_unit,
                            semiBold = R.font.gotham_medium,
                        ) {
                            // Tapping a branded row passes the matching `Branded` entry to the
                            // branded callback.
                            onBrandedSelect(foodResponse.branded[item])
                        }
                        // The divider spacing matches the common section so both sections look the
                        // same.
                        BasicDivider(
                            modifier = Modifier.padding(
                                horizontal = 0.dp, vertical = 6.dp
                            )
                        )
                    }
                }


            }
        }
    }
}
