/*
 * Draws a static Fitbit connection page with no state of its own. A colored header holds a title,
 * a subtitle and a close icon that pops the navigation back stack. Below it, a body shows a
 * description, a row of three icons and a Connect button held at the bottom edge. The only
 * navigation it performs is that back-stack pop.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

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
import com.velviza.pixsterstudio.ketodietican.ui.theme.fitbitColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor

/**
 * Needs the host's NavHostController only so the close icon can leave this destination and return
 * to whatever screen opened it.
 */
@Composable
fun FitbitScreen(
    navController: NavHostController
){
    // The background comes before systemBarsPadding in the chain, so fitbitColor also paints under
    // the status and navigation bars while the content itself stays inset from them.
    Column(modifier = Modifier.fillMaxSize().background(fitbitColor).systemBarsPadding(),verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // SpaceBetween pins the title block to the left edge and the close icon to the right, with
        // the 30.dp horizontal padding kept on both sides.
        Row(modifier = Modifier.fillMaxWidth().padding(vertical =20.dp, horizontal = 30.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterVertically), horizontalAlignment = Alignment.Start) {
                Text("Fitbit", fontSize = 24.sp, fontFamily = FontFamily(Font(R.font.avenir_next_demibold)), color = Color.White)
                Text("Use steps from your phone", fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.avenir_next_medium)), color = Color.White)
            }
            // Color.Unspecified as the tint draws the drawable in its own colors instead of
            // recoloring it with the content color.
            Icon(painter = painterResource(id = R.drawable.ic_close_white), contentDescription = "Close Icon", modifier = Modifier.noRippleClickable {
                navController.popBackStack()
            }, tint = Color.Unspecified)
        }

        // fillMaxSize here takes all the height left below the header, so mainBackGroundColor
        // covers the rest of the screen down to the bottom inset.
        Column(modifier = Modifier.fillMaxSize().background(mainBackGroundColor), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = "Connect directly to the Fitbit app or a Fitbit wearable and synchronize all information about steps and activities.", fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.gotham_book)), modifier = Modifier.padding(horizontal = 25.dp, vertical = 15.dp), textAlign = TextAlign.Start)
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 15.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceAround) {
                // All three icons carry weight(1f), so the row's width is split into equal thirds
                // with one icon centered in each slot.
                Icon(painter = painterResource(id = R.drawable.ic_keto_onboard), contentDescription = "", modifier = Modifier.fillMaxWidth().size(20.dp).weight(1f), tint = Color.Unspecified)
                Icon(painter = painterResource(id = R.drawable.ic_right_left_arrow), contentDescription = "", modifier = Modifier.fillMaxWidth().weight(1f), tint = Color.Unspecified)
                Icon(painter = painterResource(id = R.drawable.ic_fitbit), contentDescription = "", modifier = Modifier.fillMaxWidth().size(60.dp).weight(1f), tint = Color.Unspecified)
            }

            // The weighted Spacer absorbs all leftover vertical space in this column, which pushes
            // the button below it to the bottom edge whatever the description's height.
            Spacer(Modifier.weight(1f))

            BasicButton(text = "Connect", padding = 15.dp) {}

        }
    }
}
