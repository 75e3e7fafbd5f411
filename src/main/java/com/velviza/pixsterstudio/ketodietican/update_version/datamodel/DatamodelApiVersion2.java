/*
 * Holds one food of the item tables as strings: name, brand, ids, serving size and weight, and
 * five nutrient values. Nothing is computed or validated here, and fields never set stay null.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel;

/** A food of the local item tables (nutrients as text, per serving). */
public class DatamodelApiVersion2 {
    private String brand_name;
    /**
     * Separate from item_id; the class keeps both without relating them.
     */
    private String id;
    private String item_id;
    private String item_name;
    private String nf_calories;
    private String nf_dietary_fiber;
    /**
     * Stored as given rather than derived from nf_total_carbohydrate and nf_dietary_fiber, so
     * nothing here keeps the three values in step.
     */
    private String nf_netCarbs;
    private String nf_protein;
    /**
     * The serving quantity and unit describe the serving the nutrient values refer to.
     * nf_serving_weight_grams gives the same serving's weight.
     */
    private String nf_serving_size_qty;
    private String nf_serving_size_unit;
    private String nf_serving_weight_grams;
    private String nf_total_carbohydrate;
    private String nf_total_fat;

    /**
     * The only constructor; a new instance has every field null until its setters are called.
     */
    public DatamodelApiVersion2() {
    }

    /**
     * Accessors store and return the raw strings, so callers must parse numbers and handle null.
     */
    public String getBrand_name() { return brand_name; }
    public void setBrand_name(String brand_name) { this.brand_name = brand_name; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getItem_id() { return item_id; }
    public void setItem_id(String item_id) { this.item_id = item_id; }
    public String getItem_name() { return item_name; }
    public void setItem_name(String item_name) { this.item_name = item_name; }
    public String getNf_calories() { return nf_calories; }
    public void setNf_calories(String nf_calories) { this.nf_calories = nf_calories; }
    public String getNf_dietary_fiber() { return nf_dietary_fiber; }
    public void setNf_dietary_fiber(String nf_dietary_fiber) { this.nf_dietary_fiber = nf_dietary_fiber; }
    public String getNf_netCarbs() { return nf_netCarbs; }
    public void setNf_netCarbs(String nf_netCarbs) { this.nf_netCarbs = nf_netCarbs; }
    public String getNf_protein() { return nf_protein; }
    public void setNf_protein(String nf_protein) { this.nf_protein = nf_protein; }
    public String getNf_serving_size_qty() { return nf_serving_size_qty; }
    public void setNf_serving_size_qty(String nf_serving_size_qty) { this.nf_serving_size_qty = nf_serving_size_qty; }
    public String getNf_serving_size_unit() { return nf_serving_size_unit; }
    public void setNf_serving_size_unit(String nf_serving_size_unit) { this.nf_serving_size_unit = nf_serving_size_unit; }
    public String getNf_serving_weight_grams() { return nf_serving_weight_grams; }
    public void setNf_serving_weight_grams(String nf_serving_weight_grams) { this.nf_serving_weight_grams = nf_serving_weight_grams; }
    public String getNf_total_carbohydrate() { return nf_total_carbohydrate; }
    public void setNf_total_carbohydrate(String nf_total_carbohydrate) { this.nf_total_carbohydrate = nf_total_carbohydrate; }
    public String getNf_total_fat() { return nf_total_fat; }
    public void setNf_total_fat(String nf_total_fat) { this.nf_total_fat = nf_total_fat; }
}
