/*
 * Shows the diary's measurement picker: a scrolling list of measurement rows under a fixed header.
 * Tapping an open row goes to that measurement's detail screen, and tapping a locked row goes to
 * the premium screen. The rows are rebuilt on every composition from localized strings and the
 * premium flag that DataStoreViewModel exposes. When the stored measurement popup count is exactly
 * 4, the screen also asks KnowItViewModel for one blog entry and shows it in a dialog. The
 * dialog's visibility is kept through saveShowBlogPopup. MeasurementOptions draws one row and
 * reports taps back through its onClick lambda.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.BlogPopup
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.MainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel

import unnamed.Screen

/**
 * The screen's state comes only from the two view models, so any change in their flows recomposes
 * it. Navigation and analytics events are its only outputs apart from the popup flag.
 */
@Composable
fun MeasurementListScreen(
        navController: NavHostController,
        dataStoreViewModel: DataStoreViewModel,
        knowItViewModel: KnowItViewModel,
) {
    // Each flow is collected only while the lifecycle is at least STARTED. Every emitted value
    // triggers a recomposition that rebuilds the list and rechecks the dialog condition.
    val showBlogPopup by dataStoreViewModel.showBlogPopup.collectAsStateWithLifecycle()
    val measurementPopupCount by dataStoreViewModel.measurementPopupCount.collectAsStateWithLifecycle()
    val appLanguage by dataStoreViewModel.appLanguage.collectAsStateWithLifecycle()
    val blogPopup by knowItViewModel.singleBlog.collectAsStateWithLifecycle()
    val premium by dataStoreViewModel.premium.collectAsStateWithLifecycle()

    // BMI and Body Fat always pass true, so they stay open without premium. Every other row
    // follows the premium flag, so one change to it locks or unlocks all of them together. The
    // third argument is the fixed English name passed on as firebaseTitle, while the second is the
    // localized text shown to the user.
    val list = listOf(
        MeasurementList("📏", stringResource(R.string.bmi), "BMI", "value", true),
        MeasurementList("🧍", stringResource(R.string.body_fat), "Body Fat", "", true),
        MeasurementList("⏱️", stringResource(R.string.blood_pressure_sys), "Blood Pressure (Sys)", "mmmHg", premium),
        MeasurementList("💉", stringResource(R.string.blood_pressure_dia), "Blood Pressure (Dia)", "mmmHg", premium),
        MeasurementList("🩸", stringResource(R.string.blood_glucose), "Blood Glucose", "", premium),
        MeasurementList("🩸", stringResource(R.string.blood_glucose_before_meals), "Blood Glucose (Before Meals)", "", premium),
        MeasurementList("🩸", stringResource(R.string.blood_glucose_after_meals), "Blood Glucose (After Meals)", "", premium),
        MeasurementList("🩸", stringResource(R.string.blood_glucose_fasting), "Blood Glucose (Fasting)", "", premium),
        MeasurementList("💪", stringResource(R.string.muscle_mass), "Muscle Mass", "", premium),
        MeasurementList("📏", stringResource(R.string.waist), "Waist", "in", premium),
        MeasurementList("📏", stringResource(R.string.hips), "Hips", "in", premium),
        MeasurementList("🙎", stringResource(R.string.chest), "Chest", "in", premium),
        MeasurementList("🦵", stringResource(R.string.thighs), "Thighs", "in", premium),
        MeasurementList("💪", stringResource(R.string.upper_arms), "Upper Arms", "in", premium),
        MeasurementList("📏", stringResource(R.string.lean_body_mass), "Lean Body Mass", "", premium),
        MeasurementList("🧍", stringResource(R.string.neck), "Neck", "in", premium),
        MeasurementList("💪", stringResource(R.string.fore_arm), "Fore Arm", "in", premium),
        MeasurementList("📏", stringResource(R.string.calf), "Calf", "in", premium),
        MeasurementList("🦵", stringResource(R.string.thigh), "Thigh", "in", premium),
        MeasurementList("📏", stringResource(R.string.ldl_cholesterol), "LDL Cholesterol", "mg/dL", premium),
        MeasurementList("📏", stringResource(R.string.hdl_cholesterol), "HDL Cholesterol", "mg/dL", premium),
        MeasurementList("📏", stringResource(R.string.serum_triglycerides), "Serum Triglycerides", "mg/dL", premium),
        MeasurementList("📏", stringResource(R.string.total_serum_cholesterol), "Total Serum Cholesterol", "mg/dL", premium),
        MeasurementList("❤️", stringResource(R.string.heart_rate), "Heart Rate", "bpm", premium),
        MeasurementList("🙎", stringResource(R.string.insulin), "Insulin", "units", premium),
        MeasurementList("🦵", stringResource(R.string.ketones), "Ketones", "%mmol/dL", premium),
        MeasurementList("💉", stringResource(R.string.glucose_ketone_index), "Glucose Ketone Index", "value", premium),
    )
    // The effect is keyed on Unit, so it runs once each time this screen enters composition. It
    // reads measurementPopupCount as it is at that moment, and later changes to the count do not
    // run it again.
    LaunchedEffect(Unit) {
        // The check is an exact match, so a count of 3 or 5 shows no popup. A match sets the popup
        // flag and starts loading the blog with these two identifiers.
        if (measurementPopupCount == 4) {
            dataStoreViewModel.saveShowBlogPopup(true)
            knowItViewModel.getSingleBLog("Knowit_section1", "section_2")
        }
    }
    // The dialog needs both conditions. Clearing the flag through saveShowBlogPopup(false) hides
    // it once the flag flow emits false, and dismissing, trying now and seeing all each clear it.
    if (measurementPopupCount == 4 && showBlogPopup) {
        Dialog(onDismissRequest = {
            dataStoreViewModel.saveShowBlogPopup(false)
        }) {
            // Title and image are chosen per language code: "de" uses the _g fields, "es" the _s
            // fields and "fr" the _f fields. Any other code, for example "it", falls back to the
            // plain English fields, the same as "en".
            BlogPopup(
                    title = when (appLanguage) {
                        "en" -> blogPopup.title
                        "de" -> blogPopup.title_g
                        "es" -> blogPopup.title_s
                        "fr" -> blogPopup.title_f
                        else -> blogPopup.title
                    },
                    imageUrl = when (appLanguage) {
                        "en" -> blogPopup.imgUrl
                        "de" -> blogPopup.imgUrl_g
                        "es" -> blogPopup.imgUrl_s
                        "fr" -> blogPopup.imgUrl_f
                        else -> blogPopup.imgUrl
                    },
                    onTryNowClicked = {
                        dataStoreViewModel.saveShowBlogPopup(false)
                        knowItViewModel.setBlog(blogPopup)
                        if (blogPopup.celltype == "Cell6") {
                            knowItViewModel.setBlog(blogPopup)
                            // Blogs whose celltype is "Cell6" open the stories screen. All others
                            // open the details screen, with the {From} placeholder in its route
                            // replaced by "InsightScreen".
                            navController.navigate(Screen.InsightStoriesScreen.route)
                        } else navController.navigate(Screen.InsightDetailsScreen.route.replace("{From}", "InsightScreen"))
                    },
                    onSeeAllClicked = {
                        navController.navigate(Screen.InsightScreen.route)
                        dataStoreViewModel.saveShowBlogPopup(false)
                    },
            )
        }
    }
    // Later children of a Box are drawn above earlier ones, so the header declared after the
    // Column stays on top while the list scrolls underneath it.
    Box(
            modifier = Modifier
                    .fillMaxSize()
                    .background(MainBackGroundColor)
                    .systemBarsPadding(),
    ) {
        // The 55 dp top padding keeps the first row from starting under the header overlaid by the
        // Box.
        Column(
                modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 55.dp)
                        .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.Start,
        ) {
            list.forEach {
                MeasurementOptions(it.icon, it.title, it.isPremium) {
                    // The event name is built from the shown, localized title: it is lowercased
                    // and spaces and brackets are removed. In English, "Blood Pressure (Sys)"
                    // becomes "bloodpressuresys" and is logged as
                    // "diary_measurement_bloodpressuresys".
                    val name = it.title.lowercase()
                            .replace(" ", "")
                            .replace("(", "")
                            .replace(")", "")
                    EventsHelper.analytics("diary_measurement_${name}")
                    // Open rows pass the English name, shown title, emoji and unit to the detail
                    // route. The unit may be an empty string, as it is for Body Fat.
                    if (it.isPremium) {
                        navController.navigate(
                                Screen.MeasurementDetails.passMeasurementOption(
                                        it.firebaseTitle,
                                        it.title,
                                        it.icon,
                                        it.unit,
                                )
                        )
                    } else {
                        // Locked rows go to the premium screen instead, and nothing about the
                        // tapped measurement is passed on.
                        navController.navigate(Screen.Premium.route)
                    }
                }
            }
            // Adds a 10 dp gap after the last row so it does not sit flush against the bottom of
            // the scroll area.
            Spacer(modifier = Modifier.height(10.dp))
        }
        ScreenHeader(
                title = stringResource(R.string.measurement),
                onBackClick = {
                    EventsHelper.analytics("home_diary_measurement_more_back")
                    navController.popBackStack()
                },
        )
    }
}

