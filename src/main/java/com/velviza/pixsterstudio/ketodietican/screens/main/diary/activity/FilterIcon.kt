/*
 * Draws the filter icon for the activity diary. The icon takes the theme colour while a filter is
 * selected, and a tap opens the filter bottom sheet with no ripple.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor

import kotlinx.coroutines.CoroutineScope

@Composable
internal fun FilterIcon(
        isFilterSelected: MutableState<Boolean>,
        focusManager: FocusManager,
        scope: CoroutineScope,
        activityFilterBottomSheetState: ModalBottomSheetState
) {
    // Color.Unspecified leaves the drawable in its own colours. Each click builds a new
    // ActivityFilterClick from the current focus manager, scope and sheet state, and invokes it at
    // once.
    Icon(painter = painterResource(id = R.drawable.ic_filter), contentDescription = "Filter Icon", modifier = Modifier.noRippleClickable { ActivityFilterClick(focusManager, scope, activityFilterBottomSheetState).invoke() }, tint = if (getIsFilterSelected(isFilterSelected)) basicColor else Color.Unspecified)
}
