package com.velviza.pixsterstudio.ketodietican.update_version.Recipy.WebRecipy.recipy_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The recipe read from a web page by scrappers.php: title, source, photo and yield. */
public class Recipe_search {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("credits")
    @Expose
    private String credits;
    @SerializedName("photo_url")
    @Expose
    private String photoUrl;
    @SerializedName("source_url")
    @Expose
    private String sourceUrl;
    @SerializedName("yield")
    @Expose
    private String yield;

    public String getTitle() { return title; }
    public String getCredits() { return credits; }
    public String getPhotoUrl() { return photoUrl; }
    public String getSourceUrl() { return sourceUrl; }
    public String getYield() { return yield; }
}
