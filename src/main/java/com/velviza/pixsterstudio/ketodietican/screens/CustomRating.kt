/*
 * Draws a centred prompt inside a bottom sheet. It shows an optional 80 dp picture, a bold title,
 * a lighter body text and a fixed-label button that forwards taps to the caller. The title, text
 * and picture are passed in as resource ids, so the caller chooses the wording.
 */
package com.velviza.pixsterstudio.ketodietican.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamBook

/** The rating prompt of a bottom sheet: its picture (none for 0), title, text and the rate button. */
@Composable
fun CustomRating(title: Int, description: Int, image: Int, onClick: () -> Unit) {
    // fillMaxWidth lets CenterHorizontally centre each child across the whole sheet. The 15 dp
    // spacing separates the children, and the 25 dp vertical padding frames the block.
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 25.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With id 0 the Image is skipped instead of asking painterResource to load it. A null
        // contentDescription marks the picture as decorative for accessibility services.
        if (image != 0) Image(painter = painterResource(image), contentDescription = null, modifier = Modifier.size(80.dp))
        // The 20 dp side padding keeps wrapped, centred lines off the sheet's edges. The body text
        // below uses the same inset.
        Text(stringResource(title), fontFamily = gothamBold, fontSize = 16.sp, textAlign = TextAlign.Center, modifier = Modifier.padding(horizontal = 20.dp))
        Text(stringResource(description), fontFamily = gothamBook, fontSize = 14.sp, textAlign = TextAlign.Center, modifier = Modifier.padding(horizontal = 20.dp))
        // Only the action comes from the caller. MainScreen passes DismissSheetClick here.
        BasicButton(text = stringResource(R.string.rate_us), onClick = onClick)
    }
}
