/*
 * Provides shared Compose building blocks: a click modifier without a ripple, a full-width main
 * button, and a header bar. ScreenHeader uses noRippleClickable for both its back arrow and its
 * optional right icon, so taps on them show no press feedback. BasicButton and ScreenHeader take
 * colors and spacing as parameters with theme defaults, and draw their text in gothamBold. Callers
 * pass the click lambdas, and the only state held is the remembered interaction source.
 */
package com.velviza.pixsterstudio.ketodietican.screens.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.disabledBasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.fontBlack
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.gothamBold

/** A click that shows no ripple. */
fun Modifier.noRippleClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier = composed {
    // Wrapping this in composed gives each use site its own remembered MutableInteractionSource.
    // With a null indication no ripple is drawn, and when enabled is false the click is ignored.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
        onClick = onClick
    )
}

/** The full-width main action button of a screen. */
@Composable
fun BasicButton(
    text: String,
    modifier: Modifier = Modifier,
    padding: Dp = 20.dp,
    verticalPadding: Dp = 15.dp,
    bottomPadding: Dp = 0.dp,
    backgroundColor: Color = basicColor,
    cornerRadius: Dp = 10.dp,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The caller's modifier comes first, and fillMaxWidth and padding are appended after it. So
    // padding insets both sides and bottomPadding applies only below. For example, with the
    // default 20.dp on a 400dp-wide parent the button is 360dp wide. When disabled, the background
    // is disabledBasicColor.
    Button(
        onClick = onClick,
        enabled = enabled,
        shape = RoundedCornerShape(cornerRadius),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            disabledBackgroundColor = disabledBasicColor
        ),
        modifier = modifier
            .fillMaxWidth()
            .padding(start = padding, end = padding, bottom = bottomPadding)
    ) {
        // verticalPadding adds space above and below the label inside the button, so it sets the
        // button's height.
        Text(
            text = text,
            color = Color.White,
            fontFamily = gothamBold,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(vertical = verticalPadding)
        )
    }
}

/** Title bar with a back arrow and an optional icon on the right. */
@Composable
fun ScreenHeader(
    title: String,
    backgroundColor: Color = mainBackGroundColor,
    textColor: Color = fontBlack,
    icon: Int? = null,
    showIcon: Boolean = icon != null,
    onIconClick: () -> Unit = {},
    onBackClick: () -> Unit
) {
    // The arrow row, the title and the right icon are each placed by align inside one Box, so they
    // overlap rather than share a row.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(horizontal = 16.dp, vertical = 14.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.align(Alignment.CenterStart)) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back",
                tint = textColor,
                modifier = Modifier
                    .size(24.dp)
                    .noRippleClickable(onClick = onBackClick)
            )
            // This spacer only widens the arrow's row and does not move the title, which is
            // centered on its own.
            Spacer(modifier = Modifier.width(12.dp))
        }
        // The 40dp side padding keeps a long centered title clear of the icons: 16dp of Box
        // padding plus a 24dp icon is 40dp.
        Text(
            text = title,
            color = textColor,
            fontFamily = gothamBold,
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 40.dp)
        )
        // showIcon defaults to icon != null, so a given icon shows unless showIcon is false. The
        // null check also lets icon be passed to painterResource as a non-null Int.
        if (showIcon && icon != null) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(24.dp)
                    .noRippleClickable(onClick = onIconClick)
            )
        }
    }
}
