package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.ui.theme.alertColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBlackColor

/**
 * Dialog body only; it has no dismiss path of its own, so the caller decides when it shows and
 * hides, and onDismiss is the single way out.
 */
@Composable
fun MissingProfileDialog(onDismiss: () -> Unit) {
    // Clip comes before background so the white fill follows the 10.dp rounded corners instead of
    // drawing square edges past them.
    Column(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(10.dp)).background(Color.White),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Top padding is set here because spacedBy only adds gaps between children, not above the
        // first one.
        Text(
            text = "❗", modifier = Modifier.padding(top = 20.dp),
            color = alertColor,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
        )
        Text(
            text = "Your profile needs to be updated.\nComplete the details to continue using the app.",
            modifier = Modifier.fillMaxWidth(),
            color = basicBlackColor,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
        )
        // The button only forwards to onDismiss; any navigation to completing the profile has to
        // happen in that callback.
        BasicButton(
            text = "Continue",
            cornerRadius = 10.dp,
            verticalPadding = 15.dp,
            onClick = { onDismiss() }
        )
    }
}
