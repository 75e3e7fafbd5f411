package com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_c_b;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One nutrient of a food: its nutrient id and amount per serving. */
public class FullNutrient_ {

    @SerializedName("attr_id")
    @Expose
    private Integer attrId;
    @SerializedName("value")
    @Expose
    private double value;

    public Integer getAttrId() {
        return attrId;
    }

    public double getValue() {
        return value;
    }
}
