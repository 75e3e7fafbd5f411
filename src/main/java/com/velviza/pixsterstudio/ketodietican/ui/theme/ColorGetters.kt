/*
 * Wraps ten theme colours in getter functions that return the same-named property's value on each
 * call, for callers that need a function rather than a property.
 */
package com.velviza.pixsterstudio.ketodietican.ui.theme

fun getBackgroundColor() = backgroundColor
fun getBasicColor() = basicColor
fun getDisabledBasicColor() = disabledBasicColor
fun getFontBlack() = fontBlack
fun getGray_active_icon() = gray_active_icon
fun getMainBackGroundColor() = mainBackGroundColor
fun getPostHintTextColor() = postHintTextColor
fun getPurpleColor() = purpleColor
fun getTabTextColor() = tabTextColor
fun getTextColor() = textColor
