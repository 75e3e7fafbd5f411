/*
 * Gson model for a recipe's timing block, holding the prep, cook and total values from the JSON
 * reply, each with a getter and setter.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Recipy.WebRecipy.recipy_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecipyTime {
    /**
     * Boxed Integer fields let a missing or null key stay null, so callers must check for null
     * before unboxing to int.
     */
    @SerializedName("prep")
    @Expose
    private Integer prep;
    @SerializedName("cook")
    @Expose
    private Integer cook;
    @SerializedName("total")
    @Expose
    private Integer total;

    public Integer getPrep() {
        return prep;
    }

    public void setPrep(Integer prep) {
        this.prep = prep;
    }

    public Integer getCook() {
        return cook;
    }

    public void setCook(Integer cook) {
        this.cook = cook;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
