package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor

@Composable
fun BasicColorButton(title: String,onClick:()->Unit) {

    // The whole box is the tap target, with a thin accent border over a 10% tint of the same
    // colour.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(15.dp))
            .border(
                width = 0.5.dp,
                color = basicColor,
                shape = RoundedCornerShape(15.dp)
            )
            .background(basicColor.copy(alpha = 0.1f))
            .noRippleClickable {
                onClick()
            },
        contentAlignment = Alignment.TopStart
    ) {

        // The add icon sits at the start of the box while the title is centred in it, so the two
        // are placed independently rather than in a row.
        Image(
            painter = painterResource(id = R.drawable.ic_add_white),
            contentDescription = "Add Icon",
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(10.dp)
                .clip(shape = RoundedCornerShape(8.dp))
                .background(Color(0xFF696EED))
                .padding(5.dp)

        )

        Text(
            text = title,
            color = Color(0xFF696EED),
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            fontSize = 15.sp,
            modifier = Modifier.align(Alignment.Center)
        )


    }
}
