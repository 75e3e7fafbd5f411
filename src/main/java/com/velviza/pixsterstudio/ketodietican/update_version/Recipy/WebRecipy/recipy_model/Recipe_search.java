/*
 * Gson maps the recipe JSON into these fields by their @SerializedName keys, and with no setters
 * only deserialization fills them. search_recipy shows the title, credits, yield and time,
 * flattens the ingredient sections for display and nutrient lookup, and keeps the instructions,
 * photo and source in App.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Recipy.WebRecipy.recipy_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The recipe read from a web page by scrappers.php: title, source, photo, yield, times, ingredients and instructions. */
public class Recipe_search {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("credits")
    @Expose
    private String credits;
    /**
     * The JSON key photo_url fills photoUrl, and source_url fills sourceUrl.
     */
    @SerializedName("photo_url")
    @Expose
    private String photoUrl;
    @SerializedName("source_url")
    @Expose
    private String sourceUrl;
    @SerializedName("yield")
    @Expose
    private String yield;
    @SerializedName("time")
    @Expose
    private RecipyTime time;
    @SerializedName("ingredients")
    @Expose
    private List<Section> ingredients;
    @SerializedName("instructions")
    @Expose
    private List<Section> instructions;

    /** A group of lines: ingredients or instruction steps. */
    public static class Section {
        /**
         * Ingredients and instructions arrive as lists of sections, each with its own lines;
         * search_recipy joins them in order and skips a section whose list is null.
         */
        @SerializedName("list")
        @Expose
        private List<String> list;

        public List<String> getList() { return list; }
    }

    public String getTitle() { return title; }
    public String getCredits() { return credits; }
    public String getPhotoUrl() { return photoUrl; }
    public String getSourceUrl() { return sourceUrl; }
    public String getYield() { return yield; }
    public RecipyTime getTime() { return time; }
    public List<Section> getIngredients() { return ingredients; }
    public List<Section> getInstructions() { return instructions; }
}
