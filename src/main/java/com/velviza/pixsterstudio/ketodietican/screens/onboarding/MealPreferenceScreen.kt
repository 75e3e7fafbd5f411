/*
 * Builds an onboarding screen where the user picks the foods they eat, one dietary choice and any
 * allergies from a three-column grid, then saves them and moves on. MealPreferenceScreen keeps
 * every selection in remembered Compose state keyed by the localized option titles. Each option's
 * click handler checks the current food selection before it changes anything. A rejected
 * combination sets a message and a flag that show IncorrectCombinationMessage. The Next button
 * turns the state into a food map, DietPreferences and Allergy, passes them to
 * UserProfileViewModel, and picks the next route from missingProfile.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import android.annotation.SuppressLint
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.MealPreference.Allergy
import com.velviza.pixsterstudio.ketodietican.data.model.MealPreference.DietPreferences
import com.velviza.pixsterstudio.ketodietican.navgraph.OnBoardingNav
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBackgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
import java.util.HashMap

/**
 * Screen entry point; missingProfile.value is read inside a click lambda rather than through a
 * delegated state, which is what the suppressed lint check flags.
 */
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun MealPreferenceScreen(navController: NavHostController, userProfileViewModel: UserProfileViewModel) {
    val context = LocalContext.current
    // The option lists are rebuilt on every recomposition, but their titles come from string
    // resources, so they always equal the context.getString values the click handlers compare
    // against in the same locale.
    val foodTypeList = listOf(
        MealPreferenceOption(R.drawable.ic_seafood, stringResource(R.string.seafood), "normal",100),
        MealPreferenceOption(R.drawable.ic_eggs, stringResource(R.string.eggs), "normal",100),
        MealPreferenceOption(R.drawable.ic_chicken, stringResource(R.string.chicken__), "normal",100),
        MealPreferenceOption(R.drawable.ic_beef, stringResource(R.string.beef__), "normal",100),
        MealPreferenceOption(R.drawable.ic_pork, stringResource(R.string.pork__), "normal",100),
        MealPreferenceOption(R.drawable.ic_vegetarian, stringResource(R.string.fruits_amp_vegetables), "normal",100),
    )

    val dietaryChoiceList = listOf(
        MealPreferenceOption(R.drawable.ic_vegan, stringResource(R.string.vegan__), "vegan",200),
        MealPreferenceOption(R.drawable.ic_vegetarian, stringResource(R.string.vegetarian), "veg",200),
        MealPreferenceOption(R.drawable.ic_vegetarian, stringResource(R.string.normal__), "normal",200),
    )

    val allergyList = listOf(
        MealPreferenceOption(R.drawable.ic_dairy, stringResource(R.string.dairy), "allergy",200),
        MealPreferenceOption(R.drawable.ic_eggs, stringResource(R.string.eggs), "allergy",200),
        MealPreferenceOption(R.drawable.ic_wheat, stringResource(R.string.wheat), "allergy",200),
        MealPreferenceOption(R.drawable.ic_fish, stringResource(R.string.fish), "allergy",200),
        MealPreferenceOption(R.drawable.ic_peanuts, stringResource(R.string.peanuts), "allergy",200),
    )

    // Holds selected food titles, not indexes; remember keeps the list across recompositions only
    // while the screen stays in composition.
    val selectedFoodType = remember {
        mutableStateListOf<String>()
    }

    // Kept apart from selectedFoodType, so "eggs" as a food and "eggs" as an allergy are tracked
    // independently even though both use the same string resource.
    val selectedFoodAllergy = remember {
        mutableStateListOf<String>()
    }

    // Title of the single dietary choice; the empty string means nothing has been chosen yet.
    var choiceSelected = remember {
        mutableStateOf("")
    }

    // Text for the rejection dialog, set just before incorrectMessageDialog is raised.
    val message = remember{
        mutableStateOf("")
    }

    var incorrectMessageDialog = remember{
        mutableStateOf(false)
    }

    // Any handler that sets incorrectMessageDialog to true makes the dialog appear on the next
    // composition; dismissing it resets the flag.
    if(incorrectMessageDialog.value) {
        IncorrectCombinationMessage(
            onDismiss = { incorrectMessageDialog.value = false }, message = message.value
        )
    }

    // Collected with lifecycle awareness but only read when Next is tapped, so the value at tap
    // time decides the route.
    val missingProfile = userProfileViewModel.missingProfile.collectAsStateWithLifecycle()

    // Keyed on Unit, so the view event is sent once when the screen enters composition, not on
    // each recomposition.
    LaunchedEffect(Unit) {
        EventsHelper.analytics("ob10_view")
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(basicBackgroundColor)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

        ) {

        // weight(1f) lets the grid take all the height that is left, so it scrolls while
        // BasicButton stays pinned below it.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .fillMaxSize()
                .weight(1f),
            contentPadding = PaddingValues(bottom = 15.dp),
            horizontalArrangement = Arrangement.Center
        ) {

            // Separators take a whole grid row
            item(span = { GridItemSpan(maxLineSpan) }) {

                MealPreferenceSeparator(stringResource(R.string.i_include_in_my_diet))

            }

            // Each cell's isOptionSelected is captured at composition time; every list change
            // recomposes the grid, so the captured value matches the list when the next tap
            // arrives.
            items(foodTypeList.size) { i ->

                val element = foodTypeList[i]
                val isOptionSelected = selectedFoodType.contains(element.title)

                // Seafood, chicken and beef are linked: a tap on one of them toggles only when the
                // other two match a listed case, for example chicken toggles when beef is not
                // selected, or when beef is selected and seafood is not. Any other
                // tap on these three falls to the last branch and can only deselect.
                MealPreferenceOption(
                    icon = element.icon,
                    title = element.title,
                    isOptionSelected = isOptionSelected,
                    onClick = {
                        val meatTitles = listOf(context.getString(R.string.seafood), context.getString(R.string.chicken__), context.getString(R.string.beef__), context.getString(R.string.pork__))
                        if(isOptionSelected.not() && meatTitles.contains(element.title)
                            && (choiceSelected.value == context.getString(R.string.vegetarian) || choiceSelected.value == context.getString(R.string.vegan__))) {
                            message.value = context.getString(R.string.incorrect_meal_choice_message)
                            incorrectMessageDialog.value = true
                            return@MealPreferenceOption
                        }
                        val wheatOrPeanuts = selectedFoodAllergy.contains(context.getString(R.string.wheat)) || selectedFoodAllergy.contains(context.getString(R.string.peanuts))
                        if(isOptionSelected.not() && (
                            (element.title == context.getString(R.string.eggs) && selectedFoodAllergy.contains(context.getString(R.string.eggs)))
                            || (element.title == context.getString(R.string.seafood) && selectedFoodAllergy.contains(context.getString(R.string.fish)))
                            || ((element.title == context.getString(R.string.chicken__) || element.title == context.getString(R.string.beef__)) && selectedFoodAllergy.contains(context.getString(R.string.dairy)))
                            || (listOf(context.getString(R.string.beef__), context.getString(R.string.chicken__), context.getString(R.string.pork__), context.getString(R.string.fruits_amp_vegetables)).contains(element.title) && wheatOrPeanuts))) {
                            message.value = context.getString(R.string.incorrect_meal_choice_message_allergy)
                            incorrectMessageDialog.value = true
                            return@MealPreferenceOption
                        }
                        if(element.title == context.getString(R.string.seafood)
                            && selectedFoodType.contains(context.getString(R.string.chicken__)).not()
                            && selectedFoodType.contains(context.getString(R.string.beef__)).not())
                        {

                            if(isOptionSelected) {
                                selectedFoodType.remove(element.title)
                            } else {
                                selectedFoodType.add(element.title)
                            }

                        } else if(element.title == context.getString(R.string.chicken__) && selectedFoodType.contains(context.getString(R.string.beef__)).not()){
                            if(isOptionSelected) {
                                selectedFoodType.remove(element.title)
                            } else {
                                selectedFoodType.add(element.title)
                            }
                        }else if(element.title == context.getString(R.string.beef__) && selectedFoodType.contains(context.getString(R.string.chicken__)).not()){
                            if(isOptionSelected) {
                                selectedFoodType.remove(element.title)
                            } else {
                                selectedFoodType.add(element.title)
                            }
                        }else if(element.title == context.getString(R.string.beef__) && selectedFoodType.contains(context.getString(R.string.seafood)).not() && selectedFoodType.contains(context.getString(R.string.chicken__))){
                            if(isOptionSelected) {
                                selectedFoodType.remove(element.title)
                            } else {
                                selectedFoodType.add(element.title)
                            }
                        }else if(element.title == context.getString(R.string.chicken__) && selectedFoodType.contains(context.getString(R.string.seafood)).not() && selectedFoodType.contains(context.getString(R.string.beef__))){
                            if(isOptionSelected) {
                                selectedFoodType.remove(element.title)
                            } else {
                                selectedFoodType.add(element.title)
                            }
                        }
                        else if(element.title != context.getString(R.string.seafood)
                            && element.title != context.getString(R.string.chicken__)
                            && element.title != context.getString(R.string.beef__)) {

                            // Eggs, pork and fruits & vegetables are outside the linked group and
                            // always toggle.
                            if(isOptionSelected) {
                                selectedFoodType.remove(element.title)
                            } else {
                                selectedFoodType.add(element.title)
                            }
                        }
                        else
                        {
                            // Reached only for seafood, chicken or beef when no allowed case
                            // matched; an unselected option stays unselected and no dialog is
                            // shown.
                            if(isOptionSelected) {
                                selectedFoodType.remove(element.title)
                            }
                        }

                    }
                )
            }

            item(span = { GridItemSpan(maxLineSpan) }) {
                MealPreferenceSeparator(stringResource(R.string.my_dietary_choice))
            }

            items(dietaryChoiceList.size) { i ->
                val element = dietaryChoiceList[i]
                // Only one dietary choice can be active, so selection is an equality check against
                // choiceSelected rather than a list lookup.
                val isOptionSelected = choiceSelected.value == element.title
                MealPreferenceOption(
                    icon = element.icon,
                    title = element.title,
                    isOptionSelected = isOptionSelected,
                    onClick = {

                        // Vegetarian and vegan choices conflict with selected meat types
                        if(element.title == context.getString(R.string.vegetarian) || element.title == context.getString(R.string.vegan__))
                        {
                            // Any of seafood, chicken, beef or pork blocks vegetarian and vegan.
                            // Eggs and fruits & vegetables do not block them.
                            if(selectedFoodType.contains(context.getString(R.string.seafood)) || selectedFoodType.contains(context.getString(R.string.chicken__))  || selectedFoodType.contains(context.getString(R.string.beef__)) || selectedFoodType.contains(context.getString(R.string.pork__)))
                            {
                                message.value = context.getString(R.string.incorrect_meal_choice_message)
                                incorrectMessageDialog.value = true
                                // Returns from the onClick lambda only, so choiceSelected keeps
                                // its previous value when the combination is rejected.
                                return@MealPreferenceOption
                            }else{
                                if(element.title == context.getString(R.string.vegan__))
                                {
                                    // Choosing vegan clears every food-type title from the
                                    // selection, including the ones that did not block it.
                                    foodTypeList.forEach {
                                        selectedFoodType.remove(it.title)
                                    }
                                }
                            }
                        }

                        choiceSelected.value = element.title

                    }
                )
            }

            item(span = { GridItemSpan(maxLineSpan) }) {
                MealPreferenceSeparator(stringResource(R.string.i_am_allergic_to))
            }

            items(allergyList.size) { i ->
                val element = allergyList[i]
                val isOptionSelected = selectedFoodAllergy.contains(element.title)
                // Each allergy toggles only when it agrees with the food selection. Fish needs
                // seafood unselected, eggs needs the eggs food unselected, dairy needs chicken and
                // beef unselected, and wheat and peanuts need beef, chicken, pork and fruits &
                // vegetables all unselected. For example, with chicken selected, tapping dairy
                // opens the dialog instead of toggling.
                MealPreferenceOption(
                    icon = element.icon,
                    title = element.title,
                    isOptionSelected = isOptionSelected,
                    onClick = {


                        if(element.title == context.getString(R.string.fish) && selectedFoodType.contains(context.getString(R.string.seafood)).not()) {
                            if(isOptionSelected) {
                                selectedFoodAllergy.remove(element.title)
                            } else {
                                selectedFoodAllergy.add(element.title)
                            }
                        }else if(element.title == context.getString(R.string.eggs) && selectedFoodType.contains(context.getString(R.string.eggs)).not()) {
                            if(isOptionSelected) {
                                selectedFoodAllergy.remove(element.title)
                            } else {
                                selectedFoodAllergy.add(element.title)
                            }
                        }else if(element.title == context.getString(R.string.wheat) && selectedFoodType.contains(context.getString(R.string.beef__)).not() && selectedFoodType.contains(context.getString(R.string.chicken__)).not() && selectedFoodType.contains(context.getString(R.string.pork__)).not() && selectedFoodType.contains(context.getString(R.string.fruits_amp_vegetables)).not())
                        {
                            if(isOptionSelected) {
                                selectedFoodAllergy.remove(element.title)
                            } else {
                                selectedFoodAllergy.add(element.title)
                            }
                        }else if(element.title == context.getString(R.string.dairy) && selectedFoodType.contains(context.getString(R.string.chicken__)).not() && selectedFoodType.contains(context.getString(R.string.beef__)).not())
                        {
                            if(isOptionSelected) {
                                selectedFoodAllergy.remove(element.title)
                            } else {
                                selectedFoodAllergy.add(element.title)
                            }
                        }else if(element.title == context.getString(R.string.peanuts) && selectedFoodType.contains(context.getString(R.string.beef__)).not() && selectedFoodType.contains(context.getString(R.string.chicken__)).not() && selectedFoodType.contains(context.getString(R.string.pork__)).not() && selectedFoodType.contains(context.getString(R.string.fruits_amp_vegetables)).not())
                        {
                            if(isOptionSelected) {
                                selectedFoodAllergy.remove(element.title)
                            } else {
                                selectedFoodAllergy.add(element.title)
                            }
                        }
                        else
                        {
                            // A failed condition also blocks removal: an allergy that is already
                            // selected cannot be deselected while a conflicting food is selected.
                            message.value = context.getString(R.string.incorrect_meal_choice_message_allergy)
                            incorrectMessageDialog.value = true
                            return@MealPreferenceOption
                        }


                    }
                )
            }

        }

        // Saves the choices and navigates; it never validates, so it runs even with nothing
        // selected.
        BasicButton(text = stringResource(R.string.next)) {

            EventsHelper.analytics("ob10_next")

            // Only selected foods get an entry, always with true, keyed by the localized title;
            // with nothing selected the map is empty.
            val foodPreference = HashMap<String, Boolean>()

            foodTypeList.forEach {
                if(selectedFoodType.contains(it.title)) {
                    foodPreference[it.title] = true
                }
            }

            // Each flag is true only when choiceSelected equals one particular localized option
            // title, so at most one is true; with no choice made all three are false.
            val dietPreferences = DietPreferences(
                normal = choiceSelected.value == context.getString(R.string.normal__),
                vegan = choiceSelected.value == context.getString(R.string.vegan__),
                vegetarian = choiceSelected.value == context.getString(R.string.vegetarian)
            )

            // Each allergy flag is a membership test on the localized title; unselected allergies
            // are sent as false, not left out.
            val allergy = Allergy(
                dairyAllergy = selectedFoodAllergy.contains(context.getString(R.string.dairy)),
                eggAllergy = selectedFoodAllergy.contains(context.getString(R.string.eggs)),
                fishAllergy = selectedFoodAllergy.contains(context.getString(R.string.fish)),
                peanutsAllergy = selectedFoodAllergy.contains(context.getString(R.string.peanuts)),
                wheatAllergy = selectedFoodAllergy.contains(context.getString(R.string.wheat)),

            )

            // All three setters run before navigation, so the next screen sees the updated
            // profile.
            userProfileViewModel.setFoodPreference(foodPreference)
            userProfileViewModel.setDietPreferences(dietPreferences)
            userProfileViewModel.setAllergy(allergy)

            // missingProfile selects the destination: true goes to the loading route, false goes
            // to account creation.
            if(missingProfile.value) {
                navController.navigate(OnBoardingNav.Loading.route)
            } else {
                navController.navigate(OnBoardingNav.CreateAccount.route)
            }

        }

    }

}

