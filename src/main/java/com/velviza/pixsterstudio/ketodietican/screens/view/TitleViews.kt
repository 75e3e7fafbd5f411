/*
 * Supplies labelled form rows: text fields in several layouts, rows with a value, switch, arrow,
 * emoji or radio button, a search field, an expandable card, a settings entry and a period picker.
 * Most rows share rowModifier for width and padding, and the filled fields share fieldColors.
 * Values, the expanded flag and the chosen period all come from the caller, and changes go back
 * out only through callbacks. TitleWithTextField also watches its field's press interactions to
 * turn a tap into onClick.
 */
package com.velviza.pixsterstudio.ketodietican.screens.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.fontBlack
import com.velviza.pixsterstudio.ketodietican.ui.theme.hintTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.lineBreakColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.tabTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.transparentBasicColor
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium

/**
 * One shared chain for full-width rows, with 20 dp sides and 10 dp top and bottom. Rows that take
 * a click put it before .then(rowModifier), so the padding counts as tap area.
 */
private val rowModifier = Modifier
    .fillMaxWidth()
    .padding(horizontal = 20.dp, vertical = 10.dp)

/**
 * This is composable because textFieldColors reads the theme. disabledTextColor is fontBlack, so a
 * field shown with enabled false keeps black text instead of the faded disabled colour.
 */
@Composable
private fun fieldColors() = TextFieldDefaults.textFieldColors(
    backgroundColor = Color.White,
    cursorColor = basicColor,
    focusedIndicatorColor = basicColor,
    disabledTextColor = fontBlack
)

/**
 * A title over a text field. With isEditable false the field only shows its value; a tap runs
 * onClick either way (pickers, or a field that opens another screen).
 */
@Composable
fun TitleWithTextField(
    title: String,
    value: TextFieldValue,
    placeHolder: String = "",
    fontSize: TextUnit = 14.sp,
    keyboardType: KeyboardType = KeyboardType.Text,
    isEditable: Boolean = true,
    onClick: () -> Unit = TitleWithTextFieldNoOpClick,
    onValueChange: (TextFieldValue) -> Unit = TitleWithTextFieldValueChanged
) {
    // remember keeps one interaction source across recompositions, so the collector below is
    // started once and not on every recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // LaunchedEffect is keyed only on interactionSource and is never restarted for a new lambda,
    // so rememberUpdatedState lets the long-lived collector still call the newest onClick.
    val currentOnClick by rememberUpdatedState(onClick)
    // A Release is a press that ended on the field, so an editable field runs onClick on each tap
    // as well as taking focus; Press and Cancel events are ignored.
    LaunchedEffect(interactionSource) { interactionSource.interactions.collect { if (it is PressInteraction.Release) currentOnClick() } }
    Column(modifier = rowModifier) {
        Text(text = title, fontFamily = gothamMedium, fontSize = fontSize, color = fontBlack)
        Box {
            // With isEditable false the field is disabled, but fieldColors keeps its text black,
            // so it still reads as a filled-in value.
            TextField(
                value = value,
                onValueChange = onValueChange,
                enabled = isEditable,
                interactionSource = interactionSource,
                singleLine = true,
                textStyle = TextStyle(fontFamily = gothamBook, fontSize = fontSize),
                placeholder = { Text(text = placeHolder, color = hintTextColor, fontSize = fontSize) },
                keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
                colors = fieldColors(),
                modifier = Modifier.fillMaxWidth()
            )
            // Drawn after the field inside the Box, this overlay has the field's size and lies on
            // top of it, so taps on a read-only field reach onClick here.
            if (!isEditable) Box(modifier = Modifier.matchParentSize().noRippleClickable(onClick = onClick))
        }
    }
}

/** A title beside a short number field, for nutrient rows. */
@Composable
fun TitleWithTextField3(
    title: String,
    textFieldValue: TextFieldValue,
    placeholder: String,
    onValueChanged: (String) -> Unit
) {
    // The title's weight leaves the field a fixed 110 dp at the end with right-aligned text, so
    // numbers in stacked rows line up.
    Row(verticalAlignment = Alignment.CenterVertically, modifier = rowModifier) {
        Text(text = title, fontFamily = gothamBook, fontSize = 14.sp, color = fontBlack, modifier = Modifier.weight(1f))
        // Only the String of textFieldValue is shown and raw strings go to onValueChanged, so the
        // caller's selection is not carried into the field. The Decimal keyboard only asks the
        // input method for numeric keys; it does not filter the text itself.
        TextField(
            value = textFieldValue.text,
            onValueChange = onValueChanged,
            singleLine = true,
            textStyle = TextStyle(fontFamily = gothamMedium, fontSize = 14.sp, textAlign = TextAlign.End),
            placeholder = { Text(text = placeholder, color = hintTextColor, fontSize = 14.sp) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            colors = fieldColors(),
            modifier = Modifier.width(110.dp)
        )
    }
}

/** A title over a number field followed by its unit. */
@Composable
fun TitleWithTextFieldUnit(
    title: String,
    value: String,
    unit: String,
    hint: String,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
    onValueChange: (String) -> Unit
) {
    Column(modifier = rowModifier) {
        Text(text = title, fontFamily = gothamMedium, fontSize = 14.sp, color = fontBlack)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight 1 gives the field the width left after the unit label, so the unit stays
            // visible however long the value grows.
            TextField(
                value = value,
                onValueChange = onValueChange,
                singleLine = true,
                placeholder = { Text(text = hint, color = hintTextColor) },
                keyboardOptions = keyboardOptions,
                colors = fieldColors(),
                modifier = Modifier.weight(1f)
            )
            Text(text = unit, fontFamily = gothamMedium, color = tabTextColor, modifier = Modifier.padding(start = 8.dp))
        }
    }
}

