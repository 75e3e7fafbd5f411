/*
 * Shows a small dialog with two tappable date labels, each of which opens its own Material date
 * picker. Each end keeps two pieces of state: a label string shown in the dialog and a LocalDate
 * the picker edits, plus a value derived from that date. The picker content gets the LocalDate
 * state, and its buttons get the label state and the derived value. Ok hands the label states to
 * OkAction together with onDismiss, while Cancel, back presses and outside taps all go to
 * onCancel.
 */
package com.velviza.pixsterstudio.ketodietican.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.vanpra.composematerialdialogs.MaterialDialog
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium
import java.time.LocalDate

/**
 * Picks a FROM and a TO date, each in its own date picker. Ok needs both picked ([OkAction]);
 * Cancel and a tap outside call [onCancel].
 */
@Composable
fun CustomRangeDialog(onCancel: () -> Unit, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // Starts as the placeholder "FROM" and is the text that both the dialog label and OkAction
    // see.
    val from = remember { mutableStateOf("FROM") }
    val to = remember { mutableStateOf("TO") }
    // Both dates start at today's date on first composition. remember keeps them across
    // recompositions but not when the activity is recreated.
    val pickFromDate = remember { mutableStateOf(LocalDate.now()) }
    val pickToDate = remember { mutableStateOf(LocalDate.now()) }
    // derivedStateOf recomputes only when a state read by its calculation changes, so this value
    // follows pickFromDate instead of being rebuilt on every recomposition.
    val fromDate = remember { derivedStateOf(FromDateLabel(pickFromDate)) }
    val toDate = remember { derivedStateOf(ToDateLabel(pickToDate)) }
    // Remembered so the picker's shown state survives recomposition. Each end has its own
    // instance, so the two pickers open and close independently.
    val dateFromDialogState = remember { MaterialDialog() }
    val dateToDialogState = remember { MaterialDialog() }
    // build runs on every composition. The FROM picker edits pickFromDate, and its buttons get the
    // FROM label state and the derived value.
    dateFromDialogState.build(buttons = { FromDialogButtons(from, fromDate)(this) }) { FromDatePicker(pickFromDate)(this) }
    dateToDialogState.build(buttons = { ToDialogButtons(to, toDate)(this) }) { ToDatePicker(pickToDate)(this) }

    // Back presses and outside taps go to the same CancelAction as the Cancel text, so onDismiss
    // is reached only through OkAction.
    Dialog(onDismissRequest = CancelAction(onCancel)) {
        Column(
            modifier = Modifier.clip(RoundedCornerShape(15.dp)).background(Color.White).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("Custom range", fontFamily = gothamBold, fontSize = 16.sp)
            // Shows the current label text, and a tap hands dateFromDialogState to
            // OpenFromDateDialog.
            Text(from.value, fontFamily = gothamMedium, modifier = Modifier.noRippleClickable(onClick = OpenFromDateDialog(dateFromDialogState)))
            Text(to.value, fontFamily = gothamMedium, modifier = Modifier.noRippleClickable(onClick = OpenToDateDialog(dateToDialogState)))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                Text("Cancel", color = basicColor, fontFamily = gothamBold, modifier = Modifier.noRippleClickable(onClick = CancelAction(onCancel)))
                // OkAction gets the label states, not the LocalDate states, along with the context
                // and onDismiss.
                Text("Ok", color = basicColor, fontFamily = gothamBold, modifier = Modifier.noRippleClickable(onClick = OkAction(context, onDismiss, from, to)))
            }
        }
    }
}
