/*
 * Holds building blocks used across screens: an icon button, a single-line input, pager-driven
 * tabs, a dialog body, a fixed-column grid, a value-over-label pair and two swipe-to-reveal rows.
 * Each swipe row keeps its position in a remembered SwipeableState with two pixel anchors. It
 * draws the action buttons first at the end of a Box, draws the content on top, and shifts the
 * content by the state's offset so a drag uncovers the buttons. Button taps launch coroutines on a
 * scope tied to the composition, so that work is cancelled when the row leaves the screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.view

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.velviza.pixsterstudio.ketodietican.ui.theme.alertColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.blueColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.fontBlack
import com.velviza.pixsterstudio.ketodietican.ui.theme.hintTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.tabTextColor
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/** Full-width button with an icon before its label. */
@Composable
fun BasicButtonWithIcon(
    text: String,
    icon: Int,
    fontFamily: FontFamily = gothamBold,
    fontSize: TextUnit = 14.sp,
    onClick: () -> Unit
) {
    // Modifier order matters here. The outer horizontal padding is a margin outside the clipped
    // basicColor area, the click covers that area, and the last vertical padding sits inside it,
    // so taps on the 14 dp above and below the label still count.
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(basicColor)
            .noRippleClickable(onClick = onClick)
            .padding(vertical = 14.dp)
    ) {
        // icon is a drawable resource id; its null contentDescription leaves the label as the only
        // text for screen readers.
        Image(painter = painterResource(id = icon), contentDescription = null, modifier = Modifier.size(20.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = text, color = Color.White, fontFamily = fontFamily, fontSize = fontSize)
    }
}

/** Text field with a leading icon; password keyboards hide the text. */
@Composable
fun BasicCustomTextField(
    value: TextFieldValue,
    iconRes: Int,
    placeholder: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    onValueChange: (TextFieldValue) -> Unit
) {
    // The caller holds the value and selection: each edit goes out through onValueChange and
    // appears only once the caller passes the new TextFieldValue back. Only KeyboardType.Password
    // masks the text; every other type shows it plain.
    TextField(
        value = value,
        onValueChange = onValueChange,
        singleLine = true,
        leadingIcon = { Image(painter = painterResource(id = iconRes), contentDescription = null) },
        placeholder = { Text(text = placeholder, fontFamily = gothamBook, color = hintTextColor) },
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        visualTransformation = if (keyboardType == KeyboardType.Password) PasswordVisualTransformation() else VisualTransformation.None,
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = Color.White,
            cursorColor = basicColor,
            focusedIndicatorColor = basicColor
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 6.dp)
    )
}

/** Tabs that follow a pager; a tap hands the tab's index to onTabClick. */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun BasicTabRow(pagerState: PagerState, tabList: List<String>, onTabClick: (Int) -> Unit) {
    // The highlight and indicator follow pagerState.currentPage, not the tap, so onTabClick has to
    // scroll the pager for the selection to move. positions is indexed by currentPage, so the
    // pager needs a title in tabList for every page it can reach.
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        backgroundColor = Color.White,
        indicator = { positions ->
            TabRowDefaults.Indicator(
                modifier = Modifier.tabIndicatorOffset(positions[pagerState.currentPage]),
                color = basicColor
            )
        }
    ) {
        tabList.forEachIndexed { index, title ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = { onTabClick(index) },
                text = {
                    Text(
                        text = title,
                        fontFamily = gothamMedium,
                        color = if (pagerState.currentPage == index) basicColor else tabTextColor
                    )
                }
            )
        }
    }
}

/** The insight offered in a dialog: cover, title, "Try now" and "See all". */
@Composable
fun BlogPopup(title: String, imageUrl: String, onTryNowClicked: () -> Unit, onSeeAllClicked: () -> Unit) {
    // clip comes before background so the white fill takes the 16 dp rounded corners; the bottom
    // padding is inside the card.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .padding(bottom = 16.dp)
    ) {
        // basicColor fills the 180 dp block behind the image, so that colour shows until the image
        // at imageUrl loads, or for good if it never does. Crop fills the width and trims any
        // overflow.
        AsyncImage(
            model = imageUrl,
            contentDescription = title,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp)
                .background(basicColor)
        )
        Text(
            text = title,
            fontFamily = gothamBold,
            fontSize = 16.sp,
            color = fontBlack,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(16.dp)
        )
        // The main action is the shared BasicButton, while "See all" below it is plain text made
        // clickable.
        BasicButton(text = "Try now", onClick = onTryNowClicked)
        Text(
            text = "See all",
            fontFamily = gothamMedium,
            color = basicColor,
            modifier = Modifier
                .padding(top = 12.dp)
                .noRippleClickable(onClick = onSeeAllClicked)
        )
    }
}

