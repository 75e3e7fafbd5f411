/*
 * Shows a Lottie loader inside a Compose dialog that fades in when it first appears and fades out
 * before its dismiss callback is reached. visible starts false and is set to true by a one-time
 * LaunchedEffect, so AnimatedVisibility sees a change from false to true and plays fadeIn. A
 * dismiss request sets it back to false and launches dismissLoaderAfterDelay in the composable's
 * own coroutine scope.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velviza.pixsterstudio.ketodietican.R
import kotlinx.coroutines.launch

/**
 * The loading animation in a dialog. Back or a tap outside fades it out, then onDismissListener
 * runs.
 */
@Composable
fun CommunityLoaderDialog(onDismissListener: () -> Unit) {
    val context = LocalContext.current
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loader_community))
    val scope = rememberCoroutineScope()
    var visible by remember { mutableStateOf(false) }
    // Keyed on Unit, this runs once each time the dialog enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { visible = true }
    Dialog(onDismissRequest = {
        visible = false
        scope.launch { dismissLoaderAfterDelay(onDismissListener) }
    }) {
        AnimatedVisibility(visible = visible, enter = fadeIn(), exit = fadeOut(), content = loaderContent(context, composition))
    }
}

/** The same loader where nothing is to be done on dismiss. */
@Composable
fun LoadingDialog() {
    CommunityLoaderDialog(onDismissListener = LoadingDialogNoOp)
}