/** A title over an outlined text field. */
@Composable
fun TitleWithOutlineTextField(
    title: String,
    inputValue: String,
    placeHolder: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    onInputValueChange: (String) -> Unit
) {
    Column(modifier = rowModifier) {
        Text(text = title, fontFamily = gothamMedium, fontSize = 14.sp, color = fontBlack)
        // Unlike the other fields here, it uses outlined colours with basicColor for the border
        // and cursor instead of fieldColors.
        OutlinedTextField(
            value = inputValue,
            onValueChange = onInputValueChange,
            singleLine = true,
            placeholder = { Text(text = placeHolder, color = hintTextColor) },
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            colors = TextFieldDefaults.outlinedTextFieldColors(focusedBorderColor = basicColor, cursorColor = basicColor),
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/** A title with its value at the end of the row; a tap runs onClick. */
@Composable
fun TitleWithValue(title: String, value: String, onClick: () -> Unit = {}) {
    // The default onClick does nothing, so even a row that only shows a value is given a click
    // handler.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .noRippleClickable(onClick = onClick)
            .then(rowModifier)
    ) {
        // The title's weight pushes the value to the row's end; a long title wraps onto more lines
        // instead of covering the value.
        Text(text = title, fontFamily = gothamMedium, fontSize = 15.sp, color = fontBlack, modifier = Modifier.weight(1f))
        Text(text = value, fontFamily = gothamBook, fontSize = 15.sp, color = basicColor)
    }
}

/** A title with a switch at the end of the row. */
@Composable
fun TitleWithSwitch(
    title: String,
    font: Int = R.font.gotham_medium,
    fontSize: TextUnit = 15.sp,
    horizontalPadding: Dp = 20.dp,
    cornerRadius: Dp = 0.dp,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // horizontalPadding is applied before the clip, so it is an outer margin. The 12 dp padding
    // after the white background is inner spacing, and a cornerRadius of 0 keeps the corners
    // square.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding, vertical = 6.dp)
            .clip(RoundedCornerShape(cornerRadius))
            .background(Color.White)
            .padding(horizontal = 12.dp, vertical = 6.dp)
    ) {
        // font is a font resource id wrapped into a one-font family here. Only the Switch reacts
        // to taps; the title does not.
        Text(text = title, fontFamily = FontFamily(Font(font)), fontSize = fontSize, color = fontBlack, modifier = Modifier.weight(1f))
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(checkedThumbColor = basicColor, checkedTrackColor = basicColor)
        )
    }
}

/** A title with an arrow; a tap runs click. */
@Composable
fun TitleWithArrow(title: String, click: () -> Unit) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .noRippleClickable(onClick = click)
            .then(rowModifier)
    ) {
        Text(text = title, fontFamily = gothamMedium, fontSize = 15.sp, color = fontBlack, modifier = Modifier.weight(1f))
        Icon(imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = tabTextColor)
    }
}

/** A title with the chosen emoji at the end of the row; a tap runs onClick. */
@Composable
fun TitleWithEmoji(title: String, emoji: String, onClick: () -> Unit) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .noRippleClickable(onClick = onClick)
            .then(rowModifier)
    ) {
        Text(text = title, fontFamily = gothamMedium, fontSize = 14.sp, color = fontBlack, modifier = Modifier.weight(1f))
        Text(text = emoji, fontSize = 22.sp)
    }
}

/** A title with a radio button; a tap on either runs onChange. */
@Composable
fun TitleWithRadioButton(titleText: String, isChecked: Boolean, onChange: () -> Unit) {
    // Both the row and the RadioButton call onChange, which takes no argument, so the caller
    // decides the new state and passes it back as isChecked.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .noRippleClickable(onClick = onChange)
            .then(rowModifier)
    ) {
        Text(text = titleText, fontFamily = gothamMedium, fontSize = 15.sp, color = fontBlack, modifier = Modifier.weight(1f))
        RadioButton(selected = isChecked, onClick = onChange, colors = RadioButtonDefaults.colors(selectedColor = basicColor))
    }
}

/**
 * A rounded search field with a leading icon and an optional trailing icon (e.g. clear); the
 * keyboard's Done runs onDoneAction.
 */
