/*
 * A composable label showing the set_up_your_profile string resource. It uses the theme textColor
 * and the gothamMedium family at 12 sp, with 12 dp padding on the sides and 7 dp above and below.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.ui.theme.textColor
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium

@Composable
fun ProfileSetUpText(context: Context) {
        // The text is looked up through the passed Context's resources on every recomposition, not
        // through a Compose resource helper.
        Text(
            text = context.resources.getString(R.string.set_up_your_profile),
            modifier = Modifier.padding(
                start = 12.dp,
                end = 12.dp,
                top = 7.dp,
                bottom = 7.dp
            ),
            color = textColor,
            fontSize = 12.sp,
            fontFamily = gothamMedium,
        )
    }
