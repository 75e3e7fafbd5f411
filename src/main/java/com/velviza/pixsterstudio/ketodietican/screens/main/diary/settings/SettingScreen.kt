/*
 * Builds the settings screen, which shows the signed-in account, a weight-progress card and a
 * scrolling list of entries that lead to other screens, external links and a share sheet. Profile
 * values from UserProfileViewModel drive the progress bar, its message and the message colour, and
 * these are recomputed on every recomposition. DataStoreViewModel flows supply the unit label,
 * goal weight, gender icon, premium flag and restaurant visit count. Almost every entry logs an
 * EventsHelper analytics event and then either navigates with the NavHostController or starts an
 * Android activity. FitnessButton is a RowScope helper that draws the two equal-width tiles inside
 * the fitness tracker card.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.net.toUri
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButtonWithIcon
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.SettingTitle
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.AlertColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.BasicBlackColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.BasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.FitbitColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.GoogleFitColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.GreyTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.LightGreyColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.MainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter
import com.velviza.pixsterstudio.ketodietican.viewmodel.AuthViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
import unnamed.Screen

/**
 * Draws the settings screen. Three view models come in as parameters and AuthViewModel is resolved
 * through Hilt. The composable reads their state and owns no state beyond remembered UI values.
 */
