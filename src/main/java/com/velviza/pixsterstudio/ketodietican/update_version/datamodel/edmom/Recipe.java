/*
 * Gson model of one recipe read from a search result; Gson fills the fields from the named JSON
 * keys, and they are only read through getters. It is Serializable so the recipe and its two
 * TotalNutrients objects can be written as one object graph.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** A recipe of the recipe search: name, picture, source, servings (yield), time and nutrients. */
public class Recipe implements Serializable {
    @SerializedName("uri")
    private String uri;
    @SerializedName("label")
    private String label;
    @SerializedName("image")
    private String image;
    @SerializedName("source")
    private String source;
    @SerializedName("url")
    private String url;
    /**
     * yield and calories are primitives and read 0 when their key is absent. totalTime is a Double
     * and stays null, so unboxing it without a check throws NullPointerException.
     */
    @SerializedName("yield")
    private double yield;
    @SerializedName("calories")
    private double calories;
    @SerializedName("totalTime")
    private Double totalTime;
    @SerializedName("ingredientLines")
    private List<String> ingredientLines;
    @SerializedName("instructionLines")
    private List<String> instructionLines;
    /**
     * The same type holds both the totals and the daily values. The lists and these objects stay
     * null when their keys are missing.
     */
    @SerializedName("totalNutrients")
    private TotalNutrients totalNutrients;
    @SerializedName("totalDaily")
    private TotalNutrients totalDaily;

    public String getUri() { return uri; }
    public String getLabel() { return label; }
    public String getImage() { return image; }
    public String getSource() { return source; }
    public String getUrl() { return url; }
    public double getYield() { return yield; }
    public double getCalories() { return calories; }
    public Double getTotalTime() { return totalTime; }
    public List<String> getIngredientLines() { return ingredientLines; }
    public List<String> getInstructionLines() { return instructionLines; }
    public TotalNutrients getTotalNutrients() { return totalNutrients; }
    public TotalNutrients getTotalDaily() { return totalDaily; }
}
