/*
 * Maps one branded food entry from Gson-parsed JSON onto fields named by the snake_case keys
 * shown, such as food_name, serving_qty and full_nutrients, with one getter and setter per field.
 * Nested data comes in as a Photo_ object and a list of FullNutrient_. Numeric keys are read as
 * doubles, so an absent numeric key reads back as 0.0. An absent string key reads back as null,
 * except nix_item_id, which starts as an empty string.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_c_b;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Branded {

    @SerializedName("food_name")
    @Expose
    private String foodName;
    @SerializedName("nix_brand_id")
    @Expose
    private String nixBrandId;
    @SerializedName("photo")
    @Expose
    private Photo_ photo;
    @SerializedName("brand_name")
    @Expose
    private String brandName;
    /**
     * An absent serving_weight_grams reads as 0.0, which looks the same as a real zero weight, so
     * code that divides by it should check for zero first.
     */
    @SerializedName("serving_weight_grams")
    @Expose
    private double servingWeightGrams;

    @SerializedName("serving_unit")
    @Expose
    private String servingUnit;
    /**
     * This is the only string field with an initial value, so getNixItemId returns an empty string
     * rather than null when the key is missing.
     */
    @SerializedName("nix_item_id")
    @Expose
    private String nixItemId = "";
    @SerializedName("brand_name_item_name")
    @Expose
    private String brandNameItemName;
    @SerializedName("serving_qty")
    @Expose
    private double servingQty;
    @SerializedName("nf_calories")
    @Expose
    private double nfCalories;
    /**
     * region and brand_type are typed double, so a whole-number value such as 1 reads back as 1.0,
     * and a non-numeric JSON value makes Gson parsing throw.
     */
    @SerializedName("region")
    @Expose
    private double region;
    @SerializedName("brand_type")
    @Expose
    private double brandType;
    @SerializedName("locale")
    @Expose
    private String locale;

    /**
     * Stays null when full_nutrients is missing from the JSON, so callers of getFullNutrients must
     * check for null before iterating.
     */
    @SerializedName("full_nutrients")
    @Expose
    private List<FullNutrient_> fullNutrients = null;

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getNixBrandId() {
        return nixBrandId;
    }

    public void setNixBrandId(String nixBrandId) {
        this.nixBrandId = nixBrandId;
    }

    public Photo_ getPhoto() {
        return photo;
    }

    public void setPhoto(Photo_ photo) {
        this.photo = photo;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public List<FullNutrient_> getFullNutrients() {
        return fullNutrients;
    }

    public void setFullNutrients(List<FullNutrient_> fullNutrients) {
        this.fullNutrients = fullNutrients;
    }

    public double getServingWeightGrams() {
        return servingWeightGrams;
    }

    public void setServingWeightGrams(double servingWeightGrams) {
        this.servingWeightGrams = servingWeightGrams;
    }

    public String getNixItemId() {
        return nixItemId;
    }

    public void setNixItemId(String nixItemId) {
        this.nixItemId = nixItemId;
    }

    public String getServingUnit() {
        return servingUnit;
    }

    public void setServingUnit(String servingUnit) {
        this.servingUnit = servingUnit;
    }

    public String getBrandNameItemName() {
        return brandNameItemName;
    }

    public void setBrandNameItemName(String brandNameItemName) {
        this.brandNameItemName = brandNameItemName;
    }

    public double getServingQty() {
        return servingQty;
    }

    public void setServingQty(double servingQty) {
        this.servingQty = servingQty;
    }

    public double getNfCalories() {
        return nfCalories;
    }

    public void setNfCalories(double nfCalories) {
        this.nfCalories = nfCalories;
    }

    public double getRegion() {
        return region;
    }

    public void setRegion(double region) {
        this.region = region;
    }

    public double getBrandType() {
        return brandType;
    }

    public void setBrandType(double brandType) {
        this.brandType = brandType;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

}
