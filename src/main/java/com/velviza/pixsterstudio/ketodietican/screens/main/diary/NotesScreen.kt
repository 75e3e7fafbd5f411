/*
 * Shows the diary notes editor for one picked date: a text field capped at 1000 characters and a
 * four-column grid of mood emoji that toggle on tap. The starting text and selection come from the
 * first entry of the view model's notesData, read once when the screen enters composition.
 * Selections are kept as "icon title" strings in that entry's selected_array. Tapping the header's
 * check icon upserts a NotesData built from the date's timestamp, the typed text and that array,
 * and it updates counters in DataStoreViewModel. The screen then follows notesFlow: it shows a
 * toast on failure and a loading dialog while pending, and on success it pops back and clears the
 * flow.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import android.widget.Toast
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.NotesData
import com.velviza.pixsterstudio.ketodietican.screens.main.view.LoadingDialog
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.tabTextColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
import com.vdurmont.emoji.EmojiParser
import java.time.LocalDate

@Composable
fun NotesScreen(
    navController: NavHostController,
    userProfileViewModel: UserProfileViewModel,
    pickedDate: LocalDate,
    dataStoreViewModel: DataStoreViewModel
) {
    val context = LocalContext.current
    // Each entry pairs an icon with a title. The pair joined by one space is the exact string
    // stored in selected_array, so changing an icon or title stops older saved selections from
    // matching. This list is built without remember, so its items are recreated on every
    // recomposition.
    val emojiList = listOf(
        EmojiList("\uD83C\uDF54", "Junk Food"),
        EmojiList("\uD83E\uDD29", "Delighted"),
        EmojiList("\uD83D\uDCA9", "Diarrhoea"),
        EmojiList("\uD83E\uDDD0", "Thoughtful"),
        EmojiList("\uD83D\uDCAA", "Energetic"),
        EmojiList("\uD83E\uDD12", "Unwell"),
        EmojiList("\uD83D\uDE11", "Bored"),
        EmojiList("\uD83D\uDE2C", "Excited"),
        EmojiList("\uD83D\uDCA8", "Gassy"),
        EmojiList("\uD83E\uDD24", "Hungry"),
        EmojiList("\uD83D\uDE0A", "Satisfied"),
        EmojiList("\uD83D\uDE41", "Depressed"),
        EmojiList("\uD83C\uDF69", "Cheat Day"),
        EmojiList("\uD83E\uDD27", "Allergies"),
        EmojiList("\uD83D\uDE0C", "Content"),
        EmojiList("\uD83D\uDE34", "Fatigued"),
        EmojiList("\uD83D\uDE15", "Bad Mood"),
        EmojiList("\uD83C\uDF55", "Cravings"),
        EmojiList("\u2696\uFE0F\uFE0F", "Balanced"),
        EmojiList("\uD83E\uDDD1\u200D\uD83C\uDF73", "Cooking"),
        EmojiList("\uD83D\uDEBD", "Sick"),
        EmojiList("\uD83C\uDFC6", "Successful"),
        EmojiList("\uD83D\uDE0B", "Delicious"),
        EmojiList("\uD83D\uDE1E", "Exhausted")
    )
    // Controls the header's check icon. It is set to false as a save starts, so further taps on
    // the icon are ignored.
    var isIconClickEnabled = remember { mutableStateOf(true) }
    val notesFlow = userProfileViewModel.notesFlow.collectAsState()
    val notesData = userProfileViewModel.notesData.collectAsState()
    val noteCount = dataStoreViewModel.noteCount.collectAsState()
    val noteCountDialog = dataStoreViewModel.noteCountDialog.collectAsState()
    // remember has no keys, so this is computed only once. Later emissions of notesData do not
    // replace the entry being edited. If there are none yet, an empty NotesData is edited instead.
    val noteItem = remember {
        mutableStateOf(
            if (notesData.value.isNotEmpty()) {
                notesData.value.first()
            } else {
                NotesData()
            }
        )
    }
    // The text field starts from the stored note text and then owns its own edits. The save reads
    // from here, not from noteItem.
    val inputValue = remember { mutableStateOf(TextFieldValue(text = noteItem.value.note_text)) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .systemBarsPadding()
    ) {
        val title = stringResource(R.string.notes)

        ScreenHeader(
            title = title,
            icon = R.drawable.ic_check_black,
            showIcon = true,
            onBackClick = {
                EventsHelper.analytics("home_diary_notes_back")
                navController.popBackStack()
            },
            onIconClick = { if (isIconClickEnabled.value) {
                if (noteCountDialog.value < 1) dataStoreViewModel.saveNoteCountDialog(noteCountDialog.value + 1)
                isIconClickEnabled.value = false
                userProfileViewModel.upsertUserNotesDetails(
                    NotesData(
                        DateUtil.convertLocalDateToTimestamp(
                            pickedDate
                        ), inputValue.value.text, noteItem.value.selected_array
                    )
                )
                // Count saves whose selection contains one of the trigger moods
                if (noteCount.value < 7) {
                    // This reads the selection as it stands at save time. Each stored entry is an
                    // "icon title" string, so contains() matches on the title part. For example,
                    // with noteCount 6 and a selection holding the Bored entry, the flag is saved
                    // and the count becomes 7, after which later saves skip this block entirely.
                    val isContainTrigger = noteItem.value.selected_array.any { item ->
                        item.contains("Bad Mood") ||
                                item.contains("Fatigued") ||
                                item.contains("Allergies") ||
                                item.contains("Depressed") ||
                                item.contains("Gassy") ||
                                item.contains("Bored")
                    }

                    if (isContainTrigger) {
                        // Both values are written only when a trigger mood is selected. Saves
                        // without one leave the flag and count untouched.
                        dataStoreViewModel.saveIsNoteTrigger(true)
                        dataStoreViewModel.saveNoteCount(noteCount.value + 1)
                    }
                }
            } }

        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 17.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(Color.White)
        ) {
            TextField(
                value = inputValue.value,
                onValueChange = {
                    if (it.text.length <= 1000) {
                        inputValue.value = it
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(180.dp),
                textStyle = TextStyle(
                    color = tabTextColor,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_medium)),
                    textAlign = TextAlign.Justify
                ),
                placeholder = {
                    Text(text = "Write your note here")
                },
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                )
            )
            // The counter is derived from the current length. With 240 characters typed it reads
            // 760 followed by the localized suffix, and it never goes below 0 because of the cap
            // above.
            Text(
                text = "${1000 - inputValue.value.text.length} ${stringResource(R.string.str_characters_left)}",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 9.dp, bottom = 8.dp),
                color = Color(0xFF909090),
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.gotham_book)),
                textAlign = TextAlign.End
            )
        }
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier.padding(horizontal = 17.dp, vertical = 25.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            items(emojiList.size) { index ->
                val item = emojiList[index]
                // Because emojiList is rebuilt on every recomposition, each item's highlight is
                // restored here from selected_array, which is the list that actually gets saved.
                // This line only ever sets the flag to true.
                if (noteItem.value.selected_array.contains(item.icon + " " + item.title)) item.isSelected.value = true

                // EmojiParser turns emoji aliases into Unicode characters. Icons already written
                // as Unicode pass through unchanged.
                val emojiText = EmojiParser.parseToUnicode(item.icon)

                // This animates the tile between basicColor and white whenever the item's
                // selection flips.
                val backgroundColor by animateColorAsState(
                    targetValue = if (item.isSelected.value) basicColor else Color.White
                )

                Column(
                    modifier = Modifier
                        .weight(1f)
                        .noRippleClickable {
                            // The tap flips the highlight and then adds or removes the matching
                            // string in selected_array. The string must use the same "icon title"
                            // format checked above, or the highlight and the saved data drift
                            // apart.
                            item.isSelected.value = !item.isSelected.value
                            if (item.isSelected.value) {
                                noteItem.value.selected_array.add("${item.icon} ${item.title}")
                            } else {
                                noteItem.value.selected_array.remove("${item.icon} ${item.title}")
                            }
                        },
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1f)
                            .clip(RoundedCornerShape(10.dp))
                            .background(backgroundColor),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = emojiText,
                            fontSize = 26.sp,
                            textAlign = TextAlign.Center
                        )
                    }

                    Text(
                        text = item.title,
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(if (item.isSelected.value) R.font.gotham_bold else R.font.gotham_book)),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
    // This sits after the Column, so the loading dialog is drawn over the form. Each branch reacts
    // to the latest value of notesFlow.
    when (val result = notesFlow.value) {
        is Resource.Failure -> {
            // LaunchedEffect(Unit) shows the toast once while this branch stays in composition,
            // not on every recomposition.
            LaunchedEffect(Unit) {
                Toast.makeText(context, result.exception.message, Toast.LENGTH_SHORT)
                    .show()
                isIconClickEnabled.value = true
            }
        }

        Resource.Loading -> {
            // This stays up for as long as notesFlow reports Loading.
            LoadingDialog()
        }

        is Resource.Success -> {
            LaunchedEffect(Unit) {
                // The screen closes first and then the flow is cleared. Clearing it stops a later
                // visit to this screen from seeing the old Success and closing immediately.
                navController.popBackStack()
                userProfileViewModel.clearDataFlow()
            }
        }

        else -> {}
    }
}
