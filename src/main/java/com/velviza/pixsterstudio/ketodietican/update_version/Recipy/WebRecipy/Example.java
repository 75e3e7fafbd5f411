/*
 * Holds the JSON reply to the recipe request as Gson fills it in: a status number, a message and
 * the nested recipe object, each reached through a plain getter and setter.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Recipy.WebRecipy;

import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.WebRecipy.recipy_model.Recipe_search;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Example {
    /**
     * Gson maps the JSON key status_list to this field; as an Integer it stays null, not 0, when
     * the key is missing.
     */
    @SerializedName("status_list")
    @Expose
    private Integer statusList;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("recipe")
    @Expose
    private Recipe_search recipe;

    public Integer getStatusList() {
        return statusList;
    }

    public void setStatusList(Integer statusList) {
        this.statusList = statusList;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Recipe_search getRecipe() {
        return recipe;
    }

    public void setRecipe(Recipe_search recipe) {
        this.recipe = recipe;
    }

}
