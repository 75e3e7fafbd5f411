/*
 * Fills a lazy column with the barcode nutrition form as twelve items: a page title, then the
 * required fields, followed by carbs, fats, vitamins, minerals and other nutrients. Each of those
 * five groups has a title item and then a fields item. Each fields item receives a group's label
 * list together with its matching input list. The order of the item calls fixes the on-screen
 * order. The context is used only by the title items.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue

/**
 * As a Function1<LazyListScope, Unit>, an instance can serve as LazyColumn content. It holds only
 * references, so the input lists stay the same snapshot lists it was given.
 */
private class BarcodeNutritionLazyColumnContent(
    private val requiredInfoList: List<CustomFoodTextField>,
    private val carbsInfoList: List<CustomFoodTextField>,
    private val fatsInfoList: List<CustomFoodTextField>,
    private val vitaminInfoList: List<CustomFoodTextField>,
    private val mineralInfoList: List<CustomFoodTextField>,
    private val otherInfoList: List<CustomFoodTextField>,
    private val context: Context,
    private val requireInputList: SnapshotStateList<TextFieldValue>,
    private val carbsInputList: SnapshotStateList<TextFieldValue>,
    private val fatsInputList: SnapshotStateList<TextFieldValue>,
    private val vitaminInputList: SnapshotStateList<TextFieldValue>,
    private val mineralInputList: SnapshotStateList<TextFieldValue>,
    private val otherInputList: SnapshotStateList<TextFieldValue>,
) : Function1<LazyListScope, Unit> {
    /**
     * Items are emitted without keys, so each one is identified by its position among the twelve.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            // The page title comes before the required fields, which have no group title item of
            // their own.
            BarcodeNutritionTitleContent(context = context)
        }
        // One item is emitted per group, and each item renders the whole group with both lists.
        lazyColumn.item {
            BarcodeNutritionRequiredContent(
                requiredInfoList,
                requireInputList
            )
        }
        lazyColumn.item {
            BarcodeNutritionCarbsTitleContent(context = context)
        }
        lazyColumn.item {
            BarcodeNutritionCarbsContent(
                carbsInfoList,
                carbsInputList
            )
        }
        lazyColumn.item {
            BarcodeNutritionFatsTitleContent(context = context)
        }
        lazyColumn.item {
            BarcodeNutritionFatsContent(
                fatsInfoList,
                fatsInputList
            )
        }
        lazyColumn.item {
            BarcodeNutritionVitaminTitleContent(context = context)
        }
        lazyColumn.item {
            BarcodeNutritionVitaminContent(
                vitaminInfoList,
                vitaminInputList
            )
        }
        lazyColumn.item {
            BarcodeNutritionMineralTitleContent(context = context)
        }
        lazyColumn.item {
            BarcodeNutritionMineralContent(
                mineralInfoList,
                mineralInputList
            )
        }
        lazyColumn.item {
            BarcodeNutritionOtherTitleContent(context = context)
        }
        lazyColumn.item {
            BarcodeNutritionOtherContent(
                otherInfoList,
                otherInputList
            )
        }
    }
}
