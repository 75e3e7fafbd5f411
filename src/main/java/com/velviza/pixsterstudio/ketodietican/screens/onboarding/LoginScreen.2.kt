package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.ui.theme.alertColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBlackColor

// Readers and writers for the login screen's remembered state holders.

private fun loginScreenLambda1(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Writing a MutableState triggers recomposition of every reader; the login dialogs and flags
 * depend on these setters rather than on local variables.
 */
internal fun loginScreenLambda2(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Reading .value inside composition subscribes the caller to later changes of this text field
 * state.
 */
internal fun loginScreenLambda7(state: MutableState<TextFieldValue>): TextFieldValue {
    return state.value
}

private fun loginScreenLambda10(state: MutableState<TextFieldValue>): TextFieldValue {
    return state.value
}

private fun loginScreenLambda15(state: MutableState<String>): String {
    return state.value
}

private fun loginScreenLambda18(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun loginScreenLambda19(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun loginScreenLambda22(state: MutableState<Boolean>): Boolean {
    return state.value
}

internal fun loginScreenLambda23(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun loginScreenLambda25(state: MutableState<String>): String {
    return state.value
}

private fun loginScreenLambda29(state: MutableState<Boolean>): Boolean {
    return state.value
}

internal fun loginScreenLambda30(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun loginScreenLambda32(state: MutableState<Boolean>): Boolean {
    return state.value
}

internal fun loginScreenLambda33(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

@Composable
fun authInformationDialog(onDismiss: () -> Unit, authenticateMessage: String) {
    // Back press and outside taps call onDismiss, so the dialog closes the same way as the OK
    // button; if the caller doesn't clear its show-flag there, the dialog stays on screen.
    Dialog(onDismissRequest = { onDismiss() }) {
        // The white background is applied after clip, so the rounded 10.dp corners cut the fill;
        // swapping the order would draw square corners.
        Column(
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(Color.White)
        ) {
            Text(text = "Alert!", modifier = Modifier.padding(top = 20.dp), color = alertColor, fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.gotham_bold)))
            // fillMaxWidth together with center alignment keeps multi-line messages centered
            // across the whole dialog, not just within the text's own width.
            Text(text = authenticateMessage, modifier = Modifier.fillMaxWidth(), color = basicBlackColor, fontSize = 15.sp, textAlign = TextAlign.Center)
            // OK and dismissal both go through onDismiss, so the caller has one place to reset its
            // state.
            BasicButton(text = "OK", cornerRadius = 10.dp, verticalPadding = 15.dp, onClick = { onDismiss() })
        }
    }
}
