/*
 * Shows three full-width text rows 20.dp apart, and each forwards its tap, with no ripple, to its
 * own callback. Opening and closing the sheet is left to the caller.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable

/** The sheet that asks where a photo comes from: the camera, the gallery, or none (cancel). */
@Composable
fun SelectImageBottomSheet(onCameraClick: () -> Unit, onGalleryClick: () -> Unit, onCancelClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(20.dp)) {
        // fillMaxWidth comes before noRippleClickable, so the whole row width responds to a tap,
        // not only the text.
        Text(text = stringResource(R.string.camera), modifier = Modifier.fillMaxWidth().noRippleClickable(onClick = onCameraClick))
        Text(text = stringResource(R.string.gallery), modifier = Modifier.fillMaxWidth().noRippleClickable(onClick = onGalleryClick))
        Text(text = stringResource(R.string.cancel), modifier = Modifier.fillMaxWidth().noRippleClickable(onClick = onCancelClick))
    }
}
