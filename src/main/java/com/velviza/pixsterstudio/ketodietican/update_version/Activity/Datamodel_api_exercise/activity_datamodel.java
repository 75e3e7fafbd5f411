/*
 * Top-level Gson target of the exercise lookup reply: the exercises array becomes a list of
 * Exercise, and a reply without that key leaves the list null.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Activity.Datamodel_api_exercise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of the natural-language exercise lookup. */
public class activity_datamodel {

    @SerializedName("exercises")
    @Expose
    private List<Exercise> exercises = null;

    public List<Exercise> getExercises() {
        return exercises;
    }
}
