package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium

/** A ring filled to progress (0 to 1) with value inside and title below; takes an equal share of its row. */
@Composable
fun RowScope.PercentageCustomComponentLarge(title: String, value: String, color: Color, progress: Float) {
    Column(
        modifier = Modifier.weight(1f),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Box(contentAlignment = Alignment.Center) {
            CircularProgressIndicator(progress = 1f, color = color.copy(alpha = 0.2f), modifier = Modifier.size(64.dp), strokeWidth = 6.dp)
            CircularProgressIndicator(progress = progress.coerceIn(0f, 1f), color = color, modifier = Modifier.size(64.dp), strokeWidth = 6.dp)
            Text(text = value, fontSize = 14.sp, fontFamily = gothamBold)
        }
        Text(text = title, fontSize = 13.sp, fontFamily = gothamMedium)
    }
}