@Composable
fun SettingScreen(
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel,
    userProfileViewModel: UserProfileViewModel,
    knowItViewModel: KnowItViewModel
) {

    val context = LocalContext.current
    // hiltViewModel resolves the instance from the current ViewModelStoreOwner, so it is shared
    // with other callers that use the same owner rather than created fresh on each recomposition.
    val authViewModel = hiltViewModel<AuthViewModel>()
    // This remember has no key, so the anonymous flag and the email are read once from currentUser
    // on first composition and keep that value while the screen stays composed. If there is no
    // current user, both hold null.
    val isAnonymousUser = remember {
        mutableStateOf(authViewModel.currentUser?.isAnonymous)
    }
    val userEmail = remember {
        mutableStateOf(authViewModel.currentUser?.email)
    }
    // Each collectAsStateWithLifecycle call collects its flow only while the lifecycle is at least
    // STARTED and exposes the latest value as a State that is read through .value below.
    val gender = dataStoreViewModel.userGender.collectAsStateWithLifecycle()
    val userWeightUnit = dataStoreViewModel.userWeightUnit.collectAsStateWithLifecycle()
    val userWeightInKg = dataStoreViewModel.userWeightInKg.collectAsStateWithLifecycle()
    val userWeightInLbs = dataStoreViewModel.userWeightInLbs.collectAsStateWithLifecycle()
    val userGoalWeightInKg = dataStoreViewModel.userGoalWeightInKg.collectAsStateWithLifecycle()
    val userGoalWeightInLbs = dataStoreViewModel.userGoalWeightInLbs.collectAsStateWithLifecycle()
    // This count is read and incremented by the restaurant entry's click handler further down.
    val popupOpenCount = dataStoreViewModel.restaurantPopupCount.collectAsStateWithLifecycle()
    val premiumUser = dataStoreViewModel.premium.collectAsStateWithLifecycle()

    // Delegating with by makes every new emission of the profile recompose the screen and
    // invalidate each remember keyed on userProfileUI.
    val userProfileUI by userProfileViewModel.user.collectAsStateWithLifecycle()

    // These three weights are recomputed whenever userProfileUI changes, because remember is
    // keyed on it. A lowercase "lbs" unit picks the pound fields, and any other value, including
    // an empty one, falls back to kilograms.
    val userStartWeightState = remember(userProfileUI) {
        // mutableDoubleStateOf keeps the value as a primitive double, which avoids boxing on
        // reads.
        mutableDoubleStateOf(
            if (userProfileUI.weightUnit.lowercase() == "lbs") userProfileUI.startWeightInLb else userProfileUI.startWeightInKg
        )
    }

    val userWeightState = remember(userProfileUI) {
        mutableDoubleStateOf(
            if (userProfileUI.weightUnit.lowercase() == "lbs") userProfileUI.currentWeightInLb else userProfileUI.currentWeightInKg
        )
    }

    val userDesiredWeight = remember(userProfileUI) {
        mutableDoubleStateOf(
            if (userProfileUI.weightUnit.lowercase() == "lbs") userProfileUI.goalWeightInLb else userProfileUI.goalWeightInKg
        )
    }
    // A positive difference means the current weight is below the start weight. For example, start
    // 90 and current 85 give 5.0, while start 70 and current 72 give -2.0.
    val difference = remember(userProfileUI) { mutableDoubleStateOf(userStartWeightState.doubleValue - userWeightState.doubleValue) }
    // Both holders are remembered but overwritten on every recomposition by the two when blocks
    // below, so their initial values only matter before the first assignment.
    val progressListText = remember{ mutableStateOf("") }
    val progressListTextColor = remember{ mutableStateOf(GreyTextColor) }
    // This is the planned change from start to goal. A zero result is replaced by 1.0 so the
    // division below never divides by zero. A goal above the start weight makes it negative, for
    // example start 70 and goal 75 give -5.0. With current 72 that yields progress -2.0 / -5.0 =
    // 0.4.
    val differenceStartToDesiredWeight = remember(userProfileUI) { (userStartWeightState.doubleValue - userDesiredWeight.doubleValue).let {
        if (it == 0.0) 1.0 else it
    } }
    // This is the fraction of the planned change achieved so far. For example, start 90, current
    // 85 and goal 80 give 5 / 10 = 0.5. With the 1.0 fallback, progress equals the raw difference,
    // for example 2.0. It is also recomputed when the profile changes.
    val progress = remember(userProfileUI) { (difference.doubleValue / differenceStartToDesiredWeight).toFloat() }

    // The goal string is trimmed and then matched case-sensitively against exactly two spellings
    // per goal. Any other text, including an empty goal, produces an empty message. The message
    // for weight loss and for muscle gain is built the same way.
    progressListText.value = when(userProfileUI.goal.trim().toString()){
        "Maintain Weight" ,"Maintain weight" -> {
            context.resources.getString(R.string.str_maintain_msg)
        }
        "Lose Weight", "Lose weight", "Build Muscle","Build muscle" -> {
            //by default kg if nothing then by default kg

            if(userProfileUI.weightUnit.lowercase() == "lbs"){
                // A zero difference shows a pound-specific message with no number. A positive
                // difference shows the loss message followed by the amount. A negative difference
                // flips the sign, so -2.5 is shown as a gain of 2.5. The final else is reached
                // only when the difference is NaN, because NaN fails every comparison.
                if(difference.doubleValue == 0.0){
                    context.resources.getString(R.string.str_lost_msg_lbs)
                }else if(difference.doubleValue >0){
                    context.resources.getString(R.string.str_lost_msg) + " "+ FormatConverter.oneDecimalString(difference.doubleValue)+ " "+context.resources.getString(R.string.str_lbs_exclamation)

                }else if(difference.doubleValue <0){
                    context.resources.getString(R.string.str_gain_msg) + " "+ FormatConverter.oneDecimalString(difference.doubleValue *(-1) )+ " "+context.resources.getString(R.string.str_lbs_exclamation)

                }else{
                    ""
                }

            }else{
                // This branch handles kilograms and anything other than "lbs". It follows the same
                // zero, positive, negative and NaN pattern as the pound branch, but uses the
                // kilogram strings.
                if(difference.doubleValue == 0.0){
                    context.resources.getString(R.string.str_lost_msg_kg)
                }else if(difference.doubleValue >0){
                    context.resources.getString(R.string.str_lost_msg) + " "+ FormatConverter.oneDecimalString(difference.doubleValue)+ " "+context.resources.getString(R.string.ste_kg_exclamation)

                }else if(difference.doubleValue <0){
                    context.resources.getString(R.string.str_gain_msg) + " "+ FormatConverter.oneDecimalString(difference.doubleValue *(-1) )+ " "+context.resources.getString(R.string.ste_kg_exclamation)

                }else{
                    ""
                }

            }
        }
        else -> ""
    }

    // The colour uses the same goal matching as the message but separates the two non-maintain
    // goals. For maintain, grey means unchanged and the alert colour means any change.
    progressListTextColor.value = when(userProfileUI.goal.trim().toString()){
        "Maintain Weight", "Maintain weight" -> {
            if(difference.doubleValue== 0.0){
                GreyTextColor
            }else{
                AlertColor//in progress
            }

        }
        "Lose Weight", "Lose weight" -> {
             // For weight loss, only a positive difference (weight went down) turns grey. Zero or
             // a gain shows the alert colour, and NaN falls through to grey.
             if(difference.doubleValue == 0.0){
                AlertColor//in progress
            }else if(difference.doubleValue >0){
                 GreyTextColor//complete

            }else if(difference.doubleValue <0){
                AlertColor//gain
            }else{
                 GreyTextColor
            }
        }
        "Build Muscle","Build muscle" -> {
            // For muscle building, the logic is reversed: only a negative difference (weight went
            // up) turns grey. Zero or a loss shows the alert colour.
            if(difference.doubleValue == 0.0){
                AlertColor//in progress
            }else if(difference.doubleValue >0){
                AlertColor//in progress
            }else if(difference.doubleValue <0){
                GreyTextColor//gain muscle
            }else{
                GreyTextColor
            }
        }
        else -> GreyTextColor
    }

    // The outer column fills the screen and applies statusBarsPadding so the header starts below
    // the system status bar. The scrolling column below it holds every other element.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MainBackGroundColor)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The header's trailing lambda is its back action. It logs an event and pops this screen
        // off the back stack.
        ScreenHeader(
            stringResource(R.string.settings)
        ) {
            EventsHelper.analytics("home_settings_back")
            navController.popBackStack()
        }

        // Only this inner column scrolls, so the header stays fixed while the cards and entries
        // below it scroll.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 17.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start,

            ) {
            // The whole account card is tappable through noRippleClickable and opens the account
            // settings route, whether or not the user is anonymous.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color.White)
                    .padding(16.dp)
                    .noRippleClickable {
                        EventsHelper.analytics("settings_signup")
                        navController.navigate(Screen.AccountSetting.route)
                    },
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.CenterHorizontally

            ) {

                // The label below is "Anonymous" when the flag is exactly true. Otherwise it is
                // the email, and a null email makes let skip the text entirely.
                Image(
                    painter = painterResource(id = R.drawable.user_profile),
                    contentDescription = "User Profile",
                )
                (if (isAnonymousUser.value == true) "Anonymous" else userEmail.value)?.let {

                    Text(
                        text = it,
                        fontSize = 15.sp,
                        fontFamily = FontFamily(
                            Font(
                                R.font.gotham_medium
                            )
                        ),
                    )

                }
                // A null anonymous flag counts as not anonymous here, so the sign-up prompt
                // appears only when the flag is exactly true.
                if (isAnonymousUser.value == true) {

                    Text(
                        modifier = Modifier,
                        text = "SIGN UP!",
                        color = BasicColor,
                        fontSize = 12.sp,
                        fontFamily = FontFamily(
                            Font(
                                R.font.gotham_bold
                            )
                        ),
                    )
                }

            }

            // This progress card is display-only. It has no click handler, and all of its values
            // come from the state computed above the layout.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color.White)
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Text(
                    text = stringResource(R.string.str_your_progress),

                    fontSize = 18.sp,
                    fontFamily = FontFamily(
                        Font(
                            R.font.gotham_bold
                        )
                    ),
                )
                Spacer(modifier = Modifier.height(4.dp))
                // Text and colour are the values assigned by the two when blocks during this same
                // composition.
                Text(
                    text = progressListText.value,
                    color = progressListTextColor.value,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(
                        Font(
                            R.font.gotham_medium
                        )
                    ),
                )
                Spacer(modifier = Modifier.height(15.dp))
                // Before the value reaches the indicator, it passes through DateUtil's
                // shouldNotBeNaN extension, which with(DateUtil) brings into scope.
                LinearProgressIndicator(
                    progress = with(DateUtil) { progress.shouldNotBeNaN() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(7.dp),
                    color = BasicColor,
                    backgroundColor = LightGreyColor,
                    strokeCap = StrokeCap.Round
                )
                Spacer(modifier = Modifier.height(10.dp))

                // The start label uses the profile's start weight, but the unit suffix on both
                // labels comes from the DataStore unit.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = FormatConverter.oneDecimalString(userStartWeightState.doubleValue)+ " " + userWeightUnit.value,
                        color = BasicColor,
                        fontSize = 12.sp,
                        fontFamily = FontFamily(
                            Font(
                                R.font.gotham_bold
                            )
                        ),
                    )

                    // Unlike the profile checks above, this one compares the DataStore unit to
                    // exactly "kg". Any other value, including an empty one, shows the pound goal
                    // from DataStore.
                    Text(
                        text = if(userWeightUnit.value == "kg") FormatConverter.oneDecimalString(userGoalWeightInKg.value)+ " " + userWeightUnit.value  else FormatConverter.oneDecimalString(userGoalWeightInLbs.value)+ " " + userWeightUnit.value,
                        color = BasicColor,
                        fontSize = 12.sp,
                        fontFamily = FontFamily(
                            Font(
                                R.font.gotham_bold
                            )
                        ),
                    )
                }
            }

            // Each SettingTitle takes an icon, a title and a trailing click lambda. Most of these
            // entries log an analytics event and then navigate to a route defined on Screen.
            SettingTitle(
                image = R.drawable.ic_camera,
                title = stringResource(R.string.str_before_afterl)
            ) {
                EventsHelper.analytics("settings_beforeafter")
                navController.navigate(Screen.BeforeAfterSetting.route)
            }

            SettingTitle(
                image = R.drawable.ic_camera_flash,
                title = stringResource(R.string.str_weight_journey)
            ) {
                EventsHelper.analytics("settings_weightjourney")
                navController.navigate(Screen.WeightJourneySetting.route)
            }

            // Only a gender value of exactly "Male" picks the male icon. Every other value,
            // including an empty string before DataStore emits, picks the female icon.
            SettingTitle(
                image = if(gender.value == "Male"){
                    R.drawable.ic_male
                }else R.drawable.ic_female,
                title = stringResource(R.string.profile)
            ) {
                EventsHelper.analytics("settings_profile")
                navController.navigate(Screen.ProfileSetting.route)
            }

            SettingTitle(
                image = R.drawable.ic_diary_,
                title = stringResource(R.string.diary)
            ) {
                EventsHelper.analytics("settings_diary")
                navController.navigate(Screen.DiarySetting.route)
            }

            SettingTitle(
                image = R.drawable.ic_restaurants,
                title = stringResource(R.string.keto_friendly_restaurants),
            ) {
                EventsHelper.analytics("settings_restaurants")
                // Non-premium users are sent to the premium route, and the visit count is not
                // touched for them.
                if (premiumUser.value) {
                    // The saved count is one more than the value in the State. The when below
                    // reads popupOpenCount.value as it was when the click began, so a stored 2
                    // saves 3 and, in the same click, picks the section_6 branch.
                    dataStoreViewModel.saveRestaurantPopupCount(count = popupOpenCount.value + 1)

                    // certain visit counts also show a blog popup
                    when (popupOpenCount.value) {

                        // Visit counts of exactly 2, 4 and 6 set the blog-popup flag and request a
                        // different section from knowItViewModel. Any other count only navigates.
                        2 -> {
                            dataStoreViewModel.saveShowBlogPopup(showBlogPopup = true)
                            knowItViewModel.getSingleBLog("Knowit_section6", "section_6")
                        }

                        4 -> {
                            dataStoreViewModel.saveShowBlogPopup(showBlogPopup = true)
                            knowItViewModel.getSingleBLog("Knowit_section6", "section_5")
                        }

                        6 -> {
                            dataStoreViewModel.saveShowBlogPopup(showBlogPopup = true)
                            knowItViewModel.getSingleBLog("Knowit_section6", "section_4")
                        }
                    }

                    // This navigation uses a literal graph route string instead of a Screen
                    // constant, so it must match the route name registered for the restaurants
                    // graph.
                    navController.navigate("restaurants_graph")

                } else {
                    navController.navigate(Screen.Premium.route)
                }
            }

            // Fitness View
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(15.dp))
                    .background(color = Color.White)
                    .padding(10.dp)
                    .clickable {
                        // Unlike the SettingTitle entries, this card uses clickable, so it shows a
                        // ripple. The Google Fit and Fitbit tiles inside have no handlers of their
                        // own, which means a tap on them opens the fitness tracker screen.
                        EventsHelper.analytics("settings_fitnesstracker")
                        navController.navigate(Screen.FitnessTracker.route)
                    },
                verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.Start
            ) {
                //Title
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A tint of Color.Unspecified draws the drawable in its own colours instead of
                    // tinting it with the content colour.
                    Icon(
                        painter = painterResource(R.drawable.ic_fitness_watch),
                        contentDescription = "",
                        modifier = Modifier
                            .clip(shape = RoundedCornerShape(10.dp))
                            .background(color = MainBackGroundColor)
                            .padding(8.dp),
                        tint = Color.Unspecified
                    )
                    // weight(1f) lets the title take the remaining width, which pushes the chevron
                    // icon to the far end of the row.
                    Text(
                        text = stringResource(R.string.fitness_tracker),
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .weight(1f),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(
                            Font(
                                R.font.gotham_bold
                            )
                        ),
                    )

                    Icon(
                        painter = painterResource(R.drawable.chevrightgray),
                        contentDescription = "Right Arrow",
                        tint = Color.Unspecified
                    )
                }

                // Both FitnessButton calls apply weight(1f) inside this row, so the two tiles
                // split the width equally.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    //Icon + Title
                    FitnessButton(
                        icon = R.drawable.ic_google_fit,
                        title = "Google Fit",
                        background = GoogleFitColor
                    )

                    FitnessButton(
                        icon = R.drawable.ic_fitbit,
                        title = "Fitbit",
                        background = FitbitColor
                    )
                }
            }

            SettingTitle(
                image = R.drawable.ic_reminder,
                title = stringResource(R.string.reminders)
            ) {
                EventsHelper.analytics("settings_reminders")
                navController.navigate(Screen.ReminderSetting.route)

            }
            SettingTitle(
                image = R.drawable.ic_database,
                title = stringResource(R.string.database)
            ) {
                EventsHelper.analytics("settings_database")
                navController.navigate(Screen.DatabaseSetting.route)
            }

            SettingTitle(
                image = R.drawable.ic_app_language,
                title = stringResource(R.string.app_language)
            ) {
                EventsHelper.analytics("settings_applanguage")
                navController.navigate(Screen.AppLanguageSetting.route)
            }
            SettingTitle(
                image = R.drawable.ic_faqs,
                title = stringResource(R.string.str_faqs)
            ) {
                // The FAQ page opens in whatever app handles an ACTION_VIEW of this URI, usually a
                // browser.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/faq"))
                context.startActivity(intent)
            }
            SettingTitle(
                image = R.drawable.ic_feedback,
                title = stringResource(R.string.feedback)
            ) {
                // The feedback and about entries navigate without logging an analytics event,
                // unlike the entries above them.
                navController.navigate(Screen.FeedbackSetting.route)
            }

            SettingTitle(
                image = R.drawable.ic_keto,
                title = stringResource(R.string.about_keto_manager),
                true
            ) {
                navController.navigate(Screen.AboutSetting.route)
            }

            // The recommend button shares a fixed plain-text invitation. Intent.createChooser
            // forces the system share sheet even when the user has a default app for text sharing.
            BasicButtonWithIcon(text = stringResource(R.string.recommend_keto), icon = R.drawable.recommended, fontSize = 15.sp) {
                EventsHelper.analytics("settings_recommend")

                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "Join me on this Keto journey today! Click here to know how ! : https://invite.example/join"
                    )
                }
                context.startActivity(Intent.createChooser(shareIntent, "Share via"))

            }

            // The follow-us card groups three social icons. Each icon has its own
            // noRippleClickable handler that logs an event and opens a profile page.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(15.dp))
                    .background(color = Color.White)
                    .padding(vertical = 14.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.follow_us),
                    color = BasicBlackColor,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(
                        Font(
                            R.font.avenir_next_demibold
                        )
                    ),
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Icon(
                        painter = painterResource(R.drawable.insta_new),
                        contentDescription = "Instagram Icon",
                        modifier = Modifier
                            .size(30.dp)
                            .noRippleClickable() {
                                EventsHelper.analytics("settings_instagram")
                                // toUri is the core-ktx extension that parses the string in the
                                // same way as Uri.parse.
                                val uri = "https://instagram.com/example.profile".toUri()
                                val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                                    `package` = "com.instagram.android" // restrict to Instagram app
                                }
                                // Because the package is set, startActivity throws
                                // ActivityNotFoundException when that app is missing. The catch
                                // then retries with a plain view intent that any browser can
                                // handle.
                                try {
                                    context.startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                    // Instagram app not installed → fallback to browser
                                    context.startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            "https://www.instagram.com/example.profile/".toUri()
                                        )
                                    )
                                }
                            },
                        tint = Color.Unspecified
                    )

                    Icon(
                        painter = painterResource(R.drawable.fb_new),
                        contentDescription = "Facebook Icon",
                        modifier = Modifier
                            .size(30.dp)
                            .noRippleClickable() {
                                // The Facebook and Pinterest links set no package, so the system
                                // picks any app that can view the URI.
                                EventsHelper.analytics("settings_facebook")
                                val uri = Uri.parse("https://www.facebook.com/exampleprofile/")
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                context.startActivity(intent)
                            },
                        tint = Color.Unspecified
                    )

                    Icon(
                        painter = painterResource(R.drawable.pinterest_new),
                        contentDescription = "Pintrest Icon",
                        modifier = Modifier
                            .size(30.dp)
                            .noRippleClickable() {
                                EventsHelper.analytics("settings_pinterest")
                                val uri = Uri.parse("https://www.pinterest.com/exampleprofile/")
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                context.startActivity(intent)
                            },
                        tint = Color.Unspecified
                    )
                }
            }
            // This spacer leaves a gap below the last card when the list is scrolled to the
            // bottom.
            Spacer(modifier = Modifier.height(10.dp))

        }
    }
}


/**
 * Draws one coloured tile with an icon and a title and no click handling of its own. It needs a
 * RowScope receiver because weight(1f) is only available inside a Row. Within the parent row,
 * weight decides the tile's width.
 */
@Composable
fun RowScope.FitnessButton(icon: Int, title: String, background: Color) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp)
            .clip(shape = RoundedCornerShape(15.dp))
            .background(color = background)
            .weight(1f),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // align here overrides the row's Alignment.Top for this child only. The icon is centred
        // vertically while the title is pinned to the bottom.
        Image(
            painter = painterResource(icon),
            contentDescription = "Fitness Icon",
            modifier = Modifier
                .padding(14.dp)
                .align(alignment = Alignment.CenterVertically)
        )
        Text(
            text = title,
            modifier = Modifier
                .padding(end = 8.dp, bottom = 8.dp)
                .align(alignment = Alignment.Bottom),
            color = Color.White,
            fontSize = 14.sp,
            fontFamily = FontFamily(
                Font(
                    R.font.gotham_bold
                )
            ),
        )
    }
}
