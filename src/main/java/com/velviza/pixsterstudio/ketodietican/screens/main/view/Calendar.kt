/*
 * Draws a month calendar card: a header whose arrows step through months, a row of weekday
 * initials starting on Sunday, and a seven-column grid of day circles. The shown month lives in
 * remembered local state seeded from pickedDate, so the arrows change only the view. Tapping a day
 * only reports it through onDaySelected, and the highlight moves when the caller passes a new
 * pickedDate. Each cell is styled by comparing its date with pickedDate, today and the Timestamps
 * in dateData.dateArray.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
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
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.fatActive
import com.velviza.pixsterstudio.ketodietican.ui.theme.shadowColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.transparentBasicColor
import com.google.firebase.Timestamp
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Date
import java.util.Locale

@Composable
fun Calendar(
    pickedDate: LocalDate,
    monthNameLocale: Locale,
    dateData: DateData,
    onDaySelected: (date: LocalDate) -> Unit
) {
    // The headers run Sunday first to match the grid offset of dayOfWeek.value % 7, which places
    // Sunday in column 0.
    val daysOfWeek = listOf(
        stringResource(R.string.sunday_s),
        stringResource(R.string.monday_m),
        stringResource(R.string.tuesday_t),
        stringResource(R.string.wednesday_w),
        stringResource(R.string.thursday_t),
        stringResource(R.string.friday_f),
        stringResource(R.string.saturday_s)
    )
    // Only the year and month of basicDate matter for display. Because remember has no key, a
    // later change to pickedDate does not move the shown month.
    var basicDate by remember { mutableStateOf(pickedDate) }
    // Read from the system clock in the default zone on every recomposition, so the today
    // highlight follows the device date.
    val today = LocalDate.now()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(8.dp, RoundedCornerShape(20.dp), spotColor = shadowColor)
            .background(Color.White, RoundedCornerShape(20.dp))
            .padding(25.dp),
        verticalArrangement = Arrangement.spacedBy(25.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.left_arrow),
                contentDescription = "Previous Icon",
                modifier = Modifier.noRippleClickable {
                    // minusMonths clamps the day to the target month's length, so March 31 becomes
                    // the last day of February. That is harmless, since only the year and month
                    // are read afterwards.
                    basicDate = basicDate.minusMonths(1)
                },
                tint = Color.Unspecified
            )
            // The month name is localized with monthNameLocale rather than the device locale, and
            // the year is appended as a plain number.
            Text(
                text = "${basicDate.month.getDisplayName(TextStyle.FULL, monthNameLocale)} ${basicDate.year}",
                fontSize = 17.sp,
                fontFamily = FontFamily(
                    Font(R.font.gotham_bold)
                )
            )
            Icon(
                painter = painterResource(R.drawable.right_arrow),
                contentDescription = "Next Icon",
                modifier = Modifier.noRippleClickable {
                    basicDate = basicDate.plusMonths(1)
                },
                tint = Color.Unspecified
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives all seven headers equal width so they line up with the
            // GridCells.Fixed(7) columns below.
            daysOfWeek.forEach { day ->
                Text(
                    text = day,
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF6B7698),
                    fontSize = 13.sp,
                    fontFamily = FontFamily(
                        Font(R.font.gotham_black)
                    ),
                    textAlign = TextAlign.Center
                )
            }
        }
        LazyVerticalGrid(
            columns = GridCells.Fixed(7),
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            // The ISO dayOfWeek value runs from 1 for Monday to 7 for Sunday. That number modulo 7
            // blank cells is emitted. For a month starting on Monday, one blank pushes day 1 under
            // the second header, "M".
            val firstDayOfMonth = basicDate.withDayOfMonth(1).dayOfWeek.value % 7
            // A month starting on Sunday (value 7) gets no blanks. One starting on Saturday (value
            // 6) gets six, which puts day 1 in the last column.
            for (i in 0 until firstDayOfMonth) {
                item {
                    // Empty cells before the first day of the month
                }
            }
            // lengthOfMonth accounts for leap years, giving 29 for February in a leap year and 28
            // otherwise.
            val lastDay = basicDate.lengthOfMonth()
            for (day in 1..lastDay) {
                item {
                    // This builds a Timestamp for local midnight of the day in the system default
                    // zone. hasData is true only when an entry in dateArray equals that exact
                    // instant, so a stored value at any other time of that day does not match.
                    val dateDay = Timestamp(
                        Date.from(
                            LocalDate.of(
                                basicDate.year,
                                basicDate.month,
                                day
                            ).atStartOfDay(
                                ZoneId.systemDefault()
                            ).toInstant()
                        )
                    )
                    val hasData = dateData.dateArray.contains(dateDay)
                    val dayDate = basicDate.withDayOfMonth(day)
                    val isSelected = dayDate == pickedDate
                    // The ring appears only on days that have data and are neither picked nor
                    // today. Those two cases get a filled background instead.
                    val borderColor = when {
                        isSelected || dayDate == today -> Color.Transparent
                        hasData -> fatActive
                        else -> Color.Transparent
                    }
                    // aspectRatio(1f) keeps each cell square, and the 5dp padding is applied
                    // before the border and background so neighbouring circles do not touch.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(1f)
                            .aspectRatio(1f)
                            .padding(5.dp)
                            .border(3.dp, borderColor, CircleShape)
                            .then(
                                when {
                                    // Picked takes priority over today. When the picked day is
                                    // today, the cell is filled with basicColor rather than the
                                    // lighter transparentBasicColor.
                                    dayDate == pickedDate -> Modifier.background(basicColor, CircleShape)
                                    dayDate == today -> Modifier.background(transparentBasicColor, CircleShape)
                                    else -> Modifier.background(Color.White, CircleShape)
                                }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "$day",
                            modifier = Modifier.noRippleClickable {
                                // The click target is only the Text, not the whole circle. The
                                // date is rebuilt from the shown month, so tapping works the same
                                // in any month reached with the arrows.
                                onDaySelected(LocalDate.of(basicDate.year, basicDate.month, day))
                            },
                            color = when {
                                // The text colour follows the same priority as the background:
                                // white on the picked fill, basicColor for today, and grey
                                // otherwise.
                                dayDate == pickedDate -> Color.White
                                dayDate == today -> basicColor
                                else -> Color(0xFF4D4D4D)
                            },
                            fontSize = 12.sp,
                            fontFamily = FontFamily(
                                Font(R.font.gotham_medium)
                            ),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}
