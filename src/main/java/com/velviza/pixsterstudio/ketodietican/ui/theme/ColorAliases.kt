/*
 * Gives each theme colour a second, capitalised top-level name by copying the value of its
 * lowercase property. The copies are taken once, when this file's properties are first
 * initialised, so both names hold the same value and screens may use either.
 */
package com.velviza.pixsterstudio.ketodietican.ui.theme

// The same colours under the other names the screens use.
val AlertColor = alertColor
val BackgroundColor = backgroundColor
val BasicBlackColor = basicBlackColor
val BasicColor = basicColor
val BasicColorAlpha = basicColorAlpha
val DisabledBasicColor = disabledBasicColor
val DividerLightColor = dividerLightColor
val FatActive = fatActive
val FitbitColor = fitbitColor
val FontBlack = fontBlack
val GoogleFitColor = googleFitColor
val GreyTextColor = greyTextColor
val HighIntensityColor = highIntensityColor
val LightGreyColor = lightGreyColor
val LineBreakColor = lineBreakColor
val LowIntensityColor = lowIntensityColor
val MainBackGroundColor = mainBackGroundColor
val MediumIntensityColor = mediumIntensityColor
val PostTextColor = postTextColor
val PurpleColor = purpleColor
val ShadowColor = shadowColor
val TabTextColor = tabTextColor
val TextColor = textColor
