/*
 * Builds the scrollable about page. A header's back action pops the navigation stack. Two tappable
 * rows each pass a fixed title and a bundled HTML asset URL to Screen.WebLinks.passTitleUrl and
 * navigate to the route it returns. A white rounded row shows the app version. The only remembered
 * state is the scroll position, so recomposition rebuilds everything else from resources and
 * literals.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.TitleWithArrow
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import unnamed.Screen

@Composable
fun AboutSettingScreen(navController: NavHostController) {
    // Background comes before systemBarsPadding, so the colour also fills behind the system bars.
    // The insets are applied outside verticalScroll, so scrolled content stays clear of the status
    // and navigation bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .systemBarsPadding()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Back pops one entry off the navigation stack, returning to whichever screen opened this
        // one.
        ScreenHeader(
            title = stringResource(id = R.string.about),
            onBackClick = {
                navController.popBackStack()
            }
        )
        TitleWithArrow(title = stringResource(id = R.string.privacy_policy)) {
            val url = "file:///android_asset/privacy_policy.html"
            // The title handed to the route is a literal, separate from the stringResource label
            // shown on the row itself.
            val title = "Privacy Policy"
            navController.navigate(Screen.WebLinks.passTitleUrl(title, url))
        }
        TitleWithArrow(title = stringResource(id = R.string.terms_of_service)) {
            val url = "file:///android_asset/terms_of_use.html"
            val title = "Terms of use"
            navController.navigate(Screen.WebLinks.passTitleUrl(title, url))
        }
        // The first padding, placed before clip, leaves a 17 dp horizontal and 5 dp vertical
        // margin outside the white rounded card. The padding(12.dp) placed after background is
        // spacing inside the card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 17.dp, vertical = 5.dp)
                .clip(shape = RoundedCornerShape(15.dp))
                .background(Color.White)
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) gives the label all leftover width in the row, which pushes the version
            // text to the right edge.
            Text(
                text = stringResource(R.string.app_version), modifier = Modifier
                    .padding(start = 10.dp)
                    .weight(1f),
                fontFamily = FontFamily(
                    Font(
                        R.font.gotham_bold
                    )
                ), fontSize = 16.sp
            )
            // The version shown is a literal string given positionally as text, modifier and
            // colour; it is not read from build configuration here.
            Text(
                text = "11.9.3",
                Modifier,
                basicColor,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                textAlign = TextAlign.End
            )
        }
    }
}
