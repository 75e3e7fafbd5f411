/*
 * Builds one form screen for a barcode food serving: a name, a g/ml unit and an amount, which Save
 * writes back into MealViewModel. The `from` argument picks the mode, and each mode both seeds the
 * fields and decides where Save writes. "Standard Portion" edits barcodeHashMap, "Add Serving"
 * appends to customFoodServingList, and "Edit Serving" changes the list entry at
 * editFoodServingIndex. In the two serving modes the name comes from servingName in the view
 * model, and tapping it opens BarcodeFoodCategoryScreen. The chosen unit stays local until Save
 * copies it into servingUnit.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text as MaterialText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.restaurants.CustomFoodServing
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.backgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColorAlpha
import com.velviza.pixsterstudio.ketodietican.ui.theme.fontBlack
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

import kotlinx.coroutines.launch

import unnamed.Screen

/**
 * An unrecognised or null `from` gives an empty name and an empty amount, so the Save button stays
 * disabled for that case.
 */
@Composable
fun BarcodeFoodServingScreen(
    navController: NavHostController,
    mealViewModel: MealViewModel,
    from: String?
) {
    // The context reads string resources directly during composition, including the fixed label
    // used as the standard portion's name.
    val context = LocalContext.current
    // This scope is tied to the composable's lifetime, and the name taps launch their navigation
    // in it.
    val coroutineScope = rememberCoroutineScope()

    // The name is re-read on each recomposition, so in the serving modes it shows servingName's
    // current value. Standard Portion uses a fixed localized label that cannot be changed from
    // this screen.
    val name = when (from) {
        "Standard Portion" -> context.resources.getString(R.string.standard_portion)
        "Add Serving" -> mealViewModel.servingName.value
        "Edit Serving" -> mealViewModel.servingName.value
        else -> ""
    }

    val state = remember {
        MutableTransitionState(true).apply {
            targetState = true
        }
    }

    // The order matters: "g" is the left half and "ml" the right half of the toggle, which matches
    // the -1 and 1 bias below.
    val options = listOf("g", "ml")
    // The unit starts from the view model's current value and stays local until Save copies it
    // back, so leaving with the back arrow writes no unit change. Because it uses remember rather
    // than rememberSaveable, it resets to servingUnit.value on a configuration change.
    var selected by remember { mutableStateOf(mealViewModel.servingUnit.value) }
    // This is the horizontal bias for the highlight: -1 puts it at the left edge (g) and 1 at the
    // right edge (ml). Any other value in selected, such as a unit from the view model that is
    // neither option, also lands on the right.
    val offsetAnim = if (selected == "g") -1f else 1f
    // The bias animates between -1 and 1 whenever selected changes, so the highlight slides
    // instead of jumping.
    val offset by animateFloatAsState(targetValue = offsetAnim, label = "")
    // This holds the amount as text, and rememberSaveable keeps typed input across configuration
    // changes. Its starting value depends on the mode.
    var mealContent by rememberSaveable {
        mutableStateOf(
            if (from == "Edit Serving") {
                // Edit mode shows the stored weight of the entry being edited. Double.toString
                // means a weight of 150 appears as "150.0".
                mealViewModel.customFoodServingList[mealViewModel.editFoodServingIndex.intValue].serving_weight.toString()
            } else if (from == "Standard Portion") {
                // Calling toString on a missing or null entry yields the text "null", so this
                // check falls back to "100" when the barcode data has no serving_q. Otherwise the
                // stored value is shown through its own toString.
                if (mealViewModel.barcodeHashMap.value["serving_q"].toString() != "null") {
                    mealViewModel.barcodeHashMap.value["serving_q"].toString()
                } else {
                    "100"
                }
            } else {
                ""
            }
        )
    }

    // The screen is one vertical column: the header, three label-and-control rows, a flexible
    // spacer, then the Save button. systemBarsPadding keeps the content clear of the status and
    // navigation bars.
    Column (
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 2.dp)
            .background(backgroundColor)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The back button only pops the back stack and writes nothing to the view model.
        ScreenHeader(
            title = stringResource(id = R.string.add_serving),
            onBackClick = {
                navController.popBackStack()
            }
        )

        Row (
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            //Name
            Text(
                text = context.resources.getString(R.string.serving_name),
                modifier = Modifier.padding(16.dp),
                color = fontBlack,
                fontSize = 16.sp,
                fontFamily = gothamBold
            )
            //Select Name
            Text(
                text = name.ifEmpty {
                    // When there is no name yet, as in the serving modes before one is chosen, a
                    // "select" prompt is shown instead.
                    context.resources.getString(R.string.select_)
                },
                modifier = Modifier
                    .padding(15.dp)
                    .noRippleClickable(
                        onClick = {
                            when (from) {
                                "Add Serving" -> {
                                    // Navigation runs in the coroutine scope, and the route's
                                    // "{from}" placeholder is filled with "Add Serving".
                                    coroutineScope.launch {
                                        navController.navigate(
                                            Screen.BarcodeFoodCategoryScreen.route.replace(
                                                "{from}",
                                                "Add Serving"
                                            )
                                        )
                                    }
                                }

                                "Edit Serving" -> {
                                    // Edit mode opens the same category route with "Add Serving"
                                    // as its from value, identical to the branch above. Standard
                                    // Portion has no branch here, so tapping its name has no
                                    // effect.
                                    coroutineScope.launch {
                                        navController.navigate(
                                            Screen.BarcodeFoodCategoryScreen.route.replace(
                                                "{from}",
                                                "Add Serving"
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    ),
                color = basicColor,
                fontSize = 14.sp,
                fontFamily = gothamMedium
            )
        }

        Row (
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Unit
            Text(
                text = context.resources.getString(R.string.unit_),
                modifier = Modifier.padding(16.dp),
                color = fontBlack,
                fontSize = 16.sp,
                fontFamily = gothamBold
            )
            //Unit Selection
            Box(
                modifier = Modifier.padding(10.dp),
                contentAlignment = Alignment.Center
            ) {
                // This is the toggle's track: white, rounded and half the available width. The
                // highlight overrides TopStart with its own align modifier.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(fraction = 0.5f)
                        .height(30.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color.White),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The highlight covers half the track. BiasAlignment with the animated offset
                    // moves it between the two ends, and the 1dp padding leaves a thin white edge
                    // around it.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(fraction = 0.5f)
                            .fillMaxHeight()
                            .padding(1.dp)
                            .align(BiasAlignment(horizontalBias = offset, verticalBias = 0f))
                            .clip(RoundedCornerShape(8.dp))
                            .background(basicColor)
                    )

                    // The labels sit in a separate row drawn above the highlight, so the highlight
                    // shows through their transparent cells.
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(10.dp)),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Each option gets an equal-weight cell, and the loop variable is the unit
                        // string itself.
                        options.forEach { fitness ->
                            val interactionSource = remember { MutableInteractionSource() }
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxHeight()
                                    .clip(shape = RectangleShape)
                                    .background(Color.Transparent)
                                    .clickable(
                                        interactionSource = interactionSource,
                                        indication = null // disable ripple
                                    ) {
                                        // A tap only updates local state; the highlight's position
                                        // and the label colours follow from it on recomposition.
                                        selected = fitness
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                // The highlighted option's text is white and the other's is black,
                                // so each stays readable against its own background.
                                Text(
                                    text = fitness,
                                    color = if (selected == fitness) Color.White else Color.Black,
                                    fontSize = 12.sp,
                                    fontFamily = FontFamily(
                                        Font(R.font.gotham_bold)
                                    ),
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                }
            }
        }

        Row (
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Serving
            Text(
                text = context.resources.getString(R.string.serving_size),
                modifier = Modifier.padding(16.dp),
                color = fontBlack,
                fontSize = 16.sp,
                fontFamily = gothamBold
            )
            // This is a fixed 100dp by 32dp white box that holds the amount field.
            Box(
                modifier = Modifier
                    .padding(10.dp)
                    .width(100.dp)
                    .height(32.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White),
                contentAlignment = Alignment.Center
            ) {
                // Any edit that fails a check is dropped without notice, and the previous text
                // stays in place.
                BasicTextField(
                    value = mealContent,
                    onValueChange = { newText ->
                        if (newText.length <= 3) {
                            // The field accepts only digits and dots, at most one dot, and at most
                            // three characters in total. For example, "12." is accepted, while
                            // "1.2." (two dots), "12a" (a letter) and "1234" (four characters) are
                            // rejected. An empty string also passes, so clearing the field works.
                            if (newText.count { it == '.' } < 2 && newText.matches(Regex("^[0-9.]*$"))
                            ) {
                                // The first input typed or pasted into an empty field goes through
                                // FormatConverter.noDecimalInput, and later edits are stored
                                // exactly as typed.
                                mealContent = if (mealContent == "") {
                                    FormatConverter.noDecimalInput(newText)
                                } else {
                                    newText
                                }
                            }
                        }
                    },
                    modifier = Modifier,
                    textStyle = TextStyle(
                        color = basicColor,
                        fontSize = 14.sp,
                        fontFamily = gothamBold,
                        textAlign = TextAlign.Center
                    ),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                    cursorBrush = SolidColor(basicColor),
                    decorationBox = { innerTextField ->
                        Box(contentAlignment = Alignment.Center) {
                            // The real field is drawn first, and the placeholder is laid over it
                            // in the same centred box.
                            innerTextField()
                            // Placeholder text
                            if (mealContent.isEmpty()) {
                                // The placeholder appears only while the amount is empty.
                                MaterialText(
                                    text = context.resources.getString(R.string.enter),
                                    modifier = Modifier
                                        .background(Color.Unspecified),
                                    color = basicColor,
                                    fontSize = 14.sp,
                                    fontFamily = gothamBold
                                )
                            }
                        }
                    }
                )

            }
        }

        // The spacer takes all leftover height, which pushes the Save button to the bottom of the
        // screen.
        Spacer(modifier = Modifier.weight(1f))

        // Saving needs both a name and an amount, and the same flag sets the button's colour and
        // enables its click. In the serving modes this blocks Save until a name has been chosen.
        // On click, the selected unit is written to servingUnit before the mode-specific write.
        val isEnabled = name.isNotEmpty() && mealContent.isNotEmpty()
        // Save
        Box(
            modifier = Modifier
                .padding(10.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(
                    if (isEnabled) {
                        basicColor
                    } else {
                        basicColorAlpha
                    }
                )
                .noRippleClickable(
                    enabled = isEnabled,
                    onClick = {
                        mealViewModel.servingUnit.value = selected
                        when (from) {
                            "Standard Portion" -> {
                                // Standard portion edits write straight into barcodeHashMap. The
                                // amount is stored as text under "serving_q", and the same amount
                                // parsed as a Double goes under "serving_weight_gram". The call
                                // uses the full string, so the text has to parse as a number.
                                mealViewModel.barcodeHashMap.value["serving_q"] =
                                    mealContent
                                mealViewModel.barcodeHashMap.value["serving_weight_gram"] =
                                    mealContent.toDouble()
                                DateUtil.GoBack(navController)
                            }

                            "Add Serving" -> {
                                // The new entry gets the chosen name, 1.0 as its second argument
                                // and the typed amount as a Double, so "50" becomes 50.0.
                                mealViewModel.customFoodServingList.add(
                                    CustomFoodServing(
                                        name, 1.0,
                                        mealContent.toDouble()
                                    )
                                )
                                // Each mode leaves through DateUtil.GoBack only after its write
                                // has finished.
                                DateUtil.GoBack(navController)
                            }

                            "Edit Serving" -> {
                                // Edit mode changes the entry in place: first its measure is set
                                // to the name, then its serving_weight. The index is read again
                                // for each write, so it must stay valid and unchanged between the
                                // two writes.
                                mealViewModel.customFoodServingList[mealViewModel
                                    .editFoodServingIndex
                                    .intValue].measure =
                                    name
                                mealViewModel.customFoodServingList[mealViewModel
                                    .editFoodServingIndex
                                    .intValue].serving_weight =
                                    mealContent
                                    .toDouble()
                                DateUtil.GoBack(navController)
                            }
                        }
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            // The label is read straight from resources and does not change with the enabled
            // state; only the background fades.
            Text(
                text = context.resources.getString(R.string.save),
                modifier = Modifier.padding(15.dp),
                color = Color.White,
                fontSize = 20.sp,
                fontFamily = gothamBold
            )
        }
    }
}
