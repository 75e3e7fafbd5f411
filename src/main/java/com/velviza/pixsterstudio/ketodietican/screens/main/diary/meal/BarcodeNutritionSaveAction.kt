/*
 * Turns the manual barcode nutrition form into a custom food when saving is enabled. It writes
 * each field's text into the view model's barcode map under that field's dataClassName. It then
 * derives net carbs and makes sure the selected serving unit has an entry in the serving list. The
 * finished map is converted into food details for the view model, and the image is sent as byte
 * data under the food name. Info lists and input lists are matched by index.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import com.velviza.pixsterstudio.ketodietican.data.model.restaurants.CustomFoodServing
import com.velviza.pixsterstudio.ketodietican.util.ImageProcess
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

/**
 * Every run changes the view model's map and serving list, so a second run overwrites the same
 * keys.
 */
class BarcodeNutritionSaveAction(
    private val mealViewModel: MealViewModel,
    private val requiredInfoList: List<CustomFoodTextField>,
    private val carbsInfoList: List<CustomFoodTextField>,
    private val fatsInfoList: List<CustomFoodTextField>,
    private val vitaminInfoList: List<CustomFoodTextField>,
    private val mineralInfoList: List<CustomFoodTextField>,
    private val otherInfoList: List<CustomFoodTextField>,
    private val foodImage: MutableState<Bitmap?>,
    private val enableSaveDelegate: MutableState<Boolean>,
    private val loaderDialogDelegate: MutableState<Boolean>,
    private val requireInputList: SnapshotStateList<TextFieldValue>,
    private val carbsInputList: SnapshotStateList<TextFieldValue>,
    private val fatsInputList: SnapshotStateList<TextFieldValue>,
    private val vitaminInputList: SnapshotStateList<TextFieldValue>,
    private val mineralInputList: SnapshotStateList<TextFieldValue>,
    private val otherInputList: SnapshotStateList<TextFieldValue>,
) : Function0<Unit> {
    override fun invoke() {
        // When enableSaveDelegate is false the call returns without changing any state.
        if (enableSaveDelegate.value) {
            mealViewModel.setScreenValue("ManualBarcode")
            // The loader flag is only raised here; nothing in this method lowers it.
            loaderDialogDelegate.value = true
            @Suppress("UNCHECKED_CAST")
            val hashMap = mealViewModel.barcodeHashMap.value as HashMap<String, Any>
            requiredInfoList.forEachIndexed { index, item ->
                if (requireInputList[index].text != "" && requireInputList[index].text != ".") {
                    hashMap[item.dataClassName] = requireInputList[index].text.toDouble()
                }
            }
            // Unlike required fields, each field from here on always gets a key: empty text or "."
            // stores 0.0, while "2.5" stores 2.5.
            carbsInfoList.forEachIndexed { index, item ->
                if (carbsInputList[index].text != "") {
                    if (carbsInputList[index].text != ".") {
                        hashMap[item.dataClassName] = carbsInputList[index].text.toDouble()
                    } else {
                        hashMap[item.dataClassName] = 0.0
                    }
                } else {
                    hashMap[item.dataClassName] = 0.0
                }
            }
            fatsInfoList.forEachIndexed { index, item ->
                if (fatsInputList[index].text != "") {
                    if (fatsInputList[index].text != ".") {
                        hashMap[item.dataClassName] = fatsInputList[index].text.toDouble()
                    } else {
                        hashMap[item.dataClassName] = 0.0
                    }
                } else {
                    hashMap[item.dataClassName] = 0.0
                }
            }
            vitaminInfoList.forEachIndexed { index, item ->
                if (vitaminInputList[index].text != "") {
                    if (vitaminInputList[index].text != ".") {
                        hashMap[item.dataClassName] = vitaminInputList[index].text.toDouble()
                    } else {
                        hashMap[item.dataClassName] = 0.0
                    }
                } else {
                    hashMap[item.dataClassName] = 0.0
                }
            }
            mineralInfoList.forEachIndexed { index, item ->
                if (mineralInputList[index].text != "") {
                    if (mineralInputList[index].text != ".") {
                        hashMap[item.dataClassName] = mineralInputList[index].text.toDouble()
                    } else {
                        hashMap[item.dataClassName] = 0.0
                    }
                } else {
                    hashMap[item.dataClassName] = 0.0
                }
            }
            otherInfoList.forEachIndexed { index, item ->
                if (otherInputList[index].text != "") {
                    if (otherInputList[index].text != ".") {
                        hashMap[item.dataClassName] = otherInputList[index].text.toDouble()
                    } else {
                        hashMap[item.dataClassName] = 0.0
                    }
                } else {
                    hashMap[item.dataClassName] = 0.0
                }
            }
            // Net carbs are total carbs minus fiber and sugar alcohols, never below zero
            val fiber: String = "${hashMap["fiber_gram"]}".ifEmpty { "0.0" }
            val sugarAlcohols: String = "${hashMap["sugar_Alcohols"]}".ifEmpty { "0.0" }
            val netCarb: Double =
                "${hashMap["carbs_gram"]}".toDouble() - fiber.toDouble() - sugarAlcohols.toDouble()
            hashMap["net_carb_gram"] = if (netCarb >= 0) {
                netCarb
            } else {
                0.0
            }
            // Checks every entry's measure against the selected unit, so saving twice with one
            // unit adds no duplicate entry.
            var isExist = false
            mealViewModel.customFoodServingList.forEach {
                if (it.measure == mealViewModel.servingUnit.value) {
                    isExist = true
                }
            }
            // A missing unit is added with the map's serving_q value as both numeric arguments.
            if (!isExist) {
                mealViewModel.customFoodServingList.add(
                    CustomFoodServing(
                        mealViewModel.servingUnit.value,
                        "${hashMap["serving_q"]}".toDouble(),
                        "${hashMap["serving_q"]}".toDouble()
                    )
                )
            }
            // The list goes into the map before conversion, so the converter receives any entry
            // just added.
            hashMap["ServingArray"] = mealViewModel.customFoodServingList
            val itemData =
                Other().customScanFoodToCommonFoodDetails(hashMap = hashMap)
            mealViewModel.setFoodItem(itemData)
            mealViewModel.setFoodSource("customFood")
            val imageProcess = ImageProcess()
            // foodImage must hold a bitmap here; if it is null, !! throws NullPointerException
            // before any image bytes are produced.
            mealViewModel.addCustomScanFoodImage(
                img = imageProcess.getImageByteData(foodImage.value!!),
                foodName = "${hashMap["food_name"]}"
            )
        }
    }
}
