/*
 * Gson wrapper around the "recipe" object of one result; getRecipe returns null when that key is
 * absent.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom;

import com.google.gson.annotations.SerializedName;

/** One search result: its recipe. */
public class Hit {
    @SerializedName("recipe")
    private Recipe recipe;

    public Recipe getRecipe() {
        return recipe;
    }
}
