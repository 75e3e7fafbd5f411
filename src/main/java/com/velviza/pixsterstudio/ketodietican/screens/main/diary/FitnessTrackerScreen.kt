/*
 * Shows a full-screen page offering two fitness tracker connections, Fitbit and Google Fit, below
 * a header whose back action pops the navigation stack. Each row is drawn by FitnessOption from an
 * icon, a label and a click callback. The screen's callbacks log an analytics event, then either
 * start the matching activity or navigate to the premium route, depending on the premium flag
 * collected from DataStoreViewModel.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.oldcode.activity.FitbitActivity
import com.velviza.pixsterstudio.ketodietican.oldcode.activity.GoogleFitActivity
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import unnamed.Screen

@Composable
fun FitnessTrackerScreen(
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel,
) {
    // The context is captured during composition and used later inside the click callbacks to
    // start activities.
    val context = LocalContext.current
    // The premium flow is collected as Compose state, so a change recomposes the screen. Because
    // the callbacks read it through the delegate, each click sees the current value.
    val premium by dataStoreViewModel.premium.collectAsState()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ScreenHeader(title = stringResource(R.string.fitness_tracker)) {
                // The event is logged before popBackStack, so it is recorded even though the
                // screen is leaving.
                EventsHelper.analytics("home_steps_connect_back")
                navController.popBackStack()
            }

            // Tracker connections are premium-only; others are sent to the premium screen
            FitnessOption(R.drawable.ic_fitbit, "Fitbit") {
                EventsHelper.analytics("home_steps_connect_fitbit")
                if (premium) {
                    // The intent's component is built from the application context, while
                    // startActivity is called on the composition's context.
                    val intent = Intent(context.applicationContext, FitbitActivity::class.java)
                    context.startActivity(intent)
                } else {
                    navController.navigate(Screen.Premium.route)
                }
            }

            // The divider is inset 17dp on each side and adds 20dp above and below, separating the
            // two tracker rows.
            Divider(
                modifier = Modifier.padding(horizontal = 17.dp, vertical = 20.dp)
            )

            // This mirrors the Fitbit option and differs only in the icon, label, analytics event
            // name and target activity.
            FitnessOption(R.drawable.ic_google_fit, "Google Fit") {
                EventsHelper.analytics("home_steps_connect_googlefit")
                if (premium) {
                    val intent = Intent(context.applicationContext, GoogleFitActivity::class.java)
                    context.startActivity(intent)
                } else {
                    navController.navigate(Screen.Premium.route)
                }
            }
        }
    }
}

@Composable
fun FitnessOption(icon: Int, title: String, onClick: () -> Unit) {
    // The whole padded row is the click target, so tapping either the icon or the label fires
    // onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 30.dp)
            .noRippleClickable { onClick() },
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = "Tracker Icon",
            modifier = Modifier
                .size(50.dp)
        )

        // The font family is built again each time this row composes.
        val gothamBold = FontFamily(Font(R.font.gotham_bold))
        Text(
            text = title,
            fontSize = 16.sp,
            fontFamily = gothamBold
        )
    }
}
