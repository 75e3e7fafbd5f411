/*
 * Keeps a web recipe's preparation, cooking and total times as strings; search_recipy builds it
 * from the parsed recipe and stores it in App on import.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Recipy.WebRecipy.recipy_model;

/** Times of a web recipe: preparation, cooking and total. */
public class recipe_time {

    private String prepTime, cookTime, totalTime;

    public recipe_time(String prepTime, String cookTime, String totalTime) {
        this.prepTime = prepTime;
        this.cookTime = cookTime;
        this.totalTime = totalTime;
    }

    public String getPrepTime() { return prepTime; }
    public String getCookTime() { return cookTime; }
    public String getTotalTime() { return totalTime; }
}
