/*
 * Holds one Datamodel_Firebase of totals for the whole day and one for each of the four meals,
 * each read and written through its own getter and setter. The empty constructor creates an object
 * with all five parts null, and any part that is never set stays null.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.analytics.new_analysis.datamodel;

import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;

/** A day's nutrition totals (NutritionAnalysisData/{date}): all meals, then each meal. */
public class main_model_class {

    private Datamodel_Firebase All, Breakfast, Lunch, Dinner, Snack;

    public main_model_class() {
    }

    public Datamodel_Firebase getAll() { return All; }
    public void setAll(Datamodel_Firebase all) { All = all; }
    public Datamodel_Firebase getBreakfast() { return Breakfast; }
    public void setBreakfast(Datamodel_Firebase breakfast) { Breakfast = breakfast; }
    public Datamodel_Firebase getLunch() { return Lunch; }
    public void setLunch(Datamodel_Firebase lunch) { Lunch = lunch; }
    public Datamodel_Firebase getDinner() { return Dinner; }
    public void setDinner(Datamodel_Firebase dinner) { Dinner = dinner; }
    public Datamodel_Firebase getSnack() { return Snack; }
    public void setSnack(Datamodel_Firebase snack) { Snack = snack; }
}
