/*
 * Gathers every kind of diary entry for a date into one flat, string-only record: a food with its
 * nutrient values, serving and meal time; an activity with its MET, steps, intensity, duration and
 * calories; and the daily water, dairy, fruit, vitamin and oil intake. Every getter and setter
 * stores or returns its field untouched, with no parsing or checks. An instance can fill just the
 * group it needs and leave the rest null.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel;

public class Datamodel_App {

    /**
     * Date ties the entry to a day and Food_Points holds a points value; like every field here
     * they start null.
     */
    String Date,Food_Points;
    /**
     * Nutrient amounts are kept as text, so any sum or comparison needs the caller to parse them
     * first, and an unset value is null rather than zero.
     */
    String Food_id, Food_name, Food_Brand, Food_Calories, Food_Fat, Food_Saturated, Food_Polyunsaturated, Food_Monounsaturated, Food_Trans, Food_Cholesterol, Food_Sodium ,Food_Carbs, Food_Fiber, Food_Sugars, Food_Protein, Food_Vitamin_A, Food_Vitamin_C, Food_Calcium ,Food_Iron;

    /**
     * Field declarations are spread among the accessors; Java does not care where they sit, so the
     * Food_time and New_Meal declared further down are the fields used here.
     */
    public String getFood_time() {
        return Food_time;
    }

    public void setFood_time( String food_time ) {
        Food_time = food_time;
    }

    public String getNew_Meal() {
        return New_Meal;
    }

    public void setNew_Meal( String new_Meal ) {
        New_Meal = new_Meal;
    }

    String Food_time, New_Meal;
    /**
     * Food_pottasium keeps this spelling in its getter and setter names, so callers must match it
     * exactly.
     */
    String Food_pottasium;

    public String getFood_pottasium() {
        return Food_pottasium;
    }

    public void setFood_pottasium( String food_pottasium ) {
        Food_pottasium = food_pottasium;
    }

    public String getStep_count() {
        return Step_count;
    }

    public void setStep_count( String step_count ) {
        Step_count = step_count;
    }

    public String getMET() {
        return MET;
    }

    public void setMET( String MET ) {
        this.MET = MET;
    }

    /**
     * Step_count and MET are text too; nothing in this class turns a MET value and a duration into
     * calories.
     */
    String Step_count, MET;

    /**
     * The accessor names come from the field setActivity_calories itself, which gives the doubled
     * set prefix: setSetActivity_calories writes that field and getSetActivity_calories reads it.
     */
    public String getSetActivity_calories() {
        return setActivity_calories;
    }

    public void setSetActivity_calories( String setActivity_calories ) {
        this.setActivity_calories = setActivity_calories;
    }

    String setActivity_calories;

    /**
     * serving and serving_que are two separate text values with independent accessors; nothing
     * here keeps them consistent with each other or with the nutrient fields.
     */
    String  serving;

    public String getServing() {
        return serving;
    }

    public void setServing( String serving ) {
        this.serving = serving;
    }

    public String getServing_que() {
        return serving_que;
    }

    public void setServing_que( String serving_que ) {
        this.serving_que = serving_que;
    }

    String  serving_que;
    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id( String activity_id ) {
        this.activity_id = activity_id;
    }

    /**
     * Activity identity, intensity, duration and points live in this group; acitivity_duration
     * carries its spelling into getAcitivity_duration and setAcitivity_duration.
     */
    String activity_id, activity_name, activity_intensity, acitivity_duration, activity_points;

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name( String activity_name ) {
        this.activity_name = activity_name;
    }

    public String getActivity_intensity() {
        return activity_intensity;
    }

    public void setActivity_intensity( String activity_intensity ) {
        this.activity_intensity = activity_intensity;
    }

    public String getAcitivity_duration() {
        return acitivity_duration;
    }

    public void setAcitivity_duration( String acitivity_duration ) {
        this.acitivity_duration = acitivity_duration;
    }

    public String getActivity_points() {
        return activity_points;
    }

    public void setActivity_points( String activity_points ) {
        this.activity_points = activity_points;
    }

    public String getWater_take() {
        return water_take;
    }

    public void setWater_take( String water_take ) {
        this.water_take = water_take;
    }

    /**
     * The five intake fields below cover the same five kinds of daily intake as DatamodeL_Checks,
     * but under different names, and nothing in either class converts one into the other, so
     * copying between them goes field by field.
     */
    String water_take;

    public String getDairy_take() {
        return dairy_take;
    }

    public void setDairy_take( String dairy_take ) {
        this.dairy_take = dairy_take;
    }

    String dairy_take;

    public String getFruit_take() {
        return fruit_take;
    }

    public void setFruit_take( String fruit_take ) {
        this.fruit_take = fruit_take;
    }

    String fruit_take;


    public String getVitamin_take() {
        return vitamin_take;
    }

    public void setVitamin_take( String vitamin_take ) {
        this.vitamin_take = vitamin_take;
    }

    String vitamin_take;


    public String getOil_take() {
        return oil_take;
    }

    public void setOil_take( String oil_take ) {
        this.oil_take = oil_take;
    }

    String oil_take;

    /**
     * getDate and setDate work on the same Date field whether the record describes a food, an
     * activity or an intake.
     */
    public String getDate() {
        return Date;
    }

    public void setDate( String date ) {
        Date = date;
    }

    public String getFood_id() {
        return Food_id;
    }

    public void setFood_id( String food_id ) {
        Food_id = food_id;
    }

    public String getFood_name() {
        return Food_name;
    }

    public void setFood_name( String food_name ) {
        Food_name = food_name;
    }

    public String getFood_Brand() {
        return Food_Brand;
    }

    public void setFood_Brand( String food_Brand ) {
        Food_Brand = food_Brand;
    }

    public String getFood_Calories() {
        return Food_Calories;
    }

    public void setFood_Calories( String food_Calories ) {
        Food_Calories = food_Calories;
    }

    public String getFood_Fat() {
        return Food_Fat;
    }

    public void setFood_Fat( String food_Fat ) {
        Food_Fat = food_Fat;
    }

    public String getFood_Saturated() {
        return Food_Saturated;
    }

    public void setFood_Saturated( String food_Saturated ) {
        Food_Saturated = food_Saturated;
    }

    public String getFood_Polyunsaturated() {
        return Food_Polyunsaturated;
    }

    public void setFood_Polyunsaturated( String food_Polyunsaturated ) {
        Food_Polyunsaturated = food_Polyunsaturated;
    }

    public String getFood_Monounsaturated() {
        return Food_Monounsaturated;
    }

    public void setFood_Monounsaturated( String food_Monounsaturated ) {
        Food_Monounsaturated = food_Monounsaturated;
    }

    public String getFood_Trans() {
        return Food_Trans;
    }

    public void setFood_Trans( String food_Trans ) {
        Food_Trans = food_Trans;
    }

    public String getFood_Cholesterol() {
        return Food_Cholesterol;
    }

    public void setFood_Cholesterol( String food_Cholesterol ) {
        Food_Cholesterol = food_Cholesterol;
    }

    public String getFood_Sodium() {
        return Food_Sodium;
    }

    public void setFood_Sodium( String food_Sodium ) {
        Food_Sodium = food_Sodium;
    }

    public String getFood_Carbs() {
        return Food_Carbs;
    }

    public void setFood_Carbs( String food_Carbs ) {
        Food_Carbs = food_Carbs;
    }

    public String getFood_Fiber() {
        return Food_Fiber;
    }

    public void setFood_Fiber( String food_Fiber ) {
        Food_Fiber = food_Fiber;
    }

    public String getFood_Sugars() {
        return Food_Sugars;
    }

    public void setFood_Sugars( String food_Sugars ) {
        Food_Sugars = food_Sugars;
    }

    public String getFood_Protein() {
        return Food_Protein;
    }

    public void setFood_Protein( String food_Protein ) {
        Food_Protein = food_Protein;
    }

    public String getFood_Vitamin_A() {
        return Food_Vitamin_A;
    }

    public void setFood_Vitamin_A( String food_Vitamin_A ) {
        Food_Vitamin_A = food_Vitamin_A;
    }

    public String getFood_Vitamin_C() {
        return Food_Vitamin_C;
    }

    public void setFood_Vitamin_C( String food_Vitamin_C ) {
        Food_Vitamin_C = food_Vitamin_C;
    }

    public String getFood_Calcium() {
        return Food_Calcium;
    }

    public void setFood_Calcium( String food_Calcium ) {
        Food_Calcium = food_Calcium;
    }

    public String getFood_Iron() {
        return Food_Iron;
    }

    public void setFood_Iron( String food_Iron ) {
        Food_Iron = food_Iron;
    }

    /**
     * Food_Points is stored apart from activity_points; neither is computed from the nutrient or
     * activity values in this class.
     */
    public String getFood_Points() {
        return Food_Points;
    }

    public void setFood_Points( String food_Points ) {
        Food_Points = food_Points;
    }




}
