/*
 * Gson model of one common food entry: Gson fills each field from the JSON key named in its
 * @SerializedName, and the getters only read it back, since the class has no setters. @Expose
 * marks each field for a Gson instance built to skip unmarked fields.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_c_b;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A common (unbranded) food of a search: name, serving and its nutrients. */
public class Common {

    @SerializedName("food_name")
    @Expose
    private String foodName;
    @SerializedName("serving_unit")
    @Expose
    private String servingUnit;
    /**
     * The primitive doubles read 0 when their key is absent, while the list and the photo stay
     * null.
     */
    @SerializedName("serving_qty")
    @Expose
    private double servingQty;
    @SerializedName("serving_weight_grams")
    @Expose
    private double servingWeightGrams;
    @SerializedName("full_nutrients")
    @Expose
    private List<FullNutrient> fullNutrients = null;
    @SerializedName("photo")
    @Expose
    private Photo_ photo;

    public String getFoodName() {
        return foodName;
    }

    public String getServingUnit() {
        return servingUnit;
    }

    public double getServingQty() {
        return servingQty;
    }

    public double getServingWeightGrams() {
        return servingWeightGrams;
    }

    public List<FullNutrient> getFullNutrients() {
        return fullNutrients;
    }

    public Photo_ getPhoto() {
        return photo;
    }
}
