/*
 * Dropdown content for an exposed dropdown box that draws a more-options icon and a menu shown
 * while optionExpanded is true. The dismiss callback and OptionsMenuContent share that one flag,
 * so all of them read and change the same state.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R

class OptionsDropdownMenu(
    private val optionExpanded: MutableState<Boolean>,
    private val navController: NavHostController
){

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun ExposedDropdownMenuBoxScope.invoke() {
        Icon(
            painter = painterResource(id = R.drawable.ic_more_vert_blue_24dp),
            contentDescription = "More Option",
            tint = Color.Unspecified,
        )

        ExposedDropdownMenu(
            expanded = optionExpanded.value,
            onDismissRequest = remember(optionExpanded) { CloseOptionsMenu(optionExpanded) },
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(0.5f)
                .clip(RoundedCornerShape(10.dp))
        ) {
            // Calls the new content object at once with the menu's column scope.
            OptionsMenuContent(
                navController = navController,
                optionExpanded = optionExpanded
            )(this)
        }
    }

}
