/*
 * Holds a Gson-parsed response with one restrictRecipe key, a list of strings, which is read and
 * replaced through a getter and setter.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Block_datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResponseBlock {

    @SerializedName("restrictRecipe")
    @Expose
    private List<String> restrictRecipe = new ArrayList<>();

    public List<String> getRestrictRecipe() {
        return restrictRecipe;
    }

    public void setRestrictRecipe(List<String> restrictRecipe) {
        this.restrictRecipe = restrictRecipe;
    }

}
