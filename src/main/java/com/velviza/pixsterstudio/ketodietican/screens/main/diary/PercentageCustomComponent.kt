/*
 * Draws progress widgets that share their row equally. The two ring sizes,
 * PercentageCustomComponent here and the large one, both pass fixed sizes to PercentageRing, which
 * stacks a faint full track, a filled arc and the value, with the title underneath.
 * PercentageCustomComponentMedium shows a title, a value and a horizontal bar instead. All of them
 * clamp the fill to the range 0 to 1 before drawing.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium

/** A small ring filled to progress (0 to 1) with value inside and title below; an equal share of its row. */
@Composable
fun RowScope.PercentageCustomComponent(title: String, value: String, color: Color, progress: Float) =
    PercentageRing(title, value, color, progress, ringSize = 52.dp, stroke = 5.dp, valueSize = 12.sp, titleSize = 12.sp)

/** The ring both sizes of the component draw: a faint full track under the filled arc, value inside, title below. */
@Composable
internal fun RowScope.PercentageRing(title: String, value: String, color: Color, progress: Float,
                                     ringSize: Dp, stroke: Dp, valueSize: TextUnit, titleSize: TextUnit) {
    // weight(1f) is available only because of the RowScope receiver. Every such component in a row
    // gets an equal share of its width, whatever its text.
    Column(
        modifier = Modifier.weight(1f),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Box(contentAlignment = Alignment.Center) {
            // The track is drawn first, always full and at 20% alpha, so the full-colour arc
            // declared next paints over it inside the Box.
            CircularProgressIndicator(progress = 1f, color = color.copy(alpha = 0.2f), modifier = Modifier.size(ringSize), strokeWidth = stroke)
            // Clamping keeps out-of-range input in bounds: 1.3 draws a full ring and -0.2 an empty
            // one, so going over a goal never wraps the arc.
            CircularProgressIndicator(progress = progress.coerceIn(0f, 1f), color = color, modifier = Modifier.size(ringSize), strokeWidth = stroke)
            Text(text = value, fontSize = valueSize, fontFamily = gothamBold)
        }
        Text(text = title, fontSize = titleSize, fontFamily = gothamMedium)
    }
}

/** Title, value and a bar filled to percentage (0 to 1); an equal share of its row. */
@Composable
fun RowScope.PercentageCustomComponentMedium(title: String, value: String, barColor: Color, percentage: Float) {
    Column(modifier = Modifier.weight(1f).padding(horizontal = 6.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(text = title, fontSize = 12.sp, fontFamily = gothamMedium)
        Text(text = value, fontSize = 14.sp, fontFamily = gothamBold)
        // The same clamping applies to the bar. The clip rounds the ends of both the track and the
        // fill to a 3 dp radius.
        LinearProgressIndicator(
            progress = percentage.coerceIn(0f, 1f),
            color = barColor,
            backgroundColor = barColor.copy(alpha = 0.2f),
            modifier = Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(3.dp))
        )
    }
}