@Composable
fun SearchTextField(
    value: TextFieldValue,
    leadingIcon: Int,
    hint: String,
    trailingIcon: Int? = null,
    showTrailingIcon: Boolean = trailingIcon != null,
    onValueChange: (TextFieldValue) -> Unit,
    onTrailingIconClick: () -> Unit = SearchTextFieldNoOpTrailingIconClick,
    onDoneAction: () -> Unit = SearchTextFieldNoOpDoneAction
) {
    // The trailing slot is filled only when showTrailingIcon is true and an icon id exists;
    // otherwise it is null and no icon shows. The null check also lets trailingIcon be used as an
    // Int in the lambda, since showTrailingIcon can be passed true with no icon. The Done key
    // calls onDoneAction, and the transparent indicator colours leave no underline whether or not
    // the field has focus.
    TextField(
        value = value,
        onValueChange = onValueChange,
        singleLine = true,
        leadingIcon = { Image(painter = painterResource(id = leadingIcon), contentDescription = null) },
        trailingIcon = if (showTrailingIcon && trailingIcon != null) {
            {
                // The tap target is the icon image itself, not the rest of the field.
                Image(
                    painter = painterResource(id = trailingIcon),
                    contentDescription = null,
                    modifier = Modifier.noRippleClickable(onClick = SearchTextFieldTrailingClick(onTrailingIconClick))
                )
            }
        } else null,
        placeholder = { Text(text = hint, color = hintTextColor, fontFamily = gothamBook) },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDoneAction() }),
        shape = RoundedCornerShape(10.dp),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = transparentBasicColor,
            cursorColor = basicColor,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 8.dp)
    )
}

/** A card showing a title and its value; a tap toggles it open to show content. */
@Composable
fun ExpandableCardWithTitleValue(
    title: String,
    value: String,
    valueFontSize: TextUnit = 15.sp,
    expanded: Boolean,
    onToggle: () -> Unit,
    content: @Composable () -> Unit
) {
    // clip, background and border share the 10 dp shape in that order, so the white fill and the 1
    // dp lineBreakColor outline both follow the rounded corners; the outer padding is a margin.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 6.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .border(BorderStroke(1.dp, lineBreakColor), RoundedCornerShape(10.dp))
    ) {
        // Only this header row calls onToggle; content is a sibling below it, so taps inside
        // content do not toggle the card.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .noRippleClickable(onClick = onToggle)
                .padding(14.dp)
        ) {
            Text(text = title, fontFamily = gothamMedium, fontSize = 15.sp, color = fontBlack, modifier = Modifier.weight(1f))
            Text(text = value, fontFamily = gothamBook, fontSize = valueFontSize, color = basicColor)
            // The arrow points up when the card is open and down when it is closed, following the
            // caller's expanded flag.
            Icon(
                imageVector = if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                contentDescription = null,
                tint = tabTextColor
            )
        }
        // content is composed only while expanded or while it animates out. AnimatedVisibility
        // removes it once the exit animation ends, so state remembered inside content is lost on
        // collapse.
        AnimatedVisibility(visible = expanded) {
            content()
        }
    }
}

/** A settings entry: icon, title, arrow; the last entry of a list draws no divider below. */
@Composable
fun SettingTitle(image: Int, title: String, isLastItem: Boolean = false, onClick: () -> Unit) {
    // The click wraps both the row and its divider, so the whole entry is one tap target.
    Column(modifier = Modifier.noRippleClickable(onClick = onClick)) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = rowModifier) {
            Image(painter = painterResource(id = image), contentDescription = null, modifier = Modifier.size(24.dp))
            Spacer(modifier = Modifier.width(14.dp))
            Text(text = title, fontFamily = gothamMedium, fontSize = 15.sp, color = fontBlack, modifier = Modifier.weight(1f))
            Icon(imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = tabTextColor)
        }
        // The divider is inset 20 dp on each side to line up with the row's padded content.
        if (!isLastItem) Divider(color = lineBreakColor, modifier = Modifier.padding(horizontal = 20.dp))
    }
}

/**
 * The period picker of the analysis charts: Daily, Weekly, Monthly, Custom. The chosen period is
 * filled, the one chosen before it outlined; a tap hands the period to onSelect.
 */
@Composable
fun AnalyticsRangeSlider(selected: String, previous: String, onSelect: (String) -> Unit) {
    // Each chip has weight 1, so the four share the row equally with 6 dp gaps between them.
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 8.dp)
    ) {
        // Periods are matched against selected and previous by exact string, so a selected value
        // outside these four leaves no chip filled.
        listOf("Daily", "Weekly", "Monthly", "Custom").forEach { period ->
            val isSelected = period == selected
            // For example, with selected "Weekly" and previous "Daily", Weekly gets a basicColor
            // fill and white text, Daily a white fill with a basicColor border, and Monthly and
            // Custom lineBreakColor borders. When previous equals selected, only the fill shows.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(8.dp))
                    .background(if (isSelected) basicColor else Color.White)
                    .border(1.dp, if (period == previous && !isSelected) basicColor else lineBreakColor, RoundedCornerShape(8.dp))
                    .noRippleClickable { onSelect(period) }
                    .padding(vertical = 8.dp)
            ) {
                Text(text = period, fontFamily = gothamBold, fontSize = 12.sp, color = if (isSelected) Color.White else fontBlack)
            }
        }
    }
}
