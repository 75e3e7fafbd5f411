/*
 * Holds one row of item data as Gson reads it from JSON, with every value kept as a String, the
 * numeric ones included. Each field's @SerializedName gives its exact JSON key, and several of
 * these keys contain spaces. The getters and setters read and replace the fields with no checks or
 * conversion.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Restaurant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Item{

    /**
     * Gson matches the keys exactly, spaces and spelling included, so a key in the JSON that
     * differs leaves the field null after parsing.
     */
    @SerializedName("Sr no")
    @Expose
    private String srNo;
    @SerializedName("Item Name")
    @Expose
    private String itemName;
    @SerializedName("Food ID")
    @Expose
    private String foodID;
    /**
     * The key string keeps the spelling Instuction. Renaming the Java field does not affect Gson,
     * but editing the key string breaks the mapping from incoming JSON.
     */
    @SerializedName("Instuction")
    @Expose
    private String instuction;
    @SerializedName("Image name")
    @Expose
    private String imageName;
    /**
     * Calories, Net Carb, Fat and Protien all arrive as text. Callers must parse them before doing
     * arithmetic and must handle null or non-numeric values.
     */
    @SerializedName("Calories")
    @Expose
    private String calories;
    @SerializedName("Net Carb")
    @Expose
    private String netCarb;
    @SerializedName("Fat")
    @Expose
    private String fat;
    @SerializedName("Protien")
    @Expose
    private String protien;
    /**
     * No args constructor for use in serialization
     *
     */
    public Item() {
    }

    /**
     * Sets all nine fields in the order they are declared, storing each argument as given, nulls
     * included.
     */
    public Item(String srNo, String itemName, String foodID, String instuction, String imageName, String calories, String netCarb, String fat, String protien) {
        super();
        this.srNo = srNo;
        this.itemName = itemName;
        this.foodID = foodID;
        this.instuction = instuction;
        this.imageName = imageName;
        this.calories = calories;
        this.netCarb = netCarb;
        this.fat = fat;
        this.protien = protien;
    }

    public String getSrNo() {
        return srNo;
    }

    public void setSrNo(String srNo) {
        this.srNo = srNo;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getFoodID() {
        return foodID;
    }

    public void setFoodID(String foodID) {
        this.foodID = foodID;
    }

    public String getInstuction() {
        return instuction;
    }

    public void setInstuction(String instuction) {
        this.instuction = instuction;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getNetCarb() {
        return netCarb;
    }

    public void setNetCarb(String netCarb) {
        this.netCarb = netCarb;
    }

    public String getFat() {
        return fat;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public String getProtien() {
        return protien;
    }

    public void setProtien(String protien) {
        this.protien = protien;
    }


}