/**
 * Draws one option as a circular icon with a centered label below it. Selection only changes the
 * background colour and the label font; the caller owns the selected state and passes it in.
 */
@Composable
fun MealPreferenceOption(
    icon: Int,
    title: String,
    isOptionSelected: Boolean = false,
    onClick: () -> Unit = {},
) {

    // Animates between basicColor and white whenever isOptionSelected flips, instead of switching
    // at once.
    val color = animateColorAsState(targetValue = if (isOptionSelected) basicColor else Color.White)
    val fontAnimation = remember(isOptionSelected) { mutableStateOf(if (isOptionSelected) R.font.gotham_medium else R.font.gotham_book) }

    Column(
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(7.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Only the circle is clickable, not the label; clip comes before background, so the colour
        // fills the circle shape.
        Box(
            modifier = Modifier
                .clip(shape = CircleShape)
                .background(color.value)
                .noRippleClickable {
                    onClick()
                },
            contentAlignment = Alignment.Center
        ) {

            // The 24dp padding inside the circle sets its size around the icon.
            Image(
                painter = painterResource(id = icon),
                contentDescription = "Meal Preference Emoji",
                modifier = Modifier.padding(24.dp)
            )

        }

        // Uses the animated font value through FontFamily, so the label changes font together with
        // the background.
        Text(
            title,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(fontAnimation.value)),
            textAlign = TextAlign.Center
        )

    }

}

