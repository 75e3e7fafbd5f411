package com.velviza.pixsterstudio.ketodietican.data.model.restaurants

import com.google.gson.annotations.SerializedName

/**
 * One keto-friendly dish of a restaurant's menu, under the keys of the restaurant list file (the
 * same keys the older restaurant model reads). foodID is the food service's item id, which gives
 * the dish's full nutrients.
 */
data class Item(
    @SerializedName("Item Name") val itemName: String = "",
    @SerializedName("Food ID") val foodID: String = "",
    @SerializedName("Instuction") val instruction: String = "",
    @SerializedName("Image name") val imageName: String = "",
    @SerializedName("Calories") val calories: String = "",
    @SerializedName("Net Carb") val netCarb: String = "",
    @SerializedName("Fat") val fat: String = "",
    @SerializedName("Protien") val protein: String = ""
)
