/*
 * Draws a full-screen calendar sheet: a card with rounded bottom corners holds a "today" shortcut,
 * a month calendar fed by the given date and day data, a legend, and a share button, and a round
 * close button sits below the card. The composable keeps no state that affects what is drawn.
 * Every tap goes straight to a callback, so the calendar only moves or changes its selection when
 * the caller passes a new pickedDate on recomposition.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.DateData
import com.velviza.pixsterstudio.ketodietican.screens.main.view.Calendar
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.BasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.FatActive
import com.velviza.pixsterstudio.ketodietican.ui.theme.MainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.ShadowColor

import java.time.LocalDate
import java.util.Locale

@Composable
fun CustomCalendarScreen(
    pickedDate: LocalDate,
    monthNameLocale: Locale,
    dateData: DateData,
    onTodayClick: () -> Unit,
    onDaySelected:(LocalDate) -> Unit,
    onClose: () -> Unit,
    onShare: () -> Unit,
) {
    val daysOfWeek = listOf("S", "M", "T", "W", "T", "F", "S")
    var currentDate by remember { mutableStateOf(pickedDate)}
    val today = LocalDate.now()

    // The negative 20dp spacing pulls the close icon up so it overlaps the bottom edge of the
    // card. The icon is placed after the card, so it is drawn on top of it.
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(
        -20.dp
    ),  horizontalAlignment = Alignment.CenterHorizontally) {
        // The clip comes before the background so the fill follows the rounded bottom corners. The
        // padding comes after the background, so the 20dp inset is filled with
        // MainBackGroundColor.
        Column(modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(bottomEnd = 20.dp, bottomStart = 20.dp))
            .background(MainBackGroundColor)
            .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){

            Text(
                text = stringResource(R.string.today),
                modifier = Modifier
                    .padding(bottom = 20.dp)
                    .noRippleClickable {
                        // Only forwards the tap. This composable does not change the displayed
                        // month itself.
                        onTodayClick()
                    },
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.gotham_black))
            )

            // Takes pickedDate straight from the parameters. After onDaySelected fires, the
            // highlighted day changes only once the caller passes the new date back in.
            Calendar(
                pickedDate = pickedDate,
                monthNameLocale = monthNameLocale,
                dateData = dateData,
                onDaySelected = { onDaySelected(it) }
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 30.dp, bottom = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(
                    7.dp,
                    alignment = Alignment.CenterHorizontally
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 14dp box with only a 3dp FatActive circular border, so the legend mark is a
                // ring with an empty centre.
                Box(
                    modifier = Modifier
                        .size(14.dp)
                        .border(3.dp, FatActive, CircleShape)
                )

                Text(
                    text = stringResource(R.string.daily_food_logged),
                    color = Color(0xFF4D4D4D),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_medium))
                )
            }

            // The shadow comes before the white background so both share the 10dp rounded shape.
            // noRippleClickable is placed after the vertical padding, so the tap area is the
            // region inside that 15dp padding, not the full white strip.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(
                        elevation = 8.dp, shape = RoundedCornerShape(10.dp),
                        spotColor = ShadowColor
                    )
                    .background(Color.White, RoundedCornerShape(10.dp))
                    .padding(vertical = 15.dp)
                    .noRippleClickable { onShare() },
                horizontalArrangement = Arrangement.spacedBy(
                    7.dp,
                    alignment = Alignment.CenterHorizontally
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Color.Unspecified leaves the drawable's own colours untinted.
                Icon(painter = painterResource(R.drawable.recommended),
                    contentDescription = "Share Icon", tint = Color.Unspecified)

                Text(
                    text = stringResource(R.string.share_your_success),
                    color = BasicColor,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_medium)),
                    textAlign = TextAlign.Center
                )
            }

            // Together with the card's 20dp bottom padding, this leaves 35dp under the share
            // button. The close icon's 20dp overlap uses part of that space.
            Spacer(modifier = Modifier.height(15.dp))

        }


        // The 10dp padding sits inside the white circle, so the circle is larger than the glyph.
        // Because the click modifier comes after the padding, only the glyph area inside that
        // padding responds to taps.
        Icon(painter = painterResource(R.drawable.ic_close_white),
            contentDescription = "Close Icon",
            modifier = Modifier
                .shadow(
                    elevation = 2.dp, shape = CircleShape,
                )
                .background(Color.White, CircleShape)
                .background(Color.White)
                .padding(10.dp)
                .noRippleClickable { onClose() })
        }

}