/**
 * Draws one measurement row and leaves every decision about the tap to the caller's onClick.
 */
@Composable
fun MeasurementOptions(icon: String, title: String, isPremium: Boolean, onClick: () -> Unit) {
    // The modifiers run in order: 17 dp outer margin, rounded clip, white fill, then 12 dp inner
    // padding. The white card therefore sits inset from the screen edges with its content padded
    // inside it.
    Row(
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 17.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White)
                    .padding(12.dp)
                    .noRippleClickable { onClick() },
            verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = icon)
        // weight(1f) gives the title all the width left over by the emoji, badge and chevron, so
        // those three keep their natural sizes.
        Text(
                text = title,
                modifier = Modifier
                        .padding(start = 10.dp)
                        .weight(1f),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
        )
        // The pro badge stays in the layout but is invisible for unlocked items
        Image(
                painter = painterResource(R.drawable.ic_pro_blue),
                contentDescription = "Pro Image",
                modifier = Modifier.padding(end = 5.dp),
                alpha = if (isPremium) 0f else 1f,
        )
        // Color.Unspecified leaves the chevron drawable in its own colours instead of tinting it
        // with the current content colour.
        Icon(
                painter = painterResource(R.drawable.chevrightgray),
                contentDescription = "Right Arrow",
                modifier = Modifier.padding(end = 4.dp),
                tint = Color.Unspecified,
        )
    }
}

/** A measurement row: its emoji, shown title, stored (English) title, unit and whether it is open. */
data class MeasurementList(val icon: String, val title: String, val firebaseTitle: String, val unit: String, val isPremium: Boolean)
