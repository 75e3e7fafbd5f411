package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.KeyboardType
import com.velviza.pixsterstudio.ketodietican.KetoManagerApp
import com.velviza.pixsterstudio.ketodietican.R

/**
 * The placeholder default reads a string resource through the app context, which must be set
 * before an instance is built with that default.
 */
data class CustomFoodTextField(
    val title: String = "",
    val value: String = "",
    var inputValue: MutableState<String> = mutableStateOf(value),
    val placeholder: String = KetoManagerApp.appContext.getString(R.string.optional),
    val keyboardType: KeyboardType = KeyboardType.Number,
    val dataClassName: String = "",
    val isBold: Boolean = false,
    val isTextFieldAvailable: Boolean = true
) {
    /** A field of the create-food form: its text and the stored field it fills. */
    constructor(
        title: String = "",
        inputValue: String,
        placeholder: String = KetoManagerApp.appContext.getString(R.string.optional),
        keyboardType: KeyboardType = KeyboardType.Number,
        name: String = "",
        isBold: Boolean = false,
        isTextFieldAvailable: Boolean = true
    ) : this(title, inputValue, mutableStateOf(inputValue), placeholder, keyboardType, name, isBold, isTextFieldAvailable)

    /** A field of the barcode nutrition form: its placeholder and the stored field it fills. */
    constructor(title: String, required: String, key: String) :
            this(title = title, placeholder = required, dataClassName = key)

    val key: String get() = dataClassName
}
