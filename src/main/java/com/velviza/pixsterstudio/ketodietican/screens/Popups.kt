/*
 * Declares two composables: one takes a title and description but draws nothing, while the other
 * stacks a fixed question above an empty row.
 */
package com.velviza.pixsterstudio.ketodietican.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

@Composable
fun RRStyleThree(title: String, description: String) {
}

@Composable
fun RRStyleFive() {
    // The column and the row both pin their children to the top-start corner.
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text("Do you like Keto Manager")
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        }
    }
}
