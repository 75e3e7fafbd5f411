/*
 * Builds the instructions step of custom recipe creation. It has a header with back and skip
 * actions, a numbered list of swipeable instructions read from RecipeViewModel, and an input field
 * whose check button either appends a new instruction or replaces the one picked for editing.
 * InstructionScreen owns the input text and the edit index. A row's edit action sets both, the
 * check button reads and resets them, and deleting a row adjusts the index. InstructionItem draws
 * one row, and InstructionTextField draws the input, which scrolls into view on focus through the
 * requester the screen passes in.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity.NoActivityMeal
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.SwipeEditDelete
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.transparentBasicColor
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel
import kotlinx.coroutines.launch
import unnamed.Screen

/**
 * Stateful screen. Every row, the input field and both navigation actions share the text and
 * editIndexInstruction state below, so the first three must agree on the meaning of -1.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun InstructionScreen(navController: NavHostController, recipeViewModel: RecipeViewModel) {
    val coroutineScope = rememberCoroutineScope()
    // Holds both the typed text and the cursor. It is reset to an empty TextFieldValue after each
    // submit, and onClick compares against TextFieldValue() to skip empty input. A field holding
    // only spaces is not equal to it and is submitted.
    val text = remember { mutableStateOf(TextFieldValue()) }
    // This is the view model's own list object, not a copy, so the Continue handler hands this
    // same object to customRecipe.
    val recipeInstructionList = recipeViewModel.recipeInstructionList
    // -1 means a new instruction is being entered, otherwise the index of the edited one
    val editIndexInstruction = remember { mutableIntStateOf(-1) }
    // Delegated through `by`, so the value is null until the raw Lottie resource has been parsed.
    // The empty-state placeholder receives it either way.
    val compositionInstruction by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.new_instruction)
    )
    // Create a BringIntoViewRequester
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Used by the check button to drop focus, which hides the keyboard before the list changes.
    val focusManager = LocalFocusManager.current

    Column(
        modifier = Modifier
            .background(mainBackGroundColor)
            .systemBarsPadding()
    ) {
        // The three children overlap in one Box and are pinned start, center and end, so the title
        // stays centered whatever the widths of the back icon and Skip text.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 15.dp)
        ) {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "Back Icon",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .noRippleClickable {
                        navController.popBackStack()
                    }
            )
            Text(
                text = stringResource(R.string.instructions),
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                fontSize = 20.sp,
                modifier = Modifier.align(Alignment.Center)
            )
            Text(
                text = stringResource(R.string.skip),
                fontFamily = FontFamily(Font(R.font.gotham_medium)),
                fontSize = 15.sp,
                color = basicColor,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .noRippleClickable {
                        // Unlike Continue, Skip marks the step complete and navigates without
                        // assigning the list to customRecipe.instructionsArray.
                        recipeViewModel.setComplete(true)
                        navController.navigate(Screen.CustomRecipeDetails.route)
                    }
            )
        }
        // An empty list shows the animated placeholder instead of the scrollable column. The input
        // field below stays visible in both cases, so the first instruction can be typed from the
        // placeholder state.
        if (recipeInstructionList.isEmpty()) {
            NoActivityMeal(
                title = stringResource(R.string.enter_instruction_),
                description = stringResource(R.string.list_down_clear_cooking_instructions_and_decrease_the_fiction_to_creating_a_dish),
                descriptionWidth = 0.9f,
                composition = compositionInstruction
            )
        } else {
            // weight(1f) gives the list only the height left after the header, input field and
            // button. This keeps those pinned at the bottom while long lists scroll inside.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(state = rememberScrollState())
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(5.dp, Alignment.Top),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Rows are laid out by position with no key, so each row's captured index shifts
                // whenever an earlier instruction is removed.
                recipeInstructionList.forEachIndexed { index, instruction ->
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 17.dp)
                            .clip(RoundedCornerShape(10.dp)),
                    ) {
                        // onEdit captures this row's index and text at composition time. If an
                        // instruction is deleted while another is being edited, onDelete shifts
                        // editIndexInstruction so it keeps pointing at the same entry.
                        SwipeEditDelete(
                            onEdit = {
                                text.value = TextFieldValue(instruction)
                                editIndexInstruction.intValue = index
                            },
                            onDelete = {
                                recipeViewModel.removeInstruction(instruction)
                                if (editIndexInstruction.intValue == index) {
                                    // Deleting the row being edited cancels the edit and empties
                                    // the field, so a later submit adds a new instruction instead
                                    // of writing to a removed position.
                                    editIndexInstruction.intValue = -1
                                    text.value = TextFieldValue()
                                } else if (editIndexInstruction.intValue > index) {
                                    // Example: while index 3 is being edited, deleting index 1
                                    // leaves the same instruction at index 2, and the value drops
                                    // from 3 to 2. Deleting index 5 leaves it at 3.
                                    editIndexInstruction.intValue -= 1
                                }
                            }
                        ) {
                            // The stored index is zero-based, and the badge shows it one-based, so
                            // the first instruction reads 1.
                            InstructionItem(index = index + 1, instruction = instruction)
                        }
                    }
                }
            }
        }
        // The check button clears focus first. An empty field then does nothing and keeps any
        // pending edit index. Otherwise, -1 appends the text and any other value overwrites that
        // position, and both paths empty the field afterwards.
        InstructionTextField(
            inputValue = text.value,
            bringIntoViewRequester = bringIntoViewRequester,
            onValueChange = { text.value = it },
            onClick = {
                focusManager.clearFocus()
                if (text.value != TextFieldValue()) {
                    if (editIndexInstruction.intValue == -1) {
                        recipeViewModel.addInstruction(text.value.text)
                        text.value = TextFieldValue()
                    } else {
                        // Only the plain string is passed, so selection and composition state from
                        // the TextFieldValue are dropped.
                        recipeViewModel.editInstruction(
                            editIndexInstruction.intValue,
                            text.value.text
                        )
                        text.value = TextFieldValue()
                        // Resetting to -1 after the edit returns the field to add mode for the
                        // next submit.
                        editIndexInstruction.intValue = -1
                    }
                }
            },
            onFocusChanged = {
                coroutineScope.launch {
                    // bringIntoView is a suspend call, so it runs in the screen's coroutine scope.
                    // It scrolls the field into view when focus arrives, typically as the keyboard
                    // opens.
                    bringIntoViewRequester.bringIntoView()
                }
            }
        )
        // Continue assigns the current list to customRecipe before navigating to the details
        // screen, which Skip does not do.
        BasicButton(text = stringResource(R.string.continue_small)){
            recipeViewModel.setComplete(true)
            recipeViewModel.customRecipe.instructionsArray = recipeInstructionList
            navController.navigate(Screen.CustomRecipeDetails.route)
        }
    }
}

/**
 * Stateless row. It shows whatever number the caller passes, and the screen passes a one-based
 * position.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun InstructionItem(index: Int, instruction: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 12.dp, vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Fixed 24 dp circle. Numbers with many digits must fit inside it at 12 sp.
        Box(
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(basicColor),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = index.toString(),
                fontSize = 12.sp,
                color = Color.White,
                modifier = Modifier,
                fontFamily = FontFamily(Font(R.font.gotham_medium))
            )
        }
        Text(
            text = instruction,
            fontSize = 14.sp,
            modifier = Modifier,
            fontFamily = FontFamily(Font(R.font.gotham_medium))
        )
    }
}

/**
 * Stateless input. The value and all reactions come from the caller. onFocusChanged fires only
 * when focus is gained, and onClick fires only from the check box.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun InstructionTextField(
    inputValue: TextFieldValue,
    bringIntoViewRequester: BringIntoViewRequester,
    onValueChange: (TextFieldValue) -> Unit,
    onClick: () -> Unit,
    onFocusChanged: () -> Unit
) {
    // imePadding lifts this Box above the on-screen keyboard. The fixed 50 dp children set its
    // intrinsic height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(horizontal = 17.dp)
            .imePadding(),
        contentAlignment = Alignment.Center
    ) {
        // This only sets the label of the keyboard's action key. No keyboardActions are given, and
        // submission goes through the check box's onClick.
        val keyboardOptions = KeyboardOptions.Default.copy(
            imeAction = ImeAction.Done
        )
        // The field keeps no state of its own. Each edit goes to the caller, which must feed the
        // new value back through inputValue for typing to show.
        TextField(
            value = inputValue,
            onValueChange = { onValueChange(it) },
            keyboardOptions = keyboardOptions,
            textStyle = TextStyle(
                color = basicColor,
                fontSize = 15.sp,
                fontFamily = FontFamily(
                    Font(R.font.gotham_bold)
                )
            ),
            placeholder = {
                Text(text = stringResource(R.string.enter_instruction_))
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .bringIntoViewRequester(bringIntoViewRequester)
                .border(1.dp, basicColor, RoundedCornerShape(10.dp))
                .onFocusEvent { focusState ->
                    if (focusState.isFocused) {
                        // onFocusEvent also runs on focus loss and on the initial state, and the
                        // isFocused check limits the scroll request to gaining focus.
                        onFocusChanged()
                    }
                },
            shape = RoundedCornerShape(10.dp),
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = transparentBasicColor,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
        )
        // Drawn after the TextField in the same Box and aligned to its end, this 50 by 50 dp
        // button sits over the field's right edge at the same height and corner radius.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .height(50.dp)
                .width(50.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(basicColor)
                .noRippleClickable {
                    onClick()
                }
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_check_black),
                contentDescription = "Check Icon",
                tint = Color.White,
                modifier = Modifier.padding(16.dp)
            )
        }
    }
}
