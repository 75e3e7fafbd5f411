package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.velviza.pixsterstudio.ketodietican.data.model.IngredientModel
import com.velviza.pixsterstudio.ketodietican.data.model.nutritionApi.AltMeasure

/** One food of a bulk import: whether it is ticked, and the ingredient it becomes. */
data class BulkImportData(
    val isSelected: MutableState<Boolean> = mutableStateOf(true),
    val item: IngredientModel = IngredientModel()
)

/** The bulk import row whose serving is being edited; index -1 while none is. */
data class BulkImportServing(
    val index: MutableIntState = mutableIntStateOf(-1),
    val bulkImportData: MutableState<BulkImportData> = mutableStateOf(BulkImportData()),
    val title: MutableState<String> = mutableStateOf(""),
    val calories: MutableIntState = mutableIntStateOf(0),
    val servingQty: MutableIntState = mutableIntStateOf(0),
    val servingUnit: MutableState<String> = mutableStateOf(""),
    val servingList: MutableState<List<AltMeasure>> = mutableStateOf(emptyList())
)
