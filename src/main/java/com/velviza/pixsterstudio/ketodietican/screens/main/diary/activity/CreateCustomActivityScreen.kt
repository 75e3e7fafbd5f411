/*
 * Lets the user define a custom activity by picking an emoji, typing a title and choosing an
 * intensity, then hands these values to the exercise view model to be saved. Picking an intensity
 * in the dialog sets a fixed level and derives calories per hour from the BMR held by the
 * data-store view model. A modal bottom sheet shows the full emoji grid, while a row shows the
 * first few inline. The add button only calls the view model when both title and intensity are
 * filled. The result comes back through the view model's custom-activity flow: success clears that
 * flow and leaves the screen, and failure shows a toast.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import android.util.Log
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.CustomExercise
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.EmojiList
import com.velviza.pixsterstudio.ketodietican.screens.view.EmojiGrid
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.TitleWithTextField
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.dialogTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.postTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.highIntensityColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mediumIntensityColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.lowIntensityColor
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.ExerciseViewModel
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.launch

/**
 * The exercise view model comes from the caller, so this screen shares that instance; the
 * data-store view model is resolved here through Hilt.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CreateCustomActivityScreen(navController: NavHostController,exerciseViewModel: ExerciseViewModel) {
    val context=LocalContext.current
    val scope= rememberCoroutineScope()
    // The collected value is nullable, and the when block at the end of the function handles null,
    // loading, success and failure.
    val customActivityFlow = exerciseViewModel.customActivityFlow.collectAsState()

    val dataStoreViewModel = hiltViewModel<DataStoreViewModel>()
    // BMR is read as state, so a later emission changes the value used the next time an intensity
    // is picked, but does not update calories already shown.
    val bmrValue by dataStoreViewModel.bmr.collectAsState()

    // These localized labels are also matched by context.getString when an intensity is picked, so
    // the labels and that matching must use the same string resources.
    val intensityList= listOf(
        stringResource(R.string.high),
        stringResource(R.string.medium),
        stringResource(R.string.low)
    )

    // List order decides which entries show inline, because only the first five are drawn in the
    // row, and the whole list feeds the grid in the bottom sheet.
    val emojiList= listOf(
        EmojiList("\uD83C\uDFC3"),
        EmojiList("\uD83E\uDDD7"),
        EmojiList("\uD83E\uDD3A"),
        EmojiList("\u26F7"),
        EmojiList("\uD83C\uDFC2"),
        EmojiList("\uD83C\uDFCC"),
        EmojiList("\uD83C\uDFC4"),
        EmojiList("\uD83D\uDEA3"),
        EmojiList("\uD83C\uDFCA"),
        EmojiList("\u26F9"),
        EmojiList("\uD83C\uDFCB"),
        EmojiList("\uD83D\uDEB4"),
        EmojiList("\uD83D\uDEB5"),
        EmojiList("\uD83E\uDD38"),
        EmojiList("\uD83E\uDD3C"),
        EmojiList("\uD83E\uDD3D"),
        EmojiList("\uD83E\uDD3E"),
        EmojiList("\uD83E\uDD39"),
        EmojiList("\uD83E\uDDD8"),
        EmojiList("\uD83D\uDEF9"),
        EmojiList("\uD83D\uDEF6"),
        EmojiList("\uD83C\uDFC6"),
        EmojiList("\uD83C\uDFC5"),
        EmojiList("\u26BD"),
        EmojiList("\u26BE"),
        EmojiList("\uD83E\uDD4E"),
        EmojiList("\uD83C\uDFC0"),
        EmojiList("\uD83C\uDFD0"),
        EmojiList("\uD83C\uDFC8"),
        EmojiList("\uD83C\uDFC9"),
        EmojiList("\uD83C\uDFBE"),
        EmojiList("\uD83E\uDD4F"),
        EmojiList("\uD83C\uDFB3"),
        EmojiList("\uD83C\uDFCF"),
        EmojiList("\uD83C\uDFD1"),
        EmojiList("\uD83C\uDFD2"),
        EmojiList("\uD83E\uDD4D"),
        EmojiList("\uD83C\uDFD3"),
        EmojiList("\uD83C\uDFF8"),
        EmojiList("\uD83E\uDD4A"),
        EmojiList("\uD83E\uDD4B"),
        EmojiList("\u26F8"),
        EmojiList("\uD83C\uDFAE"),
        EmojiList("\uD83C\uDFA4"),
        EmojiList("\uD83C\uDFB7"),
        EmojiList("\uD83C\uDFB8"),
        EmojiList("\uD83C\uDFB9"),
        EmojiList("\uD83C\uDFBA"),
        EmojiList("\uD83C\uDFBB"),
        EmojiList("\uD83E\uDD41"),
        EmojiList("\uD83C\uDFF9"),
    )

    // Form state is kept with remember, so it survives recomposition but starts over when this
    // composable leaves composition.
    var titleInputValue by remember { mutableStateOf(TextFieldValue("")) }
    // Holds the localized intensity label chosen in the dialog; it is never typed, because its
    // field is disabled.
    var intensityInputValue by remember { mutableStateOf(TextFieldValue("")) }

    // The check mark is the default emoji, so an activity can be added without picking one.
    var emojiSelected by remember { mutableStateOf("✅") }
    // Level and calories stay at zero until an intensity is picked; the add button's check on the
    // intensity text keeps these zeros from being sent.
    var intensityLevel by remember { mutableDoubleStateOf(0.0) }
    var caloriesBurned by remember { mutableIntStateOf(0) }

    var intensityDialog by remember { mutableStateOf(false) }

    // The dialog is drawn only while this flag is true; tapping outside it or picking an option
    // clears the flag.
    if (intensityDialog) {

        Dialog(onDismissRequest = { intensityDialog = false }) {

            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color.White)
                    .padding(15.dp)
            ) {

                Text(
                    stringResource(R.string.custom_activity),
                    fontFamily = FontFamily(Font(R.font.gotham_bold)),
                )

                // An option counts as selected when its label equals the current intensity text,
                // so reopening the dialog highlights and enlarges the earlier choice.
                intensityList.forEach {list->
                    val isSelected = intensityInputValue.text == list

                    Text(
                        list,
                        color = if (isSelected) basicColor else dialogTextColor,
                        modifier = Modifier.noRippleClickable {

                            intensityInputValue = TextFieldValue(list)
                            // Example: with a BMR of 1800 and High chosen, 1800 / 24 is 75, and 75
                            // times 8.0 gives 600 calories; Medium uses 5.0 and gives 375. Any
                            // label other than High or Medium falls back to 3.0.
                            intensityLevel = when (list) {
                                context.getString(R.string.high) -> 8.0
                                context.getString(R.string.medium) -> 5.0
                                else -> 3.0
                            }
                            // Hourly share of the BMR scaled by the chosen intensity
                            caloriesBurned = (bmrValue / 24 * intensityLevel).toInt()
                            // Closing the dialog in the same click means one tap both picks the
                            // intensity and dismisses the dialog.
                            intensityDialog = false

                        },
                        fontSize = if (isSelected) 20.sp else 14.sp,
                        fontFamily = FontFamily(Font(if (isSelected) R.font.gotham_medium else R.font.gotham_book))
                        )

                    // Low is the last label, so a divider is drawn between options but not after
                    // the final one.
                    if (list != context.getString(R.string.low))
                    {
                        Divider()
                    }

                }


            }
        }

    }


    // With skipHalfExpanded, show opens the sheet fully, and confirmValueChange allows every state
    // change.
    val emojiBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { true },
        skipHalfExpanded = true
    )

    // The handler is enabled only while the sheet is visible, so back hides the sheet first; when
    // the sheet is hidden, back goes to the normal navigation.
    BackHandler(
        enabled = emojiBottomSheetState.isVisible
    ) {
        // hide is a suspend call, so it runs in the composition's coroutine scope rather than in
        // the callback itself.
        scope.launch {
            emojiBottomSheetState.hide()
        }
    }

  val sheetShape=RoundedCornerShape(
      topStart = 20.dp,
      topEnd = 20.dp,
      bottomEnd = 0.dp,
      bottomStart = 0.dp
  )

    // Sheet gestures are off, so the sheet cannot be dragged closed; picking an emoji or pressing
    // back hides it.
    ModalBottomSheetLayout(
        sheetState = emojiBottomSheetState,
        sheetGesturesEnabled = false,
        sheetShape = sheetShape,
        sheetContent = {

            EmojiGrid(
                emojiList = emojiList,
                selectedEmoji = emojiSelected
            ) { emoji ->

                emojiSelected = emoji
                // Choosing from the grid sets the emoji and then hides the sheet, so the inline
                // row shows the new choice.
                scope.launch {
                    emojiBottomSheetState.hide()
                }

            }

        }) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(mainBackGroundColor)
                .systemBarsPadding()
        ) {

            // Going back from the header pops the screen without saving anything entered.
            ScreenHeader(stringResource(R.string.custom_activity))
            {
                navController.popBackStack()
            }

            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 17.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color.White)
                    .padding(top = 30.dp, bottom = 10.dp)

            ) {
                // An empty selection still shows the default check mark, so the preview never
                // shows a blank.
                Text(
                    if (emojiSelected=="") "✅" else emojiSelected,
                    fontSize = 35.sp
                )

                // Calories show as zero until an intensity is chosen, because caloriesBurned is
                // set only in the dialog.
                Text(
                    text = "$caloriesBurned ${stringResource(R.string.cal)}",
                    fontFamily = FontFamily(Font(R.font.gotham_bold)),
                    color = postTextColor,
                    fontSize = 30.sp
                )

                Text(
                    text = stringResource(R.string.str_calories_burned_per_hour),
                    color = postTextColor,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_book))
                )
            }

            Spacer(modifier = Modifier.height(15.dp))

            Column(
                verticalArrangement = Arrangement.spacedBy(15.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 17.dp, end = 17.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White)
                    .padding(15.dp)
            ) {

                Text(
                    stringResource(R.string.select_emoji),
                    color = postTextColor,
                    fontFamily = FontFamily(Font(R.font.gotham_bold)),
                    fontSize = 16.sp
                )

                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                ) {

                    // Only the first five emojis are shown inline; the rest are picked from the bottom sheet
                    emojiList.forEachIndexed { index, emoji ->
                        val emojiColor by  animateColorAsState(
                            targetValue = if (emojiSelected == emoji.icon) basicColor else mainBackGroundColor
                        )
                        // The five inline cells and the more button each take weight 1f, so six
                        // equal square cells share the row width.
                        if (index < 5) {
                            Box(
                                contentAlignment = Alignment.Center,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .aspectRatio(1f)
                                    .clip(RoundedCornerShape(10.dp))
                                    .background(emojiColor)
                                    .weight(1f)
                                    .noRippleClickable {

                                    // Tapping an inline emoji only changes the selection; its
                                    // background animates to basicColor while it matches.
                                    emojiSelected = emoji.icon

                                }
                            ) {
                                Text(
                                    text = emoji.icon,
                                    fontSize = 20.sp,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }


                    }

                    // This last cell opens the bottom sheet with the full grid, where emojis past
                    // the first five can be chosen.
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1f)
                            .height(IntrinsicSize.Max)
                            .clip(RoundedCornerShape(10.dp))
                            .background(mainBackGroundColor)
                            .weight(1f)
                            .noRippleClickable {

                                // show is a suspend call, so it is launched in the scope rather
                                // than called from the click handler.
                                scope.launch {
                                    emojiBottomSheetState.show()
                                }

                            }
                    ) {
                        Image(painter = painterResource(id = R.drawable.ic_more_horizontal),
                            contentDescription = "")

                    }

                }

            }

            Spacer(modifier = Modifier.height(15.dp))

            // The title field is free text; the only check is that its text is not empty when add
            // is pressed.
            TitleWithTextField(
                title = stringResource(R.string.title),
                value = titleInputValue,
                onValueChange = {
                    titleInputValue = it

                },
                placeHolder = stringResource(R.string.required),
            )

            Spacer(modifier = Modifier.height(12.dp))

            // The field is disabled, so the keyboard cannot change it; a click opens the intensity
            // dialog, which is the only place its value is set.
            TitleWithTextField(
                title = stringResource(R.string.str_intensity),
                value = intensityInputValue,
                isEditable = false,
                onValueChange = {
                    intensityInputValue = it
                },
                placeHolder = stringResource(R.string.required),
                onClick = {
                    intensityDialog = true
                })

            // The weighted spacer takes the leftover height, which pushes the legend and the add
            // button to the bottom.
            Spacer(modifier = Modifier.weight(1f))

            // The legend pairs each intensity label with a theme colour dot; nothing in this row
            // depends on the intensity chosen.
            Row(
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 10.dp)
            ) {

                Row(
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(10.dp)
                            .clip(CircleShape)
                            .background(highIntensityColor)
                    )

                    Text(text = stringResource(R.string.high),
                        fontFamily = FontFamily(Font(R.font.gotham_medium)),
                        fontSize = 12.sp
                    )
                }

                Row(
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(10.dp)
                            .clip(CircleShape)
                            .background(mediumIntensityColor)
                    )

                    Text(text = stringResource(R.string.medium),
                        fontFamily = FontFamily(Font(R.font.gotham_medium)),
                        fontSize = 12.sp
                    )
                }

                Row(
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(10.dp)
                            .clip(CircleShape)
                            .background(lowIntensityColor)
                    )

                    Text(text = stringResource(R.string.low),
                        fontFamily = FontFamily(Font(R.font.gotham_medium)),
                        fontSize = 12.sp
                    )
                }

            }

            // The button dims to half opacity while title or intensity is empty, but it can still
            // be pressed, and then a toast is shown instead.
            BasicButton(text = stringResource(R.string.add),
                backgroundColor = if (titleInputValue.text != "" && intensityInputValue.text != "") basicColor else basicColor.copy(alpha = 0.5f),
                padding = 15.dp,
                onClick = {

                    if (titleInputValue.text != "" && intensityInputValue.text != "") {
                        // The localized label is saved as a fixed English name, with the numeric
                        // level and calories taken from the dialog.
                        exerciseViewModel.addCustomExercise(
                            CustomExercise(
                                titleInputValue.text,
                                emojiSelected,
                                intensityLevel.toString(),
                                when (intensityInputValue.text) {
                                    context.getString(R.string.high) -> "High"
                                    context.getString(R.string.medium) -> "Medium"
                                    else -> "Low"
                                },
                                caloriesBurned.toString()))
                    } else {
                        // The toast reuses the required hint string, the same text the empty
                        // fields show as hints.
                        Toast.makeText(context, context.getString(R.string.required), Toast.LENGTH_SHORT).show()
                    }

                }
            )



        }



    }


    // Each branch reads the latest value of the flow collected at the top of the function.
    when(val response= customActivityFlow.value){
        is Resource.Failure -> {
            // Keyed on Unit, the toast is shown once when this branch enters composition, not on
            // every recomposition.
            LaunchedEffect(Unit) {

                Toast.makeText(context,response.exception.message,Toast.LENGTH_SHORT).show()
                exerciseViewModel.clearDataFlow()
            }
        }
        Resource.Loading ->{
            // Loading only logs; the form stays as it is while the save runs.
            Log.d("Auth","Loading...")

        }
        is Resource.Success -> {
            // The flow is cleared before popping. If Success were left in the flow, the next time
            // this screen reads it, this branch would run again and leave the screen right away.
            LaunchedEffect(Unit) {
                exerciseViewModel.clearDataFlow()

                navController.popBackStack()
            }
        }
        // Null is the state before any add, so nothing is done.
        null -> {}
    }
}
