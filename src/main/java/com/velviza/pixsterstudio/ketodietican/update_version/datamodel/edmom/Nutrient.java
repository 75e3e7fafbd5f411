/*
 * Gson model of one labelled amount with its unit. It is Serializable because TotalNutrients,
 * itself Serializable, holds it in each field, and Java serialization fails on any field whose
 * object is not.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** An amount of one nutrient for the whole recipe. */
public class Nutrient implements Serializable {
    @SerializedName("label")
    private String label;
    @SerializedName("quantity")
    private double quantity;
    @SerializedName("unit")
    private String unit;

    public String getLabel() {
        return label;
    }

    public double getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }
}