/** Lays out itemCount cells in rows of columns. */
@Composable
fun CustomGrid(
    columns: Int,
    itemCount: Int,
    rowSpace: Dp = 0.dp,
    columnSpace: Dp = 0.dp,
    content: @Composable (Int) -> Unit
) {
    // Rows are built all at once, not lazily. columns must be positive, because a step of zero or
    // less throws IllegalArgumentException.
    Column(verticalArrangement = Arrangement.spacedBy(rowSpace), modifier = Modifier.fillMaxWidth()) {
        // rowStart steps by columns; with 7 items and 3 columns it takes 0, 3 and 6, giving three
        // rows, and itemCount 0 gives no rows.
        for (rowStart in 0 until itemCount step columns) {
            Row(horizontalArrangement = Arrangement.spacedBy(columnSpace), modifier = Modifier.fillMaxWidth()) {
                for (index in rowStart until rowStart + columns) {
                    // Every slot gets weight 1 even when empty. In that last row, indexes 7 and 8
                    // stay blank boxes, so cell 6 keeps a third of the width instead of
                    // stretching.
                    Box(modifier = Modifier.weight(1f)) {
                        if (index < itemCount) content(index)
                    }
                }
            }
        }
    }
}

/** A macro's amount over its name, in the macro's colour. */
@Composable
fun TitleWithBasicDetails(title: String, value: String, color: Color) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.padding(8.dp)) {
        Text(text = value, fontFamily = gothamBold, fontSize = 16.sp, color = color)
        Text(text = title, fontFamily = gothamBook, fontSize = 12.sp, color = tabTextColor)
    }
}

/**
 * A row that slides left to show an edit and a delete button. Each button runs its action, then
 * the row snaps closed.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeEditDelete(onEdit: () -> Unit, onDelete: () -> Unit, content: @Composable () -> Unit) {
    // The buttons' work runs in coroutines on this scope, which is cancelled when the row leaves
    // the composition.
    val scope = rememberCoroutineScope()
    // State 0 is closed and state 1 is open; they map to the two anchors of the swipeable below.
    val swipeableState = rememberSwipeableState(0)
    val buttonWidth = 70.dp
    // Anchors are in pixels, so the two 70 dp buttons are converted with the current density: at
    // density 3, 140 dp gives 420 px and the open anchor sits at -420.
    val openOffset = with(androidx.compose.ui.platform.LocalDensity.current) { (buttonWidth * 2).toPx() }
    Box(modifier = Modifier.fillMaxWidth()) {
        // Declared before the content box, the buttons are drawn under it at the row's end and
        // show only where the content has slid away.
        Row(modifier = Modifier.align(Alignment.CenterEnd)) {
            SwipeActionButton(Icons.Filled.Edit, blueColor, buttonWidth) {
                scope.launch { SwipeEditSnapToStart(onEdit, swipeableState)() }
            }
            SwipeActionButton(Icons.Filled.Delete, alertColor, buttonWidth) {
                scope.launch { SwipeEditDeleteSnapToStart(onDelete, swipeableState)() }
            }
        }
        // offset reads swipeableState.offset inside its lambda, so the drag moves the content at
        // layout time without recomposing. The white background hides the buttons while the row is
        // closed.
        Box(
            modifier = Modifier
                .offset { IntOffset(swipeableState.offset.value.roundToInt(), 0) }
                .swipeable(
                    state = swipeableState,
                    anchors = mapOf(0f to 0, -openOffset to 1),
                    thresholds = SwipeEditDeleteThreshold,
                    orientation = androidx.compose.foundation.gestures.Orientation.Horizontal
                )
                .background(Color.White)
        ) {
            content()
        }
    }
}

/** A row that slides left to show a delete button; the button deletes, then the row snaps closed. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeDelete(context: Context, onDelete: () -> Unit, content: @Composable () -> Unit) {
    val scope = rememberCoroutineScope()
    val swipeableState = rememberSwipeableState(0)
    val buttonWidth = 70.dp
    // This version converts with the density of the passed Context instead of LocalDensity and
    // opens by one button width: 70 dp at density 2.5 gives 175 px, so the open anchor is -175.
    val openOffset = buttonWidth.value * context.resources.displayMetrics.density
    Box(modifier = Modifier.fillMaxWidth()) {
        Box(modifier = Modifier.align(Alignment.CenterEnd)) {
            SwipeActionButton(Icons.Filled.Delete, alertColor, buttonWidth) {
                scope.launch { SwipeDeleteSnapToStart(onDelete, swipeableState)() }
            }
        }
        // As in SwipeEditDelete, the content is drawn over the button and shifted by the swipe
        // offset; the anchor is negative, so only a leftward drag opens it.
        Box(
            modifier = Modifier
                .offset { IntOffset(swipeableState.offset.value.roundToInt(), 0) }
                .swipeable(
                    state = swipeableState,
                    anchors = mapOf(0f to 0, -openOffset to 1),
                    thresholds = SwipeDeleteThreshold,
                    orientation = androidx.compose.foundation.gestures.Orientation.Horizontal
                )
                .background(Color.White)
        ) {
            content()
        }
    }
}

/**
 * Used by both swipe rows: a 60 dp tall block in the action's colour with a white icon. It does
 * not stretch to the row, so in a taller row it sits centred with gaps above and below.
 */
@Composable
private fun SwipeActionButton(
    icon: androidx.compose.ui.graphics.vector.ImageVector,
    color: Color,
    width: Dp,
    onClick: () -> Unit
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .width(width)
            .height(60.dp)
            .background(color)
            .noRippleClickable(onClick = onClick)
    ) {
        Icon(imageVector = icon, contentDescription = null, tint = Color.White)
    }
}
