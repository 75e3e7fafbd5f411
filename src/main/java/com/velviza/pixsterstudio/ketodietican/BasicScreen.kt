/*
 * Declares Compose UI pieces for tooltips. BasicScreen draws nothing, and TooltipFirst keeps four
 * remembered flags and centers one empty Box in a full-screen ConstraintLayout. ToolTipDailyData
 * stacks a bold title above a rounded progress bar and takes its text, fill and colour from the
 * caller.
 */
package com.velviza.pixsterstudio.ketodietican

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import com.velviza.pixsterstudio.ketodietican.util.DateUtil

@Composable
fun BasicScreen() {

}

@Composable
fun TooltipFirst(
) {
    // Each flag is remembered, so it starts false on first composition and keeps its value when
    // TooltipFirst recomposes.
    val isShowingFirstTooltip = remember { mutableStateOf(false) }
    val isShowingSecondTooltip = remember { mutableStateOf(false) }
    val isShowingThirdTooltip = remember { mutableStateOf(false) }
    val isShowingFourthTooltip = remember { mutableStateOf(false) }
    ConstraintLayout(
        Modifier
            .fillMaxSize()
    ) {
        val box = createRef()
        Box(
            modifier = Modifier.constrainAs(box) {
                // Linking all four edges to the parent centers the box both vertically and
                // horizontally.
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)

            }
        )

    }
}


@Composable
fun ToolTipDailyData(title: String,
                     progress: Float,
                     progressColor: Color) {

    // The 5.dp padding and 5.dp spacing put equal gaps around and between the title and the bar.
    Column (modifier = Modifier.padding(5.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.Start
    ){
        Text(
            text = title,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            fontSize = 13.sp
        )


        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The raw progress passes through shouldNotBeNaN and then toProgress, extensions
            // brought into scope by with(DateUtil). The track reuses progressColor at 0.2 alpha,
            // so bar and track share a hue.
            LinearProgressIndicator(
                progress = with(DateUtil) { progress.shouldNotBeNaN().toProgress() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(7.dp)
                    .clip(CircleShape),
                color = progressColor,
                backgroundColor = progressColor.copy(0.2f),
                strokeCap = StrokeCap.Round
            )
        }

    }
}
