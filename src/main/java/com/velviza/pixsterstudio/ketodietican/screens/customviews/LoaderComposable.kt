/*
 * Shows a blocking loading indicator: a spinning ring in the app's basic colour on a small white
 * rounded card, drawn in a dialog window above the current screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.customviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor

/** A progress ring over the screen that back and outside taps do not close. */
@Composable
fun LoaderComposable() {
    // onDismissRequest does nothing, so the dialog stays up until the caller stops composing
    // LoaderComposable.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        // The background comes before the padding, so the white card extends 20 dp around the ring
        // on every side.
        Box(
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(20.dp)
        ) {
            CircularProgressIndicator(color = basicColor)
        }
    }
}
