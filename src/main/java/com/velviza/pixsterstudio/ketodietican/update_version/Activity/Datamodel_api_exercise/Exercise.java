/*
 * Gson fills the three fields from the JSON keys name, met and duration_min of one exercise, and
 * the getters only read them back.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity.Datamodel_api_exercise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One exercise recognised in the spoken text: name, MET and minutes. */
public class Exercise {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("met")
    @Expose
    private double met;
    /**
     * This field is boxed, so a reply without duration_min leaves it null, while a missing met
     * reads as 0.0.
     */
    @SerializedName("duration_min")
    @Expose
    private Double durationMin;

    public String getName() {
        return name;
    }

    public double getMet() {
        return met;
    }

    public Double getDurationMin() {
        return durationMin;
    }
}
