/*
 * Draws a single line of support text in the app's body font and text colour.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.ui.theme.textColor
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import kotlinx.coroutines.CoroutineScope

/** The line above the group lists. */
@Composable
fun CommunityGroupTopItem(scope: CoroutineScope, singleClick: MutableState<Boolean>, context: Context) {
    // The text fills the available width with 18 dp side and 6 dp vertical padding. At 13 sp it
    // wraps within that inset.
    Text(stringResource(R.string.get_the_support_you_nneed_to_succeed), modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 6.dp),
        color = textColor, fontSize = 13.sp, fontFamily = gothamBook)
}
