/*
 * Holds one tracked food row as plain strings: names, a date, meal labels, serving size and
 * nutrient values, with point fields beside them. It does no parsing, conversion or validation, so
 * every reader has to turn numbers into numbers itself.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel;

/** A tracked food row of the local meal tables (nutrients as text, per serving). */
public class DatamodelApiVersion1 {
    /**
     * No field has an initializer, so anything never set reads as null, unlike the blocked-list
     * models whose strings default to empty.
     */
    private String brand_name;
    private String classic_points;
    /**
     * Kept as text; nothing here fixes or checks its format.
     */
    private String date;
    private String fruite;
    /**
     * This id and nx_item_id are separate fields, and nothing here links one to the other.
     */
    private String id;
    private String item_name;
    /**
     * This and new_meal_name are stored independently; setting one leaves the other as it was.
     */
    private String meal_name;
    /**
     * A free string with no unit attached here, separate from the serving quantity below.
     */
    private String meal_quantity;
    private String nf_calcium_dv;
    /**
     * The nutrient fields are strings and may hold any text, including an empty string, which a
     * numeric parse would reject.
     */
    private String nf_calories;
    private String nf_cholesterol;
    private String nf_dietary_fiber;
    private String nf_iron_dv;
    private String nf_monounsaturated_fat;
    private String nf_polyunsaturated_fat;
    private String nf_potassium;
    private String nf_protein;
    private String nf_saturated_fat;
    /**
     * Quantity and unit together describe one serving; the nutrient fields are read against that
     * serving.
     */
    private String nf_serving_size_qty;
    private String nf_serving_size_unit;
    private String nf_sodium;
    private String nf_sugars;
    private String nf_total_carbohydrate;
    private String nf_total_fat;
    private String nf_trans_fatty_acid;
    private String nf_vitamin_a_dv;
    private String nf_vitamin_c_dv;
    private String nx_item_id;
    /**
     * The four point fields (classic, plus, smart and points) are set separately, and none is
     * worked out from the nutrients or from each other here.
     */
    private String plus_points;
    private String smart_points;
    private String new_meal_name;
    private String points;

    /**
     * Builds an empty row with every field null; the setters fill it one value at a time.
     */
    public DatamodelApiVersion1() {
    }

    /**
     * The getters return exactly what was stored, with no trimming or defaults.
     */
    public String getBrand_name() { return brand_name; }
    public void setBrand_name(String brand_name) { this.brand_name = brand_name; }
    public String getClassic_points() { return classic_points; }
    public void setClassic_points(String classic_points) { this.classic_points = classic_points; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getFruite() { return fruite; }
    public void setFruite(String fruite) { this.fruite = fruite; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getItem_name() { return item_name; }
    public void setItem_name(String item_name) { this.item_name = item_name; }
    public String getMeal_name() { return meal_name; }
    public void setMeal_name(String meal_name) { this.meal_name = meal_name; }
    public String getMeal_quantity() { return meal_quantity; }
    public void setMeal_quantity(String meal_quantity) { this.meal_quantity = meal_quantity; }
    public String getNf_calcium_dv() { return nf_calcium_dv; }
    public void setNf_calcium_dv(String nf_calcium_dv) { this.nf_calcium_dv = nf_calcium_dv; }
    public String getNf_calories() { return nf_calories; }
    public void setNf_calories(String nf_calories) { this.nf_calories = nf_calories; }
    public String getNf_cholesterol() { return nf_cholesterol; }
    public void setNf_cholesterol(String nf_cholesterol) { this.nf_cholesterol = nf_cholesterol; }
    public String getNf_dietary_fiber() { return nf_dietary_fiber; }
    public void setNf_dietary_fiber(String nf_dietary_fiber) { this.nf_dietary_fiber = nf_dietary_fiber; }
    public String getNf_iron_dv() { return nf_iron_dv; }
    public void setNf_iron_dv(String nf_iron_dv) { this.nf_iron_dv = nf_iron_dv; }
    public String getNf_monounsaturated_fat() { return nf_monounsaturated_fat; }
    public void setNf_monounsaturated_fat(String nf_monounsaturated_fat) { this.nf_monounsaturated_fat = nf_monounsaturated_fat; }
    public String getNf_polyunsaturated_fat() { return nf_polyunsaturated_fat; }
    public void setNf_polyunsaturated_fat(String nf_polyunsaturated_fat) { this.nf_polyunsaturated_fat = nf_polyunsaturated_fat; }
    public String getNf_potassium() { return nf_potassium; }
    public void setNf_potassium(String nf_potassium) { this.nf_potassium = nf_potassium; }
    public String getNf_protein() { return nf_protein; }
    public void setNf_protein(String nf_protein) { this.nf_protein = nf_protein; }
    public String getNf_saturated_fat() { return nf_saturated_fat; }
    public void setNf_saturated_fat(String nf_saturated_fat) { this.nf_saturated_fat = nf_saturated_fat; }
    public String getNf_serving_size_qty() { return nf_serving_size_qty; }
    public void setNf_serving_size_qty(String nf_serving_size_qty) { this.nf_serving_size_qty = nf_serving_size_qty; }
    public String getNf_serving_size_unit() { return nf_serving_size_unit; }
    public void setNf_serving_size_unit(String nf_serving_size_unit) { this.nf_serving_size_unit = nf_serving_size_unit; }
    public String getNf_sodium() { return nf_sodium; }
    public void setNf_sodium(String nf_sodium) { this.nf_sodium = nf_sodium; }
    public String getNf_sugars() { return nf_sugars; }
    public void setNf_sugars(String nf_sugars) { this.nf_sugars = nf_sugars; }
    public String getNf_total_carbohydrate() { return nf_total_carbohydrate; }
    public void setNf_total_carbohydrate(String nf_total_carbohydrate) { this.nf_total_carbohydrate = nf_total_carbohydrate; }
    public String getNf_total_fat() { return nf_total_fat; }
    public void setNf_total_fat(String nf_total_fat) { this.nf_total_fat = nf_total_fat; }
    public String getNf_trans_fatty_acid() { return nf_trans_fatty_acid; }
    public void setNf_trans_fatty_acid(String nf_trans_fatty_acid) { this.nf_trans_fatty_acid = nf_trans_fatty_acid; }
    public String getNf_vitamin_a_dv() { return nf_vitamin_a_dv; }
    public void setNf_vitamin_a_dv(String nf_vitamin_a_dv) { this.nf_vitamin_a_dv = nf_vitamin_a_dv; }
    public String getNf_vitamin_c_dv() { return nf_vitamin_c_dv; }
    public void setNf_vitamin_c_dv(String nf_vitamin_c_dv) { this.nf_vitamin_c_dv = nf_vitamin_c_dv; }
    public String getNx_item_id() { return nx_item_id; }
    public void setNx_item_id(String nx_item_id) { this.nx_item_id = nx_item_id; }
    public String getPlus_points() { return plus_points; }
    public void setPlus_points(String plus_points) { this.plus_points = plus_points; }
    public String getSmart_points() { return smart_points; }
    public void setSmart_points(String smart_points) { this.smart_points = smart_points; }
    public String getNew_meal_name() { return new_meal_name; }
    public void setNew_meal_name(String new_meal_name) { this.new_meal_name = new_meal_name; }
    public String getPoints() { return points; }
    public void setPoints(String points) { this.points = points; }
}