/**
 * Section heading that spans a full grid row: a thin divider followed by the title text.
 */
@Composable
fun MealPreferenceSeparator(title: String) {

    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {

        // The vertical padding puts 21dp above and below the 1dp line, separating the sections.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 21.dp, horizontal = 0.dp)
                .height(1.dp),
            color = Color(0xFFEEEEEE)
        )

        // The bottom padding keeps the title 22dp above the first row of options in its section.
        Box(modifier = Modifier.padding(bottom = 22.dp), contentAlignment = Alignment.TopStart) {
            OnBoardingDescription(title)
        }

    }

}

/**
 * Modal that shows a rejection message with a close button; both paths call the same onDismiss.
 */
@Composable
fun IncorrectCombinationMessage(onDismiss: () -> Unit, message: String) {

    // onDismissRequest fires on back press or a tap outside, so the caller's flag is reset however
    // the dialog closes.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier.fillMaxWidth().clip(
                RoundedCornerShape(
                    10.dp
                )
            ).background(Color.White),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

                Text(modifier = Modifier.padding(top = 20.dp, start = 20.dp, end = 20.dp),
                    text = message,
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontFamily = gothamBook,
                    textAlign = TextAlign.Center)


            // The close button calls onDismiss directly, giving the same result as dismissing from
            // outside.
            BasicButton(stringResource(R.string.close), padding = 10.dp, modifier = Modifier.padding(top = 15.dp)) {

                onDismiss()

            }

        }
    }

}
