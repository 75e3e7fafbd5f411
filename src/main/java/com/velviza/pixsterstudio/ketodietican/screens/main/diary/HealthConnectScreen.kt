/*
 * Shows a full-screen prompt that asks the user for step-data permissions and records whether they
 * were all granted. Both the permission set and the activity-result contract come from
 * StepsViewModel. The Connect button launches a request with that set, and the result callback
 * writes a flag through DataStoreViewModel only when the returned set covers every requested
 * entry. The close icon pops the back stack without writing anything, and the only state the
 * screen keeps is the remembered launcher.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.googleFitColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.StepsViewModel

/**
 * The three view models and controller are passed in rather than created here, so the caller
 * decides which instances hold the stored flag and the permission set.
 */
@Composable
fun HealthConnectScreen(
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel,
    stepsViewModel: StepsViewModel
) {
    // The same set is read once here and then used twice: as the request in launch and as the
    // yardstick in the callback, so both always refer to one list.
    val permissions = stepsViewModel.permissions
    // The launcher is registered during composition and remembered across recompositions; it
    // cannot be created inside the click lambda, which runs outside composition.
    val launcher = rememberLauncherForActivityResult(
        contract = stepsViewModel.permissionsLauncher
    ) { granted ->
        // Only mark Health Connect as enabled when every requested permission was granted
        if (granted.containsAll(permissions)) {
            // With two requested permissions and one granted, containsAll is false and nothing is
            // saved, so any earlier stored value stays; the screen also stays open after success.
            dataStoreViewModel.saveHealthConnect(true)
        }
    }
    // systemBarsPadding keeps the header clear of the status and navigation bars, while the
    // googleFitColor background still fills behind them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(googleFitColor)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // SpaceBetween pins the title column to the left padding edge and the close icon to the
        // right one.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 30.dp, vertical = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Health Connect",
                    color = Color.White,
                    fontSize = 24.sp,
                    fontFamily = FontFamily(Font(R.font.avenir_next_demibold))
                )
                Text(
                    text = "Use steps from your phone",
                    color = Color.White,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.avenir_next_medium))
                )
            }
            Icon(
                painter = painterResource(R.drawable.ic_close_white),
                contentDescription = "Close Icon",
                modifier = Modifier
                    .noRippleClickable {
                        // Leaving this way writes no flag, so backing out counts the same as a
                        // denied request.
                        navController.popBackStack()
                    },
                tint = Color.Unspecified
            )
        }
        // fillMaxSize inside the outer Column takes all height left below the header, giving the
        // body its own background.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(mainBackGroundColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = "Connect Keto Manager with Google Fit to access and sync all your smartphone\u2019s fitness data as well various apps and fitness trackers.",
                modifier = Modifier
                    .padding(horizontal = 25.dp, vertical = 15.dp),
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.gotham_book)),
                textAlign = TextAlign.Start
            )
            // Each of the three icons carries weight(1f), so the row width is split into equal
            // thirds regardless of the drawables' own sizes.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 15.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Color.Unspecified as tint draws each drawable in its own colours instead of a
                // single tint.
                Icon(
                    painter = painterResource(R.drawable.ic_keto_onboard),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .size(20.dp)
                        .weight(1f),
                    tint = Color.Unspecified
                )

                Icon(
                    painter = painterResource(R.drawable.ic_right_left_arrow),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    tint = Color.Unspecified
                )

                Icon(
                    painter = painterResource(R.drawable.ic_google_fit),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .size(60.dp)
                        .weight(1f),
                    tint = Color.Unspecified
                )
            }
            // The weighted Spacer absorbs the leftover vertical space, pushing the button to the
            // bottom of the body.
            Spacer(modifier = Modifier.weight(1f))
            // Every tap launches a fresh request with the full set, even if some permissions were
            // already granted before.
            BasicButton(
                "Connect",
                bottomPadding = 15.dp,
                onClick = {
                    launcher.launch(

                       permissions
                    )
                }
            )
        }
    }
}
